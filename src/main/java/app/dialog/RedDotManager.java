/*
 * Stores each red dot as a true boolean under its key's decimal string in the red_dots file, and
 * tells registered listeners after every change. setRedDots replaces the whole set, while
 * clearRedDot removes one key locally at once and then asks the server in the background.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivia.framework.base.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.UserSession;
import async.AsyncLoader;
import request.ApiClient;

/** The red dots by key (9 = gift center), as UnreadChecker last found them. */
public class RedDotManager {
    public interface Listener {
        void onRedDotChanged();
    }

    public static RedDotManager instance;
    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("red_dots", Context.MODE_PRIVATE);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean hasRedDot(int key) {
        return prefs().getBoolean("" + key, false);
    }

    /**
     * Clearing first means any key left out of the list loses its dot, and a null list clears them
     * all; for [9] only "9" stays set.
     */
    public void setRedDots(List<Integer> keys) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (int key : keys == null ? Collections.<Integer>emptyList() : keys) {
            editor.putBoolean("" + key, true);
        }
        editor.apply();
        notifyChanged();
    }

    /** Also clears it on the server. */
    public void clearRedDot(int key) {
        prefs().edit().remove("" + key).apply();
        notifyChanged();
        // The server call runs only while signed in and off the calling thread. An IOException is
        // only printed, and the local removal stays in place.
        if (UserSession.isLoggedIn()) {
            AsyncLoader.execute(() -> {
                try {
                    ApiClient.post(10110, Collections.singletonMap("key", key));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private void notifyChanged() {
        // Iterates a copy so that a listener may remove itself while being notified.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRedDotChanged();
        }
    }
}
