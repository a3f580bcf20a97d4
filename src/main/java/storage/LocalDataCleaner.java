/*
 * Wipes local data in two passes: it empties each preferences file it finds through the
 * SharedPreferences API, then deletes the cache dir's contents recursively.
 */
package storage;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

import java.io.File;

/** Clears the app's local data: every SharedPreferences file of the app and the cache dir. */
public class LocalDataCleaner {

    public static void clearAll() {
        Context context = BaseApplication.getAppContext();
        // listFiles returns null when shared_prefs is missing or unreadable, and then that pass is
        // skipped.
        File[] prefsFiles = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        if (prefsFiles != null) {
            for (File file : prefsFiles) {
                // Strips the .xml suffix so that settings.xml becomes settings, the name
                // getSharedPreferences expects.
                String name = file.getName().replaceFirst("\\.xml$", "");
                // commit writes synchronously, so each file is already empty when clearAll
                // returns.
                context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
            }
        }
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Goes depth first, because File.delete fails on a non-empty directory; the cache
                // dir itself is kept.
                deleteContents(file);
                file.delete();
            }
        }
    }
}
