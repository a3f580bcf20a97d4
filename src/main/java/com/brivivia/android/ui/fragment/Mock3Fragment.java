/*
 * Shows a list of MockGameActivityInfo rows loaded by Mock3Presenter and drawn by
 * Mock3ListAdapter; a tap runs the base class handling first and then follows the row's jump info
 * through the app router.
 */
package com.brivivia.android.ui.fragment;

import com.brivivia.android.common.entity.MockGameActivityInfo;
import com.brivivia.android.ui.adapter.Mock3ListAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.dialog.AppRouter;

import presenter.Mock3Presenter;

public class Mock3Fragment extends BaseListFragment<Mock3Presenter, MockGameActivityInfo>
        implements Mock3Presenter.Mock3Callback {

    @Override
    public Mock3ListAdapter createAdapter() {
        return new Mock3ListAdapter();
    }

    @Override
    public Mock3Presenter createPresenter() {
        return new Mock3Presenter(this);
    }

    @Override
    public void onItemClick(int position, MockGameActivityInfo entity) {
        super.onItemClick(position, entity);
        // A null row, or a row without jump info, stops after the base handling.
        if (entity == null || entity.getJumpInfo() == null) {
            return;
        }

        AppRouter.jump(entity.getJumpInfo());
    }
}
