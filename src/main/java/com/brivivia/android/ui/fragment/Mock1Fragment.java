/*
 * Shows a list of StrategyInfo rows that Mock1ListAdapter draws and Mock1Presenter loads, with
 * this fragment as the presenter's callback; tapping a row routes to the strategy page by the
 * row's strategy id.
 */
package com.brivivia.android.ui.fragment;

import com.brivivia.android.common.entity.StrategyInfo;
import com.brivivia.android.ui.adapter.Mock1ListAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.dialog.AppRouter;

import presenter.Mock1Presenter;

public class Mock1Fragment extends BaseListFragment<Mock1Presenter, StrategyInfo> implements Mock1Presenter.Mock1Callback {
    @Override
    public Mock1ListAdapter createAdapter() {
        return new Mock1ListAdapter();
    }

    @Override
    public Mock1Presenter createPresenter() {
        return new Mock1Presenter(this);
    }

    @Override
    public void onItemClick(int position, StrategyInfo entity) {
        AppRouter.openStrategy(entity.getStrategyId());
    }
}
