/*
 * Lists coupons grouped by app in a paged list, with a header holding a separate coupon strip.
 * Each successful refresh or load-more passes the page's extra string to showCoupons. showCoupons
 * parses it and fills the strip that CouponHeaderAdapter created. Tapping a row opens that app's
 * detail, and the title button opens the user's own coupons. onCouponReceived marks a received
 * coupon in the row with the given key. Pull-to-refresh is off, and leaving the page logs a
 * duration event.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AppCouponListInfo;
import com.brivivia.android.ui.adapter.AllCouponListAdapter;
import com.brivivia.android.ui.widget.container.CouponListVView;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.ListHelper;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import app.dialog.AppRouter;

import stats.StatisticsLogger;

import presenter.CouponListPresenter;

import listing.BaseListHeaderProvider;

import paging.ListData;

/**
 * 功能描述：所有代金券列表界面
 */
public class AllCouponListActivity extends BaseListActivity<CouponListPresenter, AppCouponListInfo>
        implements CouponListPresenter.Callback {

    /**
     * Both fields are set only by CouponHeaderAdapter.createHeaderView. showCoupons relies on
     * couponListView, so the header must be built before the first data callback.
     */
    public View headerView;

    public CouponListVView couponListView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("领券专区");
        addTitleTextButton(R.id.tv_title_text, "我的代金券", v -> onHeaderButtonClick(v));
        setRefreshEnabled(false);
    }

    @Override
    public void onRefreshSuccess(ListData<AppCouponListInfo> data, boolean isRefresh) {
        super.onRefreshSuccess(data, isRefresh);
        // 展示代金券
        showCoupons(data.getExtra());

    }

    @Override
    public void onLoadMoreSuccess(ListData<AppCouponListInfo> data, boolean isRemain) {
        super.onLoadMoreSuccess(data, isRemain);
        // 展示代金券
        showCoupons(data.getExtra());
    }

    @Override
    public CouponListPresenter createPresenter() {
        return new CouponListPresenter(this);
    }

    @Override
    public BaseRecyclerAdapter<AppCouponListInfo, ?> createAdapter() {
        return new AllCouponListAdapter(getPageSource());
    }

    @Override
    public ListHelper.ViewFactory createHeaderProvider() {
        return new CouponHeaderAdapter(this);
    }

    @Override
    public void onItemClick(int position, AppCouponListInfo data) {
        if (data != null) {
            AppInfo appInfo = data.getAppInfo();
            if (appInfo != null) {
                AppRouter.startAppDetail(appInfo.getAppId(), appInfo.getAppName(), getPageSource());
            }
        }
    }

    @Override
    public void onCouponReceived(String rowKey, int couponId) {
        // Nothing changes when the adapter is not ready, the key is empty or no entry has that key.
        if (mAdapter != null && !TextUtils.isEmpty(rowKey)) {
            AppCouponListInfo appCouponListInfo = mAdapter.getItemByKey(rowKey);
            if (appCouponListInfo != null) {
                List<CouponInfo> couponInfoList = appCouponListInfo.getCouponList();
                // Every coupon whose id equals couponId gets status 1, and the adapter is notified
                // once per match. An id with no match changes nothing.
                if (couponInfoList != null && couponInfoList.size() > 0) {
                    for (CouponInfo couponInfo : couponInfoList) {
                        if (couponInfo.getCouponId() == couponId) {
                            couponInfo.setStatus(1);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public final void showCoupons(String coupons) {
        // Null or empty input leaves the header as it was. The strip is made visible only after
        // data has been set. Any parse or view error is printed, and that leaves the strip
        // unchanged too.
        if (!TextUtils.isEmpty(coupons)) {
            try {
                List<CouponInfo> couponInfoList = CouponInfo.parseList(
                        coupons);
                couponListView.setDatas(couponInfoList);
                couponListView.setVisibility(View.VISIBLE);
                couponListView.setPageSource(getPageSource());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //header 点击事件
    private void onHeaderButtonClick(View view) {
        AppRouter.startMyCoupon(getPageSource());
    }

    //统计方法
    @Override
    public void onPageExit() {
        super.onPageExit();
        HashMap<String, String> param = new HashMap<>();
        // Fixed entrance id and name are logged with mDuration after super.onPageExit has run.
        param.put("entranceID", "78");
        param.put("entranceName","每日送券");
        param.put("duration", String.valueOf(mDuration));
        StatisticsLogger.logEvent("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", param);
    }

    /**
     * Builds the list header from the activity's recycler view and list callback. The static class
     * holds the activity only through a soft reference.
     */
    public static class CouponHeaderAdapter extends BaseListHeaderProvider<AppCouponListInfo> {

        public final SoftReference<AllCouponListActivity> activityRef;

        public CouponHeaderAdapter(AllCouponListActivity activity) {
            super(activity.mRecyclerView, activity.mListCallback);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            AllCouponListActivity activity = activityRef.get();
            // If the activity is already gone, the base header is returned so the list still gets
            // a view, and the activity fields stay unset.
            if (activity == null) {
                return super.createHeaderView();
            }
            // Inflated without a parent. The header and its coupon strip are stored on the
            // activity for showCoupons.
            activity.headerView = LayoutInflater.from(activity).inflate(R.layout.app_view_all_coupon_header, null);

            activity.couponListView = activity.headerView.findViewById(R.id.collection_common_list);
            return activity.headerView;
        }
    }


}
