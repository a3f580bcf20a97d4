/*
 * Shows the user's own gifts as a paged list of AppInfo rows, using a generic presenter built with
 * AppInfo.class and fixed arguments. The rows use the same gift adapter as the full gift list,
 * created here without a presenter. Row clicks do nothing.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.ui.adapter.AppGiftListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;

import listing.IntegralListPresenter;

public class AppMyGiftListActivity extends BaseListActivity<IntegralListPresenter<AppInfo>, AppInfo> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的礼包");
    }

    @Override
    public IntegralListPresenter<AppInfo> createPresenter() {
        return new IntegralListPresenter<AppInfo>(this, AppInfo.class, 10503, false);
    }

    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new AppGiftListAdapter();
    }

    @Override
    public void onItemClick(int position, AppInfo gameInfo) {

    }
}
