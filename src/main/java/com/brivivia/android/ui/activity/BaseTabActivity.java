/*
 * Builds a pager of the subclass's fragments under a SimpleViewPagerIndicator that shows the
 * constructor's tab titles, and keeps the two in step both ways. Page scrolls and selections move
 * the indicator, and indicator clicks change the page.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.Arrays;

import mvp.BasePresenter;

/** A titled page of tabs, one fragment each. */
public abstract class BaseTabActivity extends BaseTitleActivity<BasePresenter> {
    private final String title;
    private final String[] tabTitles;

    /**
     * Titles come as varargs; with none, the indicator gets an empty array.
     */
    protected BaseTabActivity(String title, String... tabTitles) {
        this.title = title;
        this.tabTitles = tabTitles;
    }

    /** One fragment per tab title, in the same order. */
    public abstract Fragment[] createFragments();

    @Override
    public int getLayoutResId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(title);
        SimpleViewPagerIndicator indicator = findViewById(R.id.simple_view_pager_indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        indicator.setTitles(tabTitles, null);
        // createFragments is called once per onCreate. Its order must match tabTitles, since
        // position is the only link between a tab and its page.
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(createFragments())));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passing the fractional offset lets the indicator follow a drag between tabs, not
                // only the final page.
                indicator.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentTab(position);
            }
        });
        indicator.setOnIndicatorItemClickListener(viewPager::setCurrentItem);
    }
}
