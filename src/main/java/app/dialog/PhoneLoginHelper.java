/*
 * Entry point for login: it either runs the carrier one-key login through the Umeng verify SDK or
 * opens the phone-number login page. preloadOneKeyLogin must run first; it stores the activity
 * reference, creates the shared static verifyHelper and registers VerifyTokenListener for token
 * results. startLoginFlow picks the path. startOneKeyLogin rebuilds the auth page UI and asks for
 * a token, which arrives at VerifyTokenListener. A success token is sent to PhoneTokenLoginApi;
 * failures close the one-key page and, in most cases, fall back to the phone page.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import appcontext.AppContextHolder;

import util.DensityUtils;

import logging.Log;

import helper.AuthKeyProvider;
import feature.FeatureSwitch;

import lifecycle.ActivityStack;

import toast.ToastUtils;

import login.PhoneTokenLoginApi;

import json.JsonUtils;

/**
 * 一键登录(友盟) + 手机号登录入口
 */
public class PhoneLoginHelper implements View.OnClickListener {

    public static PhoneLoginHelper instance;
    /**
     * Set by startLoginFlow on the network path and read by handleTokenFailed to decide whether a
     * failure opens the phone page.
     */
    public static boolean oneKeyLoginPending;
    public boolean preloaded;
    /**
     * Static and shared by the nested listener, which calls it without null checks. It is set as
     * soon as getInstance returns in preloadOneKeyLogin, so it can be non-null while preloaded is
     * still false.
     */
    public static UMVerifyHelper verifyHelper;
    /**
     * Assigned in preloadOneKeyLogin, even when that call returns early. getColor and
     * startOneKeyLogin dereference it, so preloadOneKeyLogin must have run first.
     */
    public WeakReference<Activity> activityRef;

    public static synchronized PhoneLoginHelper getInstance() {
        if (instance == null) {
            instance = new PhoneLoginHelper();
        }
        return instance;
    }

    /**
     * 打开手机登录页面
     */
    public static void openPhoneLoginPage() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // Skips the launch when the phone page is already on top, so repeated calls do not stack
        // copies of it.
        if (activity != null && !(activity instanceof LoginByPhoneActivity)) {
            Intent intent = new Intent(activity, LoginByPhoneActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 配置一键登录 UI
     */
    public final void configureAuthUi() {
        // Registrations from an earlier call are removed first, so repeated one-key attempts do
        // not stack layouts.
        verifyHelper.removeAuthRegisterXmlConfig();
        verifyHelper.removeAuthRegisterViewConfig();

        // Only API 26 gets SCREEN_ORIENTATION_BEHIND, which follows the activity underneath; every
        // other level is locked to sensor portrait.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                ? ActivityInfo.SCREEN_ORIENTATION_BEHIND
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        int layoutId = R.layout.app_view_quick_phone_login_custom;
        // Runs when the SDK inflates the custom layout, filling the title bar text and sending the
        // back button and the "other login" link to this object's onClick.
        UMAbstractPnsViewDelegate delegate = new UMAbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                AlphaImageView btnBack = view.findViewById(
                        com.brivivia.sdk.R.id.btn_titlebar_back);
                TextView tvTitle = view.findViewById(
                        com.brivivia.sdk.R.id.tv_titlebar_name);
                TextView tvOtherLogin = view.findViewById(R.id.tv_other_login);

                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("一键登录");

                String otherLoginMethod = "其它登录方式";
                // The link text is drawn underlined through FeatureSwitch.
                FeatureSwitch.setUnderlineText(tvOtherLogin, otherLoginMethod);

                btnBack.setOnClickListener(PhoneLoginHelper.this);
                tvOtherLogin.setOnClickListener(PhoneLoginHelper.this);
            }
        };
        verifyHelper.addAuthRegisterXmlConfig(
                new UMAuthRegisterXmlConfig.Builder()
                        .setLayout(layoutId, delegate).build());

        UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder();

        // Only these three channels get the privacy alert dialog; for the others the builder keeps
        // the SDK defaults for it.
        if (ChannelChecker.isChannelA()
                || ChannelChecker.isChannelC()
                || ChannelChecker.isChannelB()) {
            verifyHelper.expandAuthPageCheckedScope(true);
            // The dialog size is a share of the screen size taken as dp: for a 360 x 640 screen
            // that is 288 wide by 192 high before conversion to pixels.
            builder.setPrivacyAlertIsNeedShow(true)
                    .setPrivacyAlertWidth(DensityUtils.dpToPxInt(AppContextHolder.getContext(),
                            FeatureSwitch.getScreenSize()[0] * 0.8f))
                    .setPrivacyAlertHeight(DensityUtils.dpToPxInt(AppContextHolder.getContext(),
                            FeatureSwitch.getScreenSize()[1] * 0.3f))
                    .setPrivacyAlertBtnTextSize(DensityUtils.pxToSp(AppContextHolder.getContext(),
                            DensityUtils.dpToPx(AppContextHolder.getContext(), 16.0f)))
                    .setPrivacyAlertTitleTextSize(DensityUtils.pxToSp(AppContextHolder.getContext(),
                            DensityUtils.dpToPx(AppContextHolder.getContext(), 16.0f)))
                    .setPrivacyAlertContentTextSize(DensityUtils.pxToSp(AppContextHolder.getContext(),
                            DensityUtils.dpToPx(AppContextHolder.getContext(), 12.0f)))
                    .setPrivacyAlertBtnTextColor(getColor(com.brivivia.sdk.R.color.ppx_view_white))
                    .setPrivacyAlertBtnHeight(44)
                    .setPrivacyAlertBtnBackgroundImgDrawable(AppContextHolder.getContext().getDrawable(
                            com.brivivia.sdk.R.drawable.ppx_selector_theme_fill_btn_22))
                    .setPrivacyAlertContentHorizontalMargin(16)
                    .setPrivacyAlertContentVerticalMargin(16)
                    .setPrivacyAlertCornerRadiusArray(new int[]{8, 8, 8, 8});
        }

        // Every getColor call below reads activityRef, so this method needs preloadOneKeyLogin to
        // have run; if the activity was collected, those colors come out as 0.
        verifyHelper.setAuthUIConfig(
                builder.setStatusBarHidden(false)
                        .setStatusBarColor(getColor(com.brivivia.sdk.R.color.ppx_view_white))
                        .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                        .setLightColor(true)
                        .setNavHidden(true)
                        .setLogoHidden(true)
                        .setSwitchAccHidden(true)
                        .setSloganTextColor(getColor(com.brivivia.sdk.R.color.ppx_text_content))
                        .setSloganTextSize(14)
                        .setSloganOffsetY(124)
                        .setNumberColor(getColor(com.brivivia.sdk.R.color.ppx_text_title))
                        .setNumberSize(28)
                        .setNumFieldOffsetY(153)
                        .setLogBtnText("本机手机号一键登录")
                        .setLogBtnHeight(45)
                        .setLogBtnWidth(320)
                        .setLogBtnOffsetY(219)
                        .setLogBtnBackgroundPath("ppx_selector_theme_fill_btn_22")
                        .setLogBtnToastHidden(false)
                        .setProtocolGravity(3)
                        .setAppPrivacyOne("《用户协议》", SdkGlobalConfig.getInstance().getUserAgreementUrl())
                        .setAppPrivacyTwo("《隐私政策和第三方SDK列表》",
                                SdkGlobalConfig.getInstance().getPrivacyPolicyUrl())
                        .setAppPrivacyThree("《儿童协议保护指引》",
                                SdkGlobalConfig.getInstance().getChildProtectionUrl())
                        .setAppPrivacyColor(
                                getColor(com.brivivia.sdk.R.color.ppx_text_content),
                                getColor(com.brivivia.sdk.R.color.ppx_text_content))
                        .setPrivacyState(false)
                        .setCheckboxHidden(false)
                        .setVendorPrivacyPrefix("《")
                        .setVendorPrivacySuffix("》")
                        .setScreenOrientation(screenOrientation)
                        .create());
    }

    /**
     * 退出一键登录页面
     */
    public final void quitOneKeyPage() {
        if (verifyHelper != null) {
            verifyHelper.hideLoginLoading();
            verifyHelper.quitLoginPage();
        }
    }

    /**
     * 从 Activity 资源取颜色，Activity 已回收时返回 0
     */
    public final int getColor(int colorRes) {
        // Resources.getColor without a theme is the older single-argument form, resolving the
        // color from the activity's resources.
        if (activityRef.get() != null) {
            return activityRef.get().getResources().getColor(colorRes);
        }
        return 0;
    }

    /**
     * 开始登录流程
     */
    public void startLoginFlow() {
        // While the network is up, one-key is marked pending and the switch decides. A
        // missing ControlInfo counts as 0, which opens the phone page, as does a one-key service
        // that preload could not set up (no SIM). Otherwise the phone page always opens.
        if (DensityUtils.isNetworkReady(BaseApplication.getAppContext())) {
            oneKeyLoginPending = true;

            ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
            int control = controlInfo != null ? controlInfo.getQuickLoginSwitch() : 0;

            // Both conditions are needed: the switch must be 1 and the SDK object must exist; any
            // other switch value goes to the phone page.
            if (control == 1 && verifyHelper != null) {
                startOneKeyLogin();
            } else {
                openPhoneLoginPage();
            }
        } else {
            openPhoneLoginPage();
        }
    }

    /**
     * 预加载一键登录资源
     */
    public void preloadOneKeyLogin() {
        // preloaded becomes true only after the whole try block succeeds. The early returns and
        // exceptions leave it false, so a later call tries again. The activity is taken first,
        // so a reopened main screen replaces a finished one.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // Replaced on every call, even after preloading, so getColor and getLoginToken use the
        // newest top activity.
        this.activityRef = new WeakReference<>(activity);

        if (preloaded) return;

        // Without verify support or network the method returns with preloaded still false, so a
        // later call tries again.
        if (!DensityUtils.isVerifySupported()) return;
        if (!DensityUtils.isNetworkReady(BaseApplication.getAppContext())) return;

        try {
            // The SDK is initialised with the current activity, the app version code and the phone
            // device type before the verify helper is created.
            UMConfigure.init(activity, "YOUR_UMENG_APP_KEY",
                    String.valueOf(DensityUtils.getVersionCode()),
                    UMConfigure.DEVICE_TYPE_PHONE, null);

            // The VerifyTokenListener given here receives the results of every later getLoginToken
            // call.
            verifyHelper = UMVerifyHelper.getInstance(activity,
                    new VerifyTokenListener());

            // Prefetches the auth page with a 5000 ms timeout. Its results are only logged and do
            // not change preloaded or the login flow.
            verifyHelper.accelerateLoginPage(5000,
                    new UMPreLoginResultListener() {
                        @Override
                        public void onTokenSuccess(String ret) {
                            Log.debug("PhoneLoginHelper",
                                    "accelerateLoginPage onTokenSuccess:" + ret);
                        }

                        @Override
                        public void onTokenFailed(String code, String ret) {
                            Log.debug("PhoneLoginHelper",
                                    "accelerateLoginPage onTokenFailed:" + code);
                        }
                    });

            verifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
                @Override
                public void onClick(String code, Context context, String jsonString) {
                    Log.debug("PhoneLoginHelper", "UMAuthUIControlClickListener:" + code);
                }
            });

            // A key from AuthKeyProvider wins; an empty or null key falls back to the built-in
            // value.
            String key = AuthKeyProvider.getAuthKey();
            if (!TextUtils.isEmpty(key)) {
                Log.debug("PhoneLoginHelper", "getAuthKeyFromRaw key ===");
                verifyHelper.setAuthSDKInfo(key);
            } else {
                Log.debug("PhoneLoginHelper", "getAuthKeyFromBuildConfig ===");
                verifyHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO");
            }

            verifyHelper.setLoggerEnable(false);
            // Reached only when every call above returned without throwing.
            preloaded = true;
        } catch (Exception e) {
            // An exception leaves preloaded false, but verifyHelper may already be set by then.
            e.printStackTrace();
        }
    }

    /**
     * 开始一键登录
     */
    public final void startOneKeyLogin() {
        if (verifyHelper != null) {
            // checkEnvAvailable is called before each attempt, and the UI is rebuilt so the auth
            // page uses the current activity's colors.
            verifyHelper.checkEnvAvailable(2);
            configureAuthUi();

            if (activityRef.get() != null) {
                // The token request has a 5000 ms timeout and is skipped if the activity was
                // collected, in which case no page or callback follows.
                verifyHelper.getLoginToken(activityRef.get(), 5000);
            }
        }
    }

    // ========== View.OnClickListener ==========

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.brivivia.sdk.R.id.btn_titlebar_back) {
            quitOneKeyPage();
        } else if (id == R.id.tv_other_login) {
            openPhoneLoginPage();
            quitOneKeyPage();
        }
    }

    // ========== 内部 listeners ==========

    /**
     * 友盟一键登录 token 回调
     */
    public static class VerifyTokenListener implements UMTokenResultListener {

        @Override
        public void onTokenFailed(String ret) {
            Log.debug("PhoneLoginHelper", "onTokenFailed:" + ret);
            ActivityStack.getInstance().getTopActivity()
                    .runOnUiThread(() -> handleTokenFailed(ret));
        }

        public static void handleTokenFailed(String ret) {
            // The one-key page is closed on every failure, whatever the code.
            verifyHelper.hideLoginLoading();
            verifyHelper.quitLoginPage();

            try {
                UMTokenRet tokenRet = JsonUtils.fromJson(ret, UMTokenRet.class);
                // The phone page opens only when one-key was started from startLoginFlow, the
                // result parsed, and its code is not "700000"; a parse failure leaves the user
                // with no page.
                if (oneKeyLoginPending) {
                    if (tokenRet != null && !"700000".equals(tokenRet.getCode())) {
                        openPhoneLoginPage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTokenSuccess(String ret) {
            // 结果中含登录 token，不写入日志
            Log.debug("PhoneLoginHelper", "onTokenSuccess");
            ActivityStack.getInstance().getTopActivity()
                    .runOnUiThread(() -> handleTokenSuccess(ret));
        }

        private void handleTokenSuccess(String ret) {
            try {
                UMTokenRet tokenRet = JsonUtils.fromJson(ret, UMTokenRet.class);
                // Only code "600000" sends the token on; any other code is ignored and the auth
                // page stays open.
                if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                    String token = tokenRet.getToken();
                    PhoneTokenLoginApi tokenLoginApi =
                            new PhoneTokenLoginApi(new PhoneLoginCallback());
                    String appKey = "YOUR_UMENG_APP_KEY";
                    // The token goes with the app key to PhoneTokenLoginApi, whose callbacks below
                    // close the page.
                    tokenLoginApi.requestLogin(token, appKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 手机 Token 登录回调
         */
        private class PhoneLoginCallback
                implements PhoneTokenLoginApi.PhoneTokenLoginCallback {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoginFailed(String errorMsg, boolean showCross) {
                if (TextUtils.isEmpty(errorMsg)) {
                    // An empty server message is replaced with a default text before the toast.
                    errorMsg = "手机号认证失败";
                }
                ToastUtils.show(errorMsg);

                verifyHelper.hideLoginLoading();
                verifyHelper.quitLoginPage();

                // After a failed token login the user lands on the phone page to try the other
                // way.
                openPhoneLoginPage();
            }

            @Override
            public void onCancel() {
                // Cancel closes the page without hiding the loading indicator, unlike the other
                // callbacks.
                verifyHelper.quitLoginPage();
            }

            @Override
            public void onUserListLoaded(List<UserInfo> list) {
                // The loaded user list is not used here; the callback only closes the one-key
                // page.
                verifyHelper.hideLoginLoading();
                verifyHelper.quitLoginPage();
            }
        }
    }

    // ========== getters ==========

    public boolean isPreloaded() {
        // Reports whether preloadOneKeyLogin finished its full setup.
        return preloaded;
    }
}
