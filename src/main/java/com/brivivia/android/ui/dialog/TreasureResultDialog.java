/*
 * A titled confirm dialog with a draw record's title as the heading and its result as the message,
 * and a cancel button reading 知道了.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;

import dialog.ConfirmDialog;

/** The result of one treasure draw. */
public class TreasureResultDialog extends ConfirmDialog {

    public TreasureResultDialog(Activity activity, SeizeTreasureBaseInfo info) {
        super(activity, info.getResult());
        setDialogTitle(info.getTitle());
        setShowTitle(true);
        setCancelText("知道了");
    }
}
