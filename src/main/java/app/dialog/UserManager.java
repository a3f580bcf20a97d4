/*
 * Keeps per-device flags and timestamps in the user_manager file, apart from UserSession's
 * user_session file, though sign-in state is read from UserSession. Values kept per user append
 * the userId to a fixed prefix, so user 42 uses return_task_42, and a null userId becomes the text
 * null. Missing keys give fixed defaults: false, 0, -1 for last sign-in and true for first launch.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivia.android.ui.activity.GuideActivity;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.user.UserInfo;

import account.UserSession;
import config.AppConfig;
import json.JsonUtils;

/**
 * The app's per-device user state, kept in SharedPreferences.
 */
public class UserManager {
    public static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /** A guest uses the app without signing in. */
    public boolean isGuest() {
        return !isLoggedIn();
    }

    /** Popups wait until the launch guide has finished and the app config has arrived. */
    public boolean canShowPopups() {
        return GuideActivity.guideFinished && AppConfig.loaded;
    }

    /**
     * 0 means no install time has been stored yet.
     */
    public long getFirstInstallTime() {
        return prefs().getLong("first_install_time", 0);
    }

    public void setFirstInstallTime(long time) {
        prefs().edit().putLong("first_install_time", time).apply();
    }

    /**
     * True until markChannelGiftShown stores the flag; nothing here sets it back.
     */
    public boolean canShowChannelGift() {
        return !prefs().getBoolean("channel_gift_shown", false);
    }

    public void markChannelGiftShown() {
        prefs().edit().putBoolean("channel_gift_shown", true).apply();
    }

    public boolean isPermissionRequested() {
        return prefs().getBoolean("permission_requested", false);
    }

    public void setPermissionRequested() {
        prefs().edit().putBoolean("permission_requested", true).apply();
    }

    /**
     * Defaults to false, so a user with no stored flag sees no return task.
     */
    public boolean shouldShowReturnTask(String userId) {
        return prefs().getBoolean("return_task_" + userId, false);
    }

    public void setShouldShowReturnTask(String userId, boolean show) {
        prefs().edit().putBoolean("return_task_" + userId, show).apply();
    }

    /** The end time of the last return task seen for the user, 0 for none. */
    public long getReturnTaskEndTime(String userId) {
        return prefs().getLong("return_task_end_" + userId, 0);
    }

    public void setReturnTaskEndTime(String userId, long endTime) {
        prefs().edit().putLong("return_task_end_" + userId, endTime).apply();
    }

    /** -1 until the first sign-in on this device. */
    public long getLastLoginTime() {
        return prefs().getLong("last_login_time", -1);
    }

    public void setLastLoginTime(long time) {
        prefs().edit().putLong("last_login_time", time).apply();
    }

    public void setNewbieWelfareShowTime(String userId, long time) {
        prefs().edit().putLong("newbie_welfare_show_time_" + userId, time).apply();
    }

    /**
     * 0 until a festival popup time is recorded.
     */
    public long getFestivalPopShowTime() {
        return prefs().getLong("festival_pop_show_time", 0);
    }

    public void setFestivalPopShowTime(long time) {
        prefs().edit().putLong("festival_pop_show_time", time).apply();
    }

    /** The last signed-in user as JSON, null once cleared. */
    public String getUserInfoString() {
        return prefs().getString("user_info", null);
    }

    /**
     * A null user writes null, which SharedPreferences treats as removing the key, so
     * getUserInfoString then returns null.
     */
    public void setUserInfo(UserInfo user) {
        prefs().edit().putString("user_info", user == null ? null : JsonUtils.toJson(user)).apply();
    }

    /**
     * Reads true until clearFirstLaunch writes false.
     */
    public boolean isFirstLaunch() {
        return prefs().getBoolean("first_launch", true);
    }

    public void clearFirstLaunch() {
        prefs().edit().putBoolean("first_launch", false).apply();
    }

    /**
     * Read-modify-write that appends the url and a semicolon: after a then b, the stored value is
     * a;b;.
     */
    public void addShownSplash(String imageUrl) {
        prefs().edit().putString("shown_splashes", getShownSplashes() + imageUrl + ";").apply();
    }

    public String getShownSplashes() {
        return prefs().getString("shown_splashes", "");
    }

    /**
     * Removing the key restores the default that getShownSplashes returns.
     */
    public void clearShownSplashes() {
        prefs().edit().remove("shown_splashes").apply();
    }
}
