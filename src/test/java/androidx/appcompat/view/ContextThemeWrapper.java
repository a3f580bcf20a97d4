package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in: lets Glide's DrawableDecoderCompat load on the JVM without appcompat. */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
    }
}
