package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import account.UserSession;
import app.dialog.AppRouter;
import config.AppConfig;

/** The newbie welfare picture; a tap opens the welfare, or the sign-in when signed out. */
public class NewbieWelfareDialog extends ImageDialog {

    public NewbieWelfareDialog(Activity activity, Drawable image) {
        super(activity, image, () -> {
            if (UserSession.isLoggedIn()) {
                AppRouter.jump(AppConfig.newbieWelfareJumpInfo);
            } else {
                AppRouter.openLogin();
            }
        });
    }
}
