package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

import mvp.BasePresenter;

/** My coupons in tabs (unused, used, expired), of the game in the "appId" extra or of all (0). */
public abstract class CouponActivity extends BaseTitleActivity<BasePresenter> {
    private static final String[] TITLES = {"未使用", "已使用", "已过期"};

    public abstract Fragment createFragment(int curPos);

    @Override
    public int getLayoutResId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的代金券");
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(createFragment(i));
        }
        SimpleViewPagerIndicator indicator = findViewById(R.id.simple_view_pager_indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        indicator.setTitles(TITLES, null);
        indicator.setOnIndicatorItemClickListener(viewPager::setCurrentItem);
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentTab(position);
            }
        });
    }

    public int getAppId() {
        return getIntent().getIntExtra("appId", 0);
    }

    public String getAppName() {
        return getIntent().getStringExtra("appName");
    }
}
