/*
 * Keeps the signed-in user's JSON and token in the user_session preferences file, and every query
 * re-reads that file, so a restart keeps the session. login and updateUserInfo write the file,
 * copy the user into UserManager, then broadcast. apply updates the in-memory values before disk,
 * so receivers already read the new data. Being signed in means only that a token is stored.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import app.dialog.UserManager;
import broadcast.BroadcastHelper;
import json.JsonUtils;

/**
 * The signed-in user and its session token, kept in SharedPreferences so that a restart stays
 * signed in. Signing in and out and a changed user are broadcast through BroadcastHelper.
 */
public class UserSession {
    /**
     * Singleton holder; every session method is static and works without it.
     */
    public static UserSession instance;
    private int state;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Looked up from the application context on each call rather than cached.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return getToken() != null;
    }

    public static String getToken() {
        return prefs().getString("token", null);
    }

    public static UserInfo getUserInfo() {
        return UserInfo.parse(prefs().getString("user", null));
    }

    /**
     * Token and user go in one edit, so they land together. UserManager then gets its copy and the
     * current time as last sign-in, and only after that does LOGIN_SUCCESS go out.
     */
    public static void login(UserInfo user, String token) {
        prefs().edit().putString("user", JsonUtils.toJson(user)).putString("token", token).apply();
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setLastLoginTime(System.currentTimeMillis());
        BroadcastHelper.send(new Intent(SDKActions.LOGIN_SUCCESS));
    }

    /**
     * The token is left untouched: only the user record is replaced, mirrored to UserManager and
     * announced as USER_INFO_CHANGED.
     */
    public static void updateUserInfo(UserInfo user) {
        prefs().edit().putString("user", JsonUtils.toJson(user)).apply();
        UserManager.getInstance().setUserInfo(user);
        BroadcastHelper.send(new Intent(SDKActions.USER_INFO_CHANGED));
    }

    /**
     * clear empties the whole file, token and user alike, so isLoggedIn is already false when
     * LOGOUT is delivered.
     */
    public static void logout() {
        prefs().edit().clear().apply();
        BroadcastHelper.send(new Intent(SDKActions.LOGOUT));
    }

    /**
     * Each getter below parses the stored user anew and falls back to null, or 0 for the int
     * fields, when no user comes back.
     */
    public static String getUserId() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getUserId();
    }

    public static int getPasswordType() {
        UserInfo user = getUserInfo();
        return user == null ? 0 : user.getPasswordType();
    }

    public static int getAccountType() {
        UserInfo user = getUserInfo();
        return user == null ? 0 : user.getAccountType();
    }

    public static String getBindPhone() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getPhone();
    }

    public static String getAvatarUrl() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getAvatarUrl();
    }

    public static String getNickname() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getNickname();
    }

    public static String getAccount() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getUserName();
    }
}
