/*
 * Runs one shared countdown on the main looper. start shows the current value at once; then each
 * tick a second later formats the remaining seconds as hours, minutes and seconds for the
 * listener, and onFinish fires once the count reaches zero. cancel stops the ticks without calling
 * onFinish, and release also drops the listener.
 */
package manager;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/** Counts the signed-in user's newbie welfare time down, ticking once a second on the UI thread. */
public class NewbieCountdownManager {
    public static final String TAG = "NewbieCountdown";

    public interface CountdownListener {
        void onTick(long time, String content);

        void onFinish();
    }

    public static NewbieCountdownManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending tick.
     */
    private final Runnable tick = this::tick;
    private CountdownListener listener;
    private long remainTime;

    public static synchronized NewbieCountdownManager getInstance() {
        if (instance == null) {
            instance = new NewbieCountdownManager();
        }
        return instance;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(long seconds) {
        // Clears a pending tick so that a restart does not leave two chains running.
        handler.removeCallbacks(tick);
        remainTime = seconds;
        tick();
    }

    /** Seconds left. */
    public long getRemainTime() {
        return remainTime;
    }

    private void tick() {
        if (remainTime <= 0) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        if (listener != null) {
            // For example, 3725 seconds gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, so
            // 01:02:05.
            listener.onTick(remainTime, String.format(Locale.US, "%02d:%02d:%02d",
                    remainTime / 3600, remainTime / 60 % 60, remainTime % 60));
        }
        // After onTick with 1, the value drops to 0, and the tick a second later calls onFinish.
        remainTime--;
        handler.postDelayed(tick, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        remainTime = 0;
    }

    public void release() {
        cancel();
        listener = null;
    }
}
