/*
 * A thin wrapper that shows the given dialog on the caller's thread.
 */
package ui;

import android.app.Dialog;

public class DialogHelper {

    public static void show(Dialog dialog) {
        dialog.show();
    }
}
