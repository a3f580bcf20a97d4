package util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Parcelables kept as files under the app's cache directory, one per key.
 */
public class DiskCache {
    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    public static DiskCache get(Context context) {
        return new DiskCache(new File(context.getCacheDir(), "disk_cache"));
    }

    public void put(String key, Parcelable value) throws IOException {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            dir.mkdirs();
            Files.write(new File(dir, key).toPath(), parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /** A parcel positioned at its start, or null when nothing is stored under the key. */
    public Parcel getParcel(String key) throws IOException {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }
}
