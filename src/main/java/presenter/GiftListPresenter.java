/*
 * Lists the gift center through IntegralListPresenter with command 10501, with games as items and
 * no first-page cache, and receives single gifts with command 10502. A receive while signed out is
 * parked in PendingActionRunner and the login is opened instead. The server's answer is handed to
 * the view as the received gift, and failures are shown as a toast.
 */
package presenter;

import com.brivivia.sdk.common.base.list.ListHelper;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.Collections;

import account.UserSession;
import app.dialog.AppRouter;
import app.dialog.PendingActionRunner;
import listing.IntegralListPresenter;
import request.ApiClient;
import toast.ToastUtils;

/** The gift center (games with their gifts), and receiving a gift. */
public class GiftListPresenter extends IntegralListPresenter<AppInfo> {

    public interface Callback extends ListHelper.Callback<AppInfo> {
        void onGiftReceived(GiftInfo giftInfo);
    }

    public GiftListPresenter(Callback view) {
        super(view, AppInfo.class, 10501, false);
    }

    /** Signed out, it opens the login instead, and the receive runs again after the login. */
    public void receive(GiftInfo gift) {
        if (!UserSession.isLoggedIn()) {
            // The lambda captures this presenter and the gift, so the retry after login reports to
            // the same view.
            PendingActionRunner.getInstance().setPendingAction(() -> receive(gift));
            AppRouter.openLogin();
            return;
        }
        ApiClient.enqueue(10502, Collections.singletonMap("giftId", gift.getGiftId()), GiftInfo.class,
                new ApiClient.Callback<GiftInfo>() {
                    @Override
                    public void onSuccess(GiftInfo data) {
                        ((Callback) view).onGiftReceived(data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }
}
