/*
 * A titled confirm dialog that shows the recommended game's name above its reason.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;

import com.brivivia.android.common.entity.GameRecommendInfo;

import app.dialog.AppRouter;
import dialog.ConfirmDialog;

/** The recommended game; confirm opens it. */
public class GameRecommendDialog extends ConfirmDialog {

    public GameRecommendDialog(Activity activity, GameRecommendInfo info) {
        // The name and the reason share one message, split by a newline.
        super(activity, info.getAppName() + "\n" + info.getReason());
        setDialogTitle("为你推荐");
        setShowTitle(true);
        setConfirmButton("去看看", v -> AppRouter.openGame(info.getAppId(), info.getAppName(), false));
    }
}
