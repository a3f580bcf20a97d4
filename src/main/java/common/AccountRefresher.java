package common;

import com.brivivia.sdk.common.user.UserInfo;

import account.UserSession;
import request.ApiClient;

/** Fetches the signed-in user again from the server. */
public class AccountRefresher {
    public static long lastRefreshTime;

    /** Without force, at most once a minute. Does nothing when signed out. */
    public static void refresh(boolean force) {
        long now = System.currentTimeMillis();
        if (!UserSession.isLoggedIn() || !force && now - lastRefreshTime < 60000) {
            return;
        }
        lastRefreshTime = now;
        ApiClient.enqueue(10005, null, UserInfo.class, new ApiClient.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                if (user.getUserId().equals(UserSession.getUserId())) {
                    UserSession.updateUserInfo(user);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
