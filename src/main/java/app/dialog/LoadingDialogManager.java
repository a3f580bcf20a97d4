/*
 * Keeps one process-wide spinner: show builds a non-cancellable indeterminate spinner over the
 * current top activity with the given label, and dismiss closes the most recently created one.
 */
package app.dialog;

import com.brivivia.android.ui.widget.progressdialog.SpinnerProgressDialog;

import lifecycle.ActivityStack;

public class LoadingDialogManager {

    public static LoadingDialogManager instance;

    public SpinnerProgressDialog progressDialog;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    /**
     * Does nothing if show has never been called.
     */
    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void show(String message) {
        this.progressDialog = SpinnerProgressDialog.create(ActivityStack.getInstance()
                .getTopActivity())
                .setStyle(SpinnerProgressDialog.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(false);
        progressDialog.show();
    }
}
