/*
 * A titled confirm dialog for the returning user's task, with its title as the heading, its
 * content as the message, and a cancel button reading 知道了.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;

import com.brivivia.android.common.entity.ReturnTaskInfo;

import dialog.ConfirmDialog;

/** The returning user's task. */
public class UserReturnTaskDialog extends ConfirmDialog {

    public UserReturnTaskDialog(Activity activity, ReturnTaskInfo info) {
        super(activity, info.getContent());
        setDialogTitle(info.getTitle());
        setShowTitle(true);
        setCancelText("知道了");
    }
}
