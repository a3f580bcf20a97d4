package com.brivivia.android.ui.activity;

import android.os.Bundle;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.MsgFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import mvp.BasePresenter;

public class MsgActivity extends BaseTitleActivity<BasePresenter> {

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
        setTitleText("消息");
        if (savedInstanceState == null) {
            MsgFragment fragment = MsgFragment.newInstance();
            // No pager shows this page, so it is made visible here (MsgFragment counts the visit).
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, fragment).commit();
        }
    }
}
