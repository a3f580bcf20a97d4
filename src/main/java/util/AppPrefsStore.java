package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivia.framework.base.BaseApplication;

public class AppPrefsStore {
    public static AppPrefsStore instance;

    /** The first install time as read at this start, 0 when none was stored. */
    public long firstInstallTime;

    public static synchronized AppPrefsStore getInstance() {
        if (instance == null) {
            instance = new AppPrefsStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void cacheFirstInstallTime(long time) {
        firstInstallTime = time;
    }

    public void saveFirstInstallTime(long time) {
        prefs().edit().putLong("first_install_time", time).apply();
    }

    public boolean isConnectEnabled() {
        return prefs().getBoolean("connect_enabled", true);
    }

    public boolean isConnectAllowed() {
        return prefs().getBoolean("connect_allowed", true);
    }
}
