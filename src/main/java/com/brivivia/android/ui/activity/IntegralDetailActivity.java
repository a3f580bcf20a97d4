/*
 * A points-detail screen with two tabs whose fragments are the same list, built with 0 and 1 in
 * the order of the income and expenditure titles.
 */
package com.brivivia.android.ui.activity;

import androidx.fragment.app.Fragment;

import com.brivivia.android.ui.fragment.IntegralIncomeOrExpendListFragment;

public class IntegralDetailActivity extends BaseTabActivity {

    public IntegralDetailActivity() {
        super("积分明细", "积分收入", "积分支出");
    }

    @Override
    public Fragment[] createFragments() {
        return new Fragment[]{IntegralIncomeOrExpendListFragment.newInstance(0), IntegralIncomeOrExpendListFragment.newInstance(1)};
    }
}
