/*
 * Hands out BaseApplication's application context through one static getter.
 */
package appcontext;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

public class AppContextHolder {
    public static Context getContext() {
        return BaseApplication.getAppContext();
    }
}
