package ui;

import android.app.Dialog;

import util.ActivityVisibility;

public class DialogHelper {

    /** Shows the dialog unless its activity is closing. */
    public static void show(Dialog dialog) {
        if (dialog.getOwnerActivity() == null || ActivityVisibility.isAlive(dialog.getOwnerActivity())) {
            dialog.show();
        }
    }
}
