package helper;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseApplication;

public class AuthKeyProvider {

    /** The one-key sign-in key of the setting umverify_auth_key, empty since no key is shipped. */
    public static String getAuthKey() {
        return BaseApplication.getAppContext().getString(R.string.umverify_auth_key);
    }
}
