/*
 * Converts between dp, px and sp using display metrics, checks the network and SIM through system
 * services, and reads the app's version code from PackageManager.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brivivia.framework.base.BaseApplication;

public class DensityUtils {

    public static int dp2px(int dp) {
        // Uses the application context's metrics: for example, 3 dp at density 2.75 is 8.25, which
        // rounds to 8 px.
        return Math.round(dp * BaseApplication.getAppContext().getResources().getDisplayMetrics().density);
    }

    public static float dpToPx(Context context, float dp) {
        // Left unrounded for drawing; dpToPxInt rounds it half up.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int pxToSp(Context context, float px) {
        // scaledDensity includes the user's font scale, so for example 42 px at 3.0 gives 14 sp.
        return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** True while a network connection is up. */
    public static boolean isNetworkReady(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // ready.
        return info != null && info.isConnected();
    }

    /** One-key sign-in needs a ready SIM card. */
    public static boolean isVerifySupported() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager counts as unsupported, the same as a SIM that is not ready.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static int getVersionCode() {
        Context context = BaseApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the app's own package cannot be found.
            return 0;
        }
    }
}
