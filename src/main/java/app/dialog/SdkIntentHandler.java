/*
 * Handles intents that a game SDK sends to open the app, marked by an "origin" extra of "sdk".
 * parseSdkIntent copies the user name, id and token into static fields and builds jumpInfo and
 * sdkJumperInfo. Then checkLoginAndJump compares that identity with the app's login and picks one
 * of these: the login page, an account-conflict dialog, auto login, or an immediate jump. When the
 * jump waits for login, runJumpAfterLogin performs it once later. The static flags fromSdk and
 * pendingGameJump let other code see that the app was opened this way.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.SdkJumperInfo;
import com.brivivia.sdk.common.user.UserInfo;

import core.SdkManager;

import java.net.URLDecoder;

import account.UserSession;

import task.TaskManager;

import logging.Log;

import login.AutoLoginTask;

import popup.LoginConflictDialog;

/**
 * SDK Intent 参数解析与 auth task 管理
 */
public class SdkIntentHandler {
    public static boolean fromSdk = false;
    public static boolean pendingGameJump = false;
    /**
     * The only instance field among the parsed values; the singleton keeps it alongside the static
     * identity fields.
     */
    public JumpInfo jumpInfo;
    /**
     * Static, so the values of the latest SDK intent are seen by every caller until the next SDK
     * intent replaces them.
     */
    public static String userName;
    public static String token;
    public static String userId;
    /**
     * The context from the latest handleIntent call, used to build the dialogs and the progress
     * dialog.
     */
    public Context context;
    public ProgressDialog progressDialog;
    public AutoLoginTask authTask;
    public static SdkJumperInfo sdkJumperInfo;

    /**
     * Created lazily and kept for the process, so it also keeps the stored context.
     */
    @SuppressLint("StaticFieldLeak")
    public static SdkIntentHandler instance;

    public static SdkIntentHandler getInstance() {
        if (instance == null) {
            instance = new SdkIntentHandler();
        }
        return instance;
    }

    /**
     * 处理 SDK intent 参数，返回 true 表示已处理
     */
    public boolean handleIntent(Context context, Intent intent) {
        // The context is stored before parsing, because the dialogs opened later in this call are
        // built from it.
        this.context = context;

        boolean hasSdkParams = parseSdkIntent(intent);
        if (!hasSdkParams) return false;

        // 账号申述
        if (jumpInfo != null && jumpInfo.getType() == JumpInfo.TYPE_ACCOUNT_APPEAL) {
            AppRouter.openPage(1, "账号申述");
            return true;
        }


        markGameJump();
        checkLoginAndJump();
        // Statistics start after the login decision and run on every SDK intent except account
        // appeals.
        initStatistics();
        return true;
    }

    /**
     * 登录成功后执行跳转
     */
    public void runJumpAfterLogin() {
        Log.debug("handleSdkIntent", "--登录成功后,in,sIsFromsdk=" + fromSdk + ",mJumpInfo=" + jumpInfo);
        // Runs the stored jump at most once, because jumpInfo is cleared afterwards; a jump
        // already made in checkLoginAndJump does not clear it.
        if (fromSdk && jumpInfo != null) {
            Log.debug("handleSdkIntent", "======执行jump======");
            AppRouter.jump(jumpInfo);
            jumpInfo = null;
        }
    }

    public final void checkLoginAndJump() {
        // Any one of the three values missing sends the user to the login page.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            Log.debug("handleSdkIntent", "--用户信息空参数,去登录页再跳转");
            AppRouter.openLogin();
            return;
        }

        if (!UserSession.isLoggedIn()) {
            Log.debug("handleSdkIntent", "--未登录");
            UserInfo savedUser = UserInfo.parse(UserManager.getInstance().getUserInfoString());
            Log.debug("handleSdkIntent", "检查app信息:savedUser=" + savedUser);

            // A saved user with an id means the app logged in before: a different id opens the
            // conflict dialog, and the same id starts auto login.
            if (savedUser != null && !TextUtils.isEmpty(savedUser.getUserId())) {
                if (!TextUtils.equals(userId, savedUser.getUserId())) {
                    Log.debug("handleSdkIntent", "--未登录,app曾有登录记录,与sdk的Id不一致,showCheckLoginDialog");
                    showLoggedInAccountDialog(userName, savedUser.getUserName());
                } else {
                    Log.debug("handleSdkIntent", "--未登录,app曾有登录记录,与sdk的Id一致,显示loading自动登录");
                    startAutoLogin();
                }
            } else {
                Log.debug("handleSdkIntent", "--未登录,app无记录,showUnLoginDialog");
                showUnloggedDialog(userName);
            }
        } else {
            // When logged in with the same id, jumpInfo, which may be null, is handed to
            // AppRouter.jump at once.
            if (TextUtils.equals(UserSession.getUserInfo().getUserId(), userId)) {
                Log.debug("handleSdkIntent", "--已登录,app与sdk的Id一致,======执行jump======");
                AppRouter.jump(jumpInfo);
            } else {
                Log.debug("handleSdkIntent", "--已登录,app与sdk的Id不一致,showCheckLoginDialog");
                showLoggedInAccountDialog(userName, UserSession.getUserInfo().getUserName());
            }
        }
    }

    public final void logIntentExtras(Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // token 不写入日志
                Object value = "token".equals(key) ? "***" : extras.get(key);
                Log.debug("handleSdkIntent", "Key=" + key + ", content=" + value);
            }
        }
        Log.debug("handleSdkIntent", "解析 intent");
    }

    public final void initStatistics() {
        // init runs first, before the timer and sync start.
        TaskManager.getInstance().init();
        TaskManager.getInstance().startTimer();
        TaskManager.getInstance().startSync();
    }

    public final void showLoggedInAccountDialog(String sdkUserName, String appUserName) {
        // The dialog gets the SDK user name and a message naming the app's current account.
        String msg = "当前已登录账号" + appUserName;
        LoginConflictDialog dialog = new LoginConflictDialog(context, sdkUserName, msg);
        dialog.show();
    }

    public final void showAutoLoginProgress() {
        // Created anew on the current activity, since an earlier one may be gone. It cannot be
        // cancelled, so only the listener callbacks dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("数据加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        authTask = new AutoLoginTask(new AutoLoginTask.AutoLoginListener() {
            @Override
            public void onAutoLoginSuccess() {
                Log.debug("handleSdkIntent", "======自动登录成功");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAutoLoginFailed(String reason) {
                Log.debug("handleSdkIntent", "======自动登录失败");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // The login page opens only while authTask is still set, and the field is cleared
                // afterwards, so a repeated failure callback does not open it twice. A success
                // leaves authTask set.
                if (authTask != null) {
                    AppRouter.openLogin();
                }
                authTask = null;
            }
        });

        progressDialog.show();
    }

    public final void showUnloggedDialog(String sdkUserName) {
        String msg = "当前未登录账号";
        LoginConflictDialog dialog = new LoginConflictDialog(context, sdkUserName, msg);
        dialog.show();
    }

    public final void startAutoLogin() {
        // The progress dialog is shown before the SDK manager is told that login has started.
        showAutoLoginProgress();
        SdkManager.getInstance().notifyLoginStart();
    }

    public final void markGameJump() {
        if (jumpInfo != null && jumpInfo.getType() == JumpInfo.TYPE_GAME) {
            // Only a game jump sets the flag; other jump types leave an earlier true value as it
            // was.
            pendingGameJump = true;
        }
    }

    public final boolean parseSdkIntent(Intent intent) {
        Log.debug("handleSdkIntent", "intent:" + intent);
        if (intent == null) return false;

        logIntentExtras(intent);

        boolean intentFromSdk = TextUtils.equals(intent.getStringExtra("origin"), "sdk");
        // A non-SDK intent returns before any field changes, so fromSdk and the stored values from
        // an earlier SDK intent remain; only resetSdkFlag clears fromSdk.
        if (!intentFromSdk) return false;

        fromSdk = intentFromSdk;
        // Missing extras give 0 for the numbers and null for the strings, and null strings reach
        // checkLoginAndJump as empty.
        long gameAppId = intent.getLongExtra("gameAppId", 0);
        String packageName = intent.getStringExtra("packageName");
        int versionCode = intent.getIntExtra("sdkVersionCode", 0);
        userName = intent.getStringExtra("userName");
        userId = intent.getStringExtra("userId");
        token = intent.getStringExtra("token");
        String jumpData = intent.getStringExtra("jumpData");
        // An intent without jump data clears the one an earlier intent left.
        jumpInfo = null;
        if (!TextUtils.isEmpty(jumpData)) {
            // The jump data is URL-decoded with the platform default charset before JumpInfo
            // parses it.
            jumpInfo = JumpInfo.parse(URLDecoder.decode(jumpData));
        }
        // A fresh SdkJumperInfo replaces the previous one on every SDK intent, so getSdkJumperInfo
        // always reflects the latest.
        sdkJumperInfo = new SdkJumperInfo();
        sdkJumperInfo.setGameAppId(gameAppId);
        sdkJumperInfo.setPackageName(packageName);
        sdkJumperInfo.setSdkVersionCode(versionCode);
        sdkJumperInfo.setUserName(userName);
        sdkJumperInfo.setUserId(userId);
        sdkJumperInfo.setToken(token);
        sdkJumperInfo.setJumpInfo(jumpInfo);
        return true;
    }

    public static boolean isFromSdk() {
        return fromSdk;
    }

    public static void resetSdkFlag() {
        fromSdk = false;
    }

    public SdkJumperInfo getSdkJumperInfo() {
        return sdkJumperInfo;
    }
}
