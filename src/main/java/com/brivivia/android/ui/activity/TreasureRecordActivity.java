/*
 * A single-fragment screen titled with the treasure-draw record, listing the user's records at the
 * presenter's default status.
 */
package com.brivivia.android.ui.activity;

import androidx.fragment.app.Fragment;

import com.brivivia.android.ui.fragment.MyTreasureRecordFragment;

import presenter.TreasurePresenter;

public class TreasureRecordActivity extends BaseFragmentActivity {

    public TreasureRecordActivity() {
        super("夺宝记录");
    }

    @Override
    public Fragment createFragment() {
        return MyTreasureRecordFragment.newInstance(TreasurePresenter.DEFAULT_STATUS);
    }
}
