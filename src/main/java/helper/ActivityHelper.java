package helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityHelper {
    /** The app's screens are laid out for portrait only. */
    public static void init(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
