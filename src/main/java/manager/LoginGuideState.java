/*
 * Records in private SharedPreferences whether the login guide has been shown, as a flag that
 * starts false and is only ever set to true. The preferences are fetched from the application
 * context on every call, so no Context is held.
 */
package manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivia.framework.base.BaseApplication;

public class LoginGuideState {
    public static LoginGuideState instance;

    public static synchronized LoginGuideState getInstance() {
        if (instance == null) {
            instance = new LoginGuideState();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("login_guide", Context.MODE_PRIVATE);
    }

    public boolean isShown() {
        return prefs().getBoolean("shown", false);
    }

    public void markShown() {
        prefs().edit().putBoolean("shown", true).apply();
    }
}
