/*
 * Updates MsgCountManager and RedDotManager from request 10105 when signed in; when signed out it
 * clears both with null at once, without a request. A failed request leaves the previous values in
 * place.
 */
package common;

import java.util.List;
import java.util.Map;

import account.UserSession;
import app.dialog.RedDotManager;
import manager.MsgCountManager;
import request.ApiClient;

/** Fetches the signed-in user's unread counts and red dots; signed out, there are none. */
public class UnreadChecker {
    /**
     * The shape Gson fills from the 10105 response: counts in a map keyed by integers, and a list
     * of integer red dots.
     */
    private static class Unread {
        Map<Integer, Integer> msgCounts;
        List<Integer> redDots;
    }

    public static void check() {
        if (!UserSession.isLoggedIn()) {
            MsgCountManager.getInstance().setCounts(null);
            RedDotManager.getInstance().setRedDots(null);
            return;
        }
        ApiClient.enqueue(10105, null, Unread.class, new ApiClient.Callback<Unread>() {
            @Override
            public void onSuccess(Unread data) {
                MsgCountManager.getInstance().setCounts(data.msgCounts);
                RedDotManager.getInstance().setRedDots(data.redDots);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
