/*
 * A ConfirmDialog whose confirm button opens sign-in. show() does nothing for a signed-in user;
 * otherwise it shows the dialog and records the showing in LoginGuideState.
 */
package guide;

import android.content.Context;

import account.UserSession;
import app.dialog.AppRouter;
import dialog.ConfirmDialog;
import manager.LoginGuideState;

/** Invites a signed-out user to sign in, once per device. */
public class LoginGuideDialog extends ConfirmDialog {

    public LoginGuideDialog(Context context) {
        super(context, "登录后可领取新人福利、礼包和代金券");
        setConfirmButton("去登录", v -> AppRouter.openLogin());
    }

    @Override
    public void show() {
        if (UserSession.isLoggedIn()) {
            return;
        }
        super.show();
        // Recorded only after super.show(), so a call skipped for a signed-in user never counts as
        // a showing.
        LoginGuideState.getInstance().markShown();
    }
}
