package core;

/**
 * Whether the app runs for a game SDK launch, and whether that launch started a sign-in.
 */
public class SdkManager {
    public static SdkManager instance;
    public boolean running;
    public boolean loginStarted;

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void notifyLoginStart() {
        loginStarted = true;
    }
}
