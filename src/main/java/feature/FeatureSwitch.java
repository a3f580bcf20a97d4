/*
 * Each static getter reads its flag from the instance held in current, so putting a new instance
 * there changes every flag at once. On a fresh instance every feature is on: the disabled and
 * hidden flags start false and loginGuideEnabled starts true. The class also holds small helpers:
 * a home-open log event, an underlined text setter and the screen size in dp.
 */
package feature;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import stats.StatisticsLogger;

/**
 * Feature switches from the server's config ("switches"), which MainPresenter.loadAppConfig puts in
 * current; until then all features are on.
 */
public class FeatureSwitch {
    /**
     * Readers always go through this reference, so a new instance assigned here applies from their
     * next call.
     */
    public static FeatureSwitch current = new FeatureSwitch();

    private boolean popupDisabled;
    private boolean newbieWelfareDisabled;
    private boolean floatDisabled;
    private boolean newbieFloatDisabled;
    private boolean loginGuideEnabled = true;
    private boolean strategyHidden;

    public static boolean isPopupDisabled() {
        return current.popupDisabled;
    }

    public static boolean isNewbieWelfareDisabled() {
        return current.newbieWelfareDisabled;
    }

    public static boolean isFloatDisabled() {
        return current.floatDisabled;
    }

    public static boolean isNewbieFloatDisabled() {
        return current.newbieFloatDisabled;
    }

    public static boolean isLoginGuideEnabled() {
        return current.loginGuideEnabled;
    }

    public static boolean isStrategyHidden() {
        return current.strategyHidden;
    }

    public static void onHomeReady() {
        StatisticsLogger.log("OPEN_HOME");
    }

    public static void setUnderlineText(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        // Spans from index 0 to the end of the text; an empty string gives a zero-length span.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        textView.setText(content);
    }

    /** Screen width and height in dp. */
    public static int[] getScreenSize() {
        // Resources.getSystem() gives the whole display's metrics, not those of an app-specific
        // configuration.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Dividing by density truncates: 1080 px at density 3.0 gives 360 dp.
        return new int[]{(int) (metrics.widthPixels / metrics.density), (int) (metrics.heightPixels / metrics.density)};
    }
}
