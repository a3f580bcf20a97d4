package com.brivivia.android.ui.activity;

import android.os.Bundle;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.MyTreasureRecordFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import mvp.BasePresenter;
import presenter.TreasurePresenter;

public class TreasureRecordActivity extends BaseTitleActivity<BasePresenter> {

    @Override
    public int getLayoutResId() {
        return R.layout.app_activity_container;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("夺宝记录");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_container, MyTreasureRecordFragment.newInstance(TreasurePresenter.DEFAULT_STATUS))
                    .commit();
        }
    }
}
