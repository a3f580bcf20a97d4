/*
 * Fetches the signed-in user's remaining newbie time with command 10109 and starts
 * NewbieCountdownManager with it; the view only goes to BasePresenter and load never uses it.
 */
package presenter;

import com.google.gson.JsonObject;

import account.UserSession;
import manager.NewbieCountdownManager;
import mvp.BasePresenter;
import request.ApiClient;

public class SessionPresenter extends BasePresenter<Object> {

    public SessionPresenter(Object view) {
        super(view);
    }

    /** Starts the signed-in user's newbie countdown with the time left. */
    public void load() {
        // When signed out, no request is sent and the countdown is left as it was.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        ApiClient.enqueue(10109, null, JsonObject.class, new ApiClient.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Runs on the UI thread, because enqueue delivers its results there; the answer's
                // data must hold newbieRemainSeconds.
                NewbieCountdownManager.getInstance().start(data.get("newbieRemainSeconds").getAsLong());
            }

            // Refusals and network errors are ignored, so the countdown simply does not start.
            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
