/*
 * Checks whether an activity is visible, as tracked by ActivityStack, and whether it is still
 * alive. Also sets the status bar style and color on the activity's window and reads the bar
 * height from system resources.
 */
package util;

import android.app.Activity;
import android.view.View;

import lifecycle.ActivityStack;

public class ActivityVisibility {

    /** Started and not yet stopped. */
    public static boolean isVisible(Activity activity) {
        return ActivityStack.getInstance().isStarted(activity);
    }

    /** Neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        // Null counts as not alive, so callers can pass an activity that may already be gone.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Dark status bar text on a light bar when light is true. */
    public static void applyStatusBarStyle(boolean light, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; every other system UI flag is kept.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(int colorRes, Activity activity) {
        // colorRes is a color resource id, not a color value.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimen and returns 0 when it is not found.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
