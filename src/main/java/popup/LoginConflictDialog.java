package popup;

import android.content.Context;

import account.UserSession;
import app.dialog.AppRouter;
import dialog.ConfirmDialog;

/**
 * Tells which account the game signed in with, next to the app's state (msg), and offers to sign
 * in; when signed in, the confirm button signs out first.
 */
public class LoginConflictDialog extends ConfirmDialog {

    public LoginConflictDialog(Context context, String sdkUserName, String msg) {
        super(context, "游戏已登录账号" + sdkUserName + "，本应用" + msg + "。");
        setConfirmButton(UserSession.isLoggedIn() ? "切换账号" : "去登录", v -> {
            if (UserSession.isLoggedIn()) {
                UserSession.logout();
            }
            AppRouter.openLogin();
        });
    }
}
