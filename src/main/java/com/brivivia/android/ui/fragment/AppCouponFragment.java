/*
 * A paged coupon list. createPresenter reads the status and app id back from the arguments that
 * newInstance stored, and passes them as request params to the list presenter for request 10603.
 * createAdapter shows each coupon as one row of name, amount and condition.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.brivivia.android.ui.adapter.ItemRowsAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.HashMap;
import java.util.Map;

import listing.IntegralListPresenter;

/** The user's coupons of one status (the tab: 0 unused, 1 used, 2 expired), of one game or of all (appId 0). */
public class AppCouponFragment extends BaseListFragment<IntegralListPresenter<CouponInfo>, CouponInfo> {

    /**
     * curPos is stored as the status argument, so the tab position becomes the requested status.
     */
    public static AppCouponFragment newInstance(int curPos, int appId, String appName) {
        AppCouponFragment fragment = new AppCouponFragment();
        Bundle args = new Bundle();
        args.putInt("status", curPos);
        args.putInt("appId", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IntegralListPresenter<CouponInfo> createPresenter() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", getArguments().getInt("status"));
        params.put("appId", getArguments().getInt("appId"));
        IntegralListPresenter<CouponInfo> presenter = new IntegralListPresenter<>(this, CouponInfo.class, 10603, false);
        presenter.setRequestParams(params);
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        // An anonymous ItemRowsAdapter, so each coupon's row is rebuilt on every bind.
        return new ItemRowsAdapter<CouponInfo>() {
            @Override
            protected void bindRows(ViewGroup group, CouponInfo item) {
                addRow(group, item.getName(), "¥" + item.getAmount() + "  " + item.getCondition(), null, null);
            }
        };
    }
}
