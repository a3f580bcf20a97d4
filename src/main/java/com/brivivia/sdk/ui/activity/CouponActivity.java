package com.brivivia.sdk.ui.activity;

import androidx.fragment.app.Fragment;

import com.brivivia.android.ui.activity.BaseTabActivity;

/** My coupons in tabs (unused, used, expired), of the game in the "appId" extra or of all (0). */
public abstract class CouponActivity extends BaseTabActivity {

    protected CouponActivity() {
        super("我的代金券", "未使用", "已使用", "已过期");
    }

    public abstract Fragment createFragment(int curPos);

    @Override
    public Fragment[] createFragments() {
        return new Fragment[]{createFragment(0), createFragment(1), createFragment(2)};
    }

    public int getAppId() {
        return getIntent().getIntExtra("appId", 0);
    }

    public String getAppName() {
        return getIntent().getStringExtra("appName");
    }
}
