package com.brivivia.android.ui.activity;

import androidx.fragment.app.Fragment;

import com.brivivia.android.ui.fragment.MsgFragment;

public class MsgActivity extends BaseFragmentActivity {

    public MsgActivity() {
        super("消息");
    }

    @Override
    public Fragment createFragment() {
        MsgFragment fragment = MsgFragment.newInstance();
        // No pager shows this page, so it is made visible here (MsgFragment counts the visit).
        fragment.setUserVisibleHint(true);
        return fragment;
    }
}
