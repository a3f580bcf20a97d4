package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import com.brivivia.android.common.entity.AppCouponListInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import app.dialog.AppRouter;
import presenter.CouponListPresenter;

/**
 * Games with their coupons, keyed by the app id as a String. A coupon not yet received can be
 * received (the list's activity is the presenter's callback); a received one opens my coupons.
 */
public class AllCouponListAdapter extends ItemRowsAdapter<AppCouponListInfo> {
    private final String pageSource;

    public AllCouponListAdapter(String pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    protected Object getKey(AppCouponListInfo item) {
        return String.valueOf(item.getAppInfo().getAppId());
    }

    @Override
    protected void bindRows(ViewGroup group, AppCouponListInfo item) {
        addRow(group, item.getAppInfo().getAppName(), null, null, null);
        for (CouponInfo coupon : item.getCouponList()) {
            boolean received = coupon.getStatus() == 1;
            addRow(group, coupon.getName(), "¥" + coupon.getAmount() + "  " + coupon.getCondition(),
                    received ? "已领取" : "领取", v -> {
                        if (received) {
                            AppRouter.startMyCoupon(pageSource);
                        } else {
                            CouponListPresenter.receive((CouponListPresenter.Callback) v.getContext(), coupon);
                        }
                    });
        }
    }
}
