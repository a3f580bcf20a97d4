/*
 * Signs in with command 10003, using the user id and token held in SdkIntentHandler. The request
 * starts from the constructor, so building an instance is enough to begin.
 * PhoneTokenLoginApi.login stores the session before the listener hears of success; on failure the
 * listener gets the server's message.
 */
package login;

import com.brivivia.sdk.common.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

import app.dialog.SdkIntentHandler;
import request.ApiClient;

/**
 * Signs in, as soon as it is built, with the account the game SDK handed over.
 */
public class AutoLoginTask {

    public interface AutoLoginListener {
        void onAutoLoginSuccess();

        void onAutoLoginFailed(String reason);
    }

    public AutoLoginTask(AutoLoginListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SdkIntentHandler.userId);
        params.put("sdkToken", SdkIntentHandler.token);
        PhoneTokenLoginApi.login(10003, params, new ApiClient.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                listener.onAutoLoginSuccess();
            }

            @Override
            public void onFailure(String msg) {
                listener.onAutoLoginFailed(msg);
            }
        });
    }
}
