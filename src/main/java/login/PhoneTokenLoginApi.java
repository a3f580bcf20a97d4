/*
 * Posts sign-in commands and turns their answers into a signed-in session. requestLogin sends the
 * one-key token and app key as command 10004 and reports to a PhoneTokenLoginCallback. The
 * package-level login is shared with other sign-in paths; on success it runs signIn, which parses
 * the user and hands it, with the token, to UserSession before the caller's callback is told.
 */
package login;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.UserSession;
import json.JsonUtils;
import request.ApiClient;

/**
 * One-key sign-in on the server with the token of the one-key service.
 */
public class PhoneTokenLoginApi {

    public interface PhoneTokenLoginCallback {
        void onStart();

        void onLoginFailed(String errorMsg, boolean showCross);

        void onCancel();

        void onUserListLoaded(List<UserInfo> list);
    }

    private final PhoneTokenLoginCallback callback;

    public PhoneTokenLoginApi(PhoneTokenLoginCallback callback) {
        this.callback = callback;
    }

    public void requestLogin(String token, String appKey) {
        // onStart fires before the request, so the caller can show progress until a result
        // arrives.
        callback.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("umToken", token);
        params.put("appKey", appKey);
        login(10004, params, new ApiClient.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                // The answer carries one user, so it is wrapped in a one-element list.
                callback.onUserListLoaded(Collections.singletonList(user));
            }

            @Override
            public void onFailure(String msg) {
                // showCross is false for every server failure on this path.
                callback.onLoginFailed(msg, false);
            }
        });
    }

    /** Signs in the user of a sign-in answer's data {"token","user"}. */
    public static UserInfo signIn(JsonElement data) {
        // The user is parsed from the nested tree without going back through text; data must be an
        // object with a token, or getAsString fails on the missing key.
        JsonObject answer = data.getAsJsonObject();
        UserInfo user = JsonUtils.fromJson(answer.get("user"), UserInfo.class);
        UserSession.login(user, answer.get("token").getAsString());
        return user;
    }

    /** Posts a sign-in command and signs its user in. */
    static void login(int cmd, Map<String, String> params, ApiClient.Callback<UserInfo> callback) {
        ApiClient.enqueue(cmd, params, JsonElement.class, new ApiClient.Callback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                // The session is already set inside signIn before the caller's onSuccess runs.
                callback.onSuccess(signIn(data));
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }
}
