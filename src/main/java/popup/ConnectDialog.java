/*
 * An ImageDialog whose action opens customer service tagged connect_dialog, and whose picture
 * Glide loads from the VIP service image URL in the SDK's global config.
 */
package popup;

import android.app.Activity;
import android.widget.ImageView;

import com.brivivia.android.ui.dialog.ImageDialog;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.dialog.AppRouter;

/** The VIP service picture from the SDK config; a tap opens customer service. */
public class ConnectDialog extends ImageDialog {

    public ConnectDialog(Activity activity) {
        super(activity, null, () -> AppRouter.startCustomerService("connect_dialog"));
    }

    @Override
    protected void showImage(ImageView imageView) {
        // DATA caches the downloaded source bytes on disk rather than the resized result, so
        // reopening the dialog skips the network.
        Glide.with(getContext())
                .load(SdkGlobalConfig.getInstance().getSdkConfig().getVipServiceConfigInfo().getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }
}
