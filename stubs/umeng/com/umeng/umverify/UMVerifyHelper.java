/* Stand-in for the Umeng one-key sign-in SDK: only the members the app calls. */
package com.umeng.umverify;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * The phone number of the device is the system property umverify.phone; without it, no token
 * can be had (code 600008).
 */
public class UMVerifyHelper {
    private final UMTokenResultListener listener;
    private UMAuthRegisterXmlConfig xmlConfig;
    private UMAuthUIConfig uiConfig;
    private Dialog page;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    /** The stand-in shows no loading. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
        }
    }

    /** The stand-in has nothing to pre-fetch. */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener preListener) {
    }

    /**
     * The listener is dropped, so taps on the page's own controls never reach it, unlike in the
     * SDK, which passes them to this listener.
     */
    public void setUIClickListener(UMAuthUIControlClickListener clickListener) {
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    /**
     * Nothing is reported here, whereas the SDK gives the result of the check to the token
     * listener.
     */
    public void checkEnvAvailable(int type) {
    }

    /** Shows the one-key page: the registered layout and the login button, which answers the listener. */
    public void getLoginToken(Context context, int timeout) {
        FrameLayout content = new FrameLayout(context);
        View custom = LayoutInflater.from(context).inflate(xmlConfig.layoutId, content, false);
        content.addView(custom);
        xmlConfig.delegate.onViewCreated(custom);
        Button login = new Button(context);
        login.setText(uiConfig.logBtnText);
        login.setOnClickListener(v -> {
            // The token is made from this property at tap time and the timeout is ignored, while
            // the SDK gets its token from the mobile carrier.
            String phone = System.getProperty("umverify.phone");
            if (TextUtils.isEmpty(phone)) {
                listener.onTokenFailed("{\"code\":\"600008\"}");
            } else {
                listener.onTokenSuccess("{\"code\":\"600000\",\"token\":\"umv-" + phone + "\"}");
            }
        });
        content.addView(login, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        page = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        page.setContentView(content);
        page.show();
    }
}
