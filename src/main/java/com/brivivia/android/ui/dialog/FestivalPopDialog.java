package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.brivivia.android.common.entity.FestivalPopInfo;

import app.dialog.AppRouter;
import app.dialog.UserManager;

/** The festival picture, shown at most once per process; a tap follows its JumpInfo. */
public class FestivalPopDialog extends ImageDialog {
    public static boolean shown;

    public FestivalPopDialog(Activity activity, Drawable image, FestivalPopInfo info) {
        super(activity, image, () -> AppRouter.jump(info.getJumpInfo()));
    }

    @Override
    public void show() {
        super.show();
        shown = true;
        UserManager.getInstance().setFestivalPopShowTime(System.currentTimeMillis());
    }
}
