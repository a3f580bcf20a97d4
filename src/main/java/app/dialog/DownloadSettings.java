package app.dialog;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

/** Download preferences, kept in SharedPreferences. */
public class DownloadSettings {
    public static DownloadSettings instance;

    public static synchronized DownloadSettings getInstance() {
        if (instance == null) {
            instance = new DownloadSettings();
        }
        return instance;
    }

    /** Marks that the signed-in account changed since the downloads were set up. */
    public void setAccountChanged(boolean changed) {
        BaseApplication.getAppContext().getSharedPreferences("download_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("account_changed", changed).apply();
    }
}
