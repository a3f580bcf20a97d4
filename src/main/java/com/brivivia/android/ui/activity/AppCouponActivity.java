/*
 * Supplies the coupon screen's pages: each position gets a new AppCouponFragment built from that
 * position and this screen's app id and name.
 */
package com.brivivia.android.ui.activity;

import androidx.fragment.app.Fragment;

import com.brivivia.android.ui.fragment.AppCouponFragment;
import com.brivivia.sdk.ui.activity.CouponActivity;

/**
 * 功能描述：我的代金券
 */
public class AppCouponActivity extends CouponActivity {

    @Override
    public Fragment createFragment(int curPos) {
        return AppCouponFragment.newInstance(curPos, getAppId(), getAppName());
    }
}
