package androidx.appcompat.view;

/** Test stand-in: the JVM's verifier needs it for Glide's placeholders; the app has no appcompat. */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(android.content.Context base, android.content.res.Resources.Theme theme) {
        super(base, 0);
    }
}
