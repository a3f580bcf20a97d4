/*
 * Shows a list of BannerInfo rows: Mock2ListAdapter draws them and Mock2Presenter loads them,
 * reporting back to this fragment; taps keep the base class behaviour.
 */
package com.brivivia.android.ui.fragment;

import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.android.ui.adapter.Mock2ListAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import presenter.Mock2Presenter;

public class Mock2Fragment extends
        BaseListFragment<Mock2Presenter, BannerInfo>
        implements Mock2Presenter.Mock2Callback {

    @Override
    public Mock2ListAdapter createAdapter() {
        return new Mock2ListAdapter();
    }

    @Override
    public Mock2Presenter createPresenter() {
        return new Mock2Presenter(this);
    }
}
