/*
 * A progress dialog built in code: a centred vertical layout with an indeterminate ProgressBar
 * above a TextView label. The setters return the dialog, so calls chain from create.
 */
package com.brivivia.android.ui.widget.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a spinning ProgressBar above a label.
 */
public class SpinnerProgressDialog extends Dialog {

    public enum Style { SPIN_INDETERMINATE }

    private final TextView label;

    public SpinnerProgressDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is given in raw pixels.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        label = new TextView(context);
        layout.addView(label);
        setContentView(layout);
    }

    public static SpinnerProgressDialog create(Context context) {
        return new SpinnerProgressDialog(context);
    }

    /** The only style is the indeterminate spinner it always shows. */
    public SpinnerProgressDialog setStyle(Style style) {
        return this;
    }

    /**
     * Works before or after show, since the label exists from construction.
     */
    public SpinnerProgressDialog setLabel(String text) {
        label.setText(text);
        return this;
    }

    public SpinnerProgressDialog setCancellable(boolean cancellable) {
        // Forwards to Dialog.setCancelable, so the back key dismisses the dialog only when this is
        // true.
        setCancelable(cancellable);
        return this;
    }
}
