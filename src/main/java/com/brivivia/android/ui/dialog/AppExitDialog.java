/*
 * A confirm dialog on the top activity. The static shown flag lets showIfNeeded open it once per
 * process, and the listener hears either confirm or cancel.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.content.Context;

import dialog.ConfirmDialog;
import lifecycle.ActivityStack;

/** Asks before leaving the app, the first time in each run. */
public class AppExitDialog extends ConfirmDialog {
    public interface OnExitListener {
        void onConfirm();

        void onCancel();
    }

    public static boolean shown;

    private AppExitDialog(Context context, OnExitListener listener) {
        super(context, "确定要退出吗？");
        setConfirmButton("退出", v -> listener.onConfirm());
        setOnCancelListener(dialog -> listener.onCancel());
    }

    public static boolean showIfNeeded(OnExitListener listener) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // With no top activity, shown stays false, so a later call can still show the dialog.
        if (shown || activity == null) {
            return false;
        }
        // Set before showing, so a second call returns false even while this dialog is open.
        shown = true;
        new AppExitDialog(activity, listener).show();
        return true;
    }
}
