package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for appcompat's class: the JVM needs it to verify Glide's DrawableDecoderCompat (placeholders). */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
