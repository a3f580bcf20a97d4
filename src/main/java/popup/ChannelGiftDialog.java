package popup;

import android.app.Activity;

import app.dialog.AppRouter;
import dialog.ConfirmDialog;

/** The channel package's gift notice; confirm opens the gift center. */
public class ChannelGiftDialog extends ConfirmDialog {

    public ChannelGiftDialog(Activity activity, String title, String content) {
        super(activity, content);
        setDialogTitle(title);
        setShowTitle(true);
        setConfirmButton("去领取", v -> AppRouter.startGiftCenter());
    }
}
