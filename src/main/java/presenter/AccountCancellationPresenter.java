/*
 * Posts the three steps as commands 10010, 10011 and 10012. Each answer is routed through a Result
 * into its own view method, which lets one post method serve all three.
 */
package presenter;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import mvp.BasePresenter;
import request.ApiClient;

/**
 * The three server steps of cancelling an account. Each result carries the server's message: on
 * success the "msg" of the answer's data (empty when it has none), on failure the refusal.
 */
public class AccountCancellationPresenter extends BasePresenter<AccountCancellationPresenter.Callback> {

    public interface Callback {
        void onVerifyResult(boolean isSuccess, String message);

        void onCancelAccountResult(boolean isSuccess, String message);

        void requestCheck();

        void onCheckCancellationResult(boolean isConfirm, String message);

        void showVerifyStep();

        void requestVerify(boolean isPhone, String value);

        void setTitleText(String title);

        String getResultMessage();

        void onFinish();
    }

    /**
     * Matches the (boolean, String) shape of the view's result methods, so those methods can be
     * passed as method references.
     */
    private interface Result {
        void deliver(boolean ok, String msg);
    }

    public AccountCancellationPresenter(Callback view) {
        super(view);
    }

    public void checkCancellation() {
        post(10010, null, view::onCheckCancellationResult);
    }

    public void verifyAccount(boolean isPhone, String value) {
        Map<String, Object> params = new HashMap<>();
        // isPhone is sent as the number 1 or 0 rather than as a boolean.
        params.put("isPhone", isPhone ? 1 : 0);
        params.put("value", value);
        post(10011, params, view::onVerifyResult);
    }

    public void cancelAccount() {
        post(10012, null, view::onCancelAccountResult);
    }

    private void post(int cmd, Map<String, ?> params, Result result) {
        ApiClient.enqueue(cmd, params, JsonElement.class, new ApiClient.Callback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                // data is read as a JSON object; a missing msg becomes an empty string, not null.
                JsonElement msg = data.getAsJsonObject().get("msg");
                result.deliver(true, msg == null ? "" : msg.getAsString());
            }

            @Override
            public void onFailure(String msg) {
                result.deliver(false, msg);
            }
        });
    }
}
