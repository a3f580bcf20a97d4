/*
 * Reads and writes a few settings in the app_prefs preferences file through a lazily created
 * singleton; each call fetches the preferences again from the application context.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivia.framework.base.BaseApplication;

public class AppPrefsStore {
    public static AppPrefsStore instance;

    public static synchronized AppPrefsStore getInstance() {
        if (instance == null) {
            instance = new AppPrefsStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** Nothing reads this cache: UserManager holds the install time. */
    public void cacheFirstInstallTime(long time) {
    }

    public void saveFirstInstallTime(long time) {
        // apply writes in the background and does not report failures.
        prefs().edit().putLong("first_install_time", time).apply();
    }

    public boolean isConnectEnabled() {
        // Both connect flags read as true until something writes them.
        return prefs().getBoolean("connect_enabled", true);
    }

    public boolean isConnectAllowed() {
        return prefs().getBoolean("connect_allowed", true);
    }
}
