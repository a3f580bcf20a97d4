/*
 * Debug logging through android.util.Log; d uses the fixed tag, and a null message is logged as
 * the text null.
 */
package logging;

public class Log {
    private static final String TAG = "brivivia";

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
