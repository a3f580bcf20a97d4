/*
 * A vertical list of coupon rows, rebuilt from scratch on each setDatas. Each row's tap opens my
 * coupons with the page source that is current when the tap happens.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brivivia.android.ui.adapter.ItemRowsAdapter;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.List;

import app.dialog.AppRouter;

/** The day's featured coupons; a tap on one opens my coupons. */
public class CouponListVView extends LinearLayout {
    private String pageSource;

    public CouponListVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<CouponInfo> coupons) {
        // Old rows are removed first so that repeated calls do not stack rows.
        removeAllViews();
        for (CouponInfo coupon : coupons) {
            // The whole row is clickable, since the row has no action text.
            ItemRowsAdapter.addRow(this, coupon.getName(), "¥" + coupon.getAmount() + "  " + coupon.getCondition(), null, null)
                    .setOnClickListener(v -> AppRouter.startMyCoupon(pageSource));
        }
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
