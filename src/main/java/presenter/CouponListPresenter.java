package presenter;

import com.brivivia.android.common.entity.AppCouponListInfo;
import com.brivivia.sdk.common.base.list.ListHelper;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.Collections;

import account.UserSession;
import app.dialog.AppRouter;
import app.dialog.PendingActionRunner;
import listing.IntegralListPresenter;
import request.ApiClient;
import toast.ToastUtils;

/** The coupon zone (games with their coupons; the day's featured coupons as extra), and receiving a coupon. */
public class CouponListPresenter extends IntegralListPresenter<AppCouponListInfo> {

    public interface Callback extends ListHelper.Callback<AppCouponListInfo> {
        /** rowKey is the game's key in AllCouponListAdapter. */
        void onCouponReceived(String rowKey, int couponId);
    }

    public CouponListPresenter(Callback view) {
        super(view, AppCouponListInfo.class, 10601, false);
    }

    /** Static, as the adapter that asks holds no presenter. Signed out, it opens the login instead, and the receive runs again after the login. */
    public static void receive(Callback view, CouponInfo coupon) {
        if (!UserSession.isLoggedIn()) {
            PendingActionRunner.getInstance().setPendingAction(() -> receive(view, coupon));
            AppRouter.openLogin();
            return;
        }
        ApiClient.enqueue(10602, Collections.singletonMap("couponId", coupon.getCouponId()), Object.class,
                new ApiClient.Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        view.onCouponReceived(String.valueOf(coupon.getAppId()), coupon.getCouponId());
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }
}
