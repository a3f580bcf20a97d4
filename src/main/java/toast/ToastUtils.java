/*
 * Shows a short toast from the application context and silently skips null or empty text.
 */
package toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.brivivia.framework.base.BaseApplication;

public class ToastUtils {
    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
