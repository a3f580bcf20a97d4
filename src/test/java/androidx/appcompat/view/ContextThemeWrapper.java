package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/** Test-only stand-in: the JVM verifier loads it for Glide's placeholders; ART does not. */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
