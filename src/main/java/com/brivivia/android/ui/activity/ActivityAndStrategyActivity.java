/*
 * Shows a tabbed page of offer and guide fragments, with a gift icon and red dot in the title bar.
 * initPager builds one or two tabs depending on the strategy feature switch. It links pager and
 * indicator so swipes move the indicator and indicator taps move the pager, then selects the tab
 * from the INTENT_KEY_TABINDEX extra. The activity listens for red dot changes from onCreate until
 * onPageExit, which also logs a duration event. While listening, changes to red dot 9 toggle the
 * title dot.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.Mock1Fragment;
import com.brivivia.android.ui.fragment.Mock3Fragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialog.AppRouter;
import app.dialog.RedDotManager;

import mvp.BasePresenter;

import stats.StatisticsLogger;

import feature.FeatureSwitch;

/**
 * 功能描述：活动和攻略主界面
 *
 */
public class ActivityAndStrategyActivity extends BaseTitleActivity implements
                                                                   RedDotManager.Listener {
    @BindView(R.id.simple_view_pager_indicator)
    public SimpleViewPagerIndicator mSimpleViewPagerIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.layout_gift)
    public View mLayoutGift;
    @BindView(R.id.view_title_gift_red_dot)
    public View mViewTitleGiftRedDot;
    @BindView(R.id.iv_title_gift)
    public ImageView mIvTitleGift;

    /**
     * Titles and counts reach the indicator as matching pairs, and each array's length equals the
     * fragments added for that layout: two for the full set, one for the single set.
     */
    public String[] titles = {"优惠活动", "游戏攻略"};
    public int[] titleCounts = {0, 0};

    public String[] singleTitles = {"优惠活动"};
    public int[] singleCounts = {0};

    /**
     * Page i shows fragments.get(i) under the title at index i of the array passed to the
     * indicator.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public MainFragmentPagerAdapter pagerAdapter;
    /**
     * Read from the intent in onCreate before initPager selects it, defaulting to 0. selectTab
     * keeps it updated.
     */
    public int currentTab = 0;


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

        currentTab = getIntent().getIntExtra("INTENT_KEY_TABINDEX", 0);
        setTitleText("活动攻略");
        // The gift entry is always shown here, and its dot is driven separately by
        // updateGiftRedDot.
        mLayoutGift.setVisibility(View.VISIBLE);
        initPager();
        // Paired with removeListener in onPageExit.
        RedDotManager.getInstance().addListener(this);
        updateGiftRedDot();
    }

    //统计方法
    @Override
    public void onPageExit() {
        super.onPageExit();
        HashMap<String, String> param = new HashMap<>();
        // Fixed entrance id and name are logged together with mDuration from the base class, after
        // super.onPageExit has run.
        param.put("entranceID", "14");
        param.put("entranceName", "活动攻略");
        param.put("duration", String.valueOf(mDuration));
        StatisticsLogger.logEvent("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", param);
        RedDotManager.getInstance().removeListener(this);
    }

    /**
     * 初始化fragment
     */
    public final void initPager() {
        // When the strategy feature is hidden, only the first fragment is added with the single
        // titles. Either way, page 0 is the same fragment type.
        if (FeatureSwitch.isStrategyHidden()) {
            mSimpleViewPagerIndicator.setTitles(singleTitles, singleCounts);
            fragments.add(new Mock3Fragment());
        } else {
            mSimpleViewPagerIndicator.setTitles(titles, titleCounts);
            fragments.add(new Mock3Fragment());
            fragments.add(new Mock1Fragment());
        }
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
                                                    fragments);

        mViewPager.setAdapter(pagerAdapter);
        // With at most two pages, a limit of 1 keeps the neighbouring fragment alive while
        // switching.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes page index and swipe fraction so the indicator follows the finger. For
                // example, halfway from tab 0 to tab 1 gives 0 and 0.5.
                mSimpleViewPagerIndicator.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mSimpleViewPagerIndicator.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectTab(position);
            }
        });

        selectTab(currentTab);
    }

    @OnClick(R.id.iv_title_gift)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_gift:
                // Hides the dot at once on screen, then clears red dot 9 in the manager after
                // opening the gift center.
                mViewTitleGiftRedDot.setVisibility(View.GONE);
                AppRouter.startGiftCenter();
                RedDotManager.getInstance().clearRedDot(9);
                break;
        }
    }


    /**
     * 选择TAB
     */
    public final void selectTab(int index) {
        // When the item actually changes, the pager fires onPageSelected, which moves the
        // indicator. That keeps indicator taps and the intent tab in sync.
        mViewPager.setCurrentItem(index);
        currentTab = index;
    }

    public final void updateGiftRedDot() {
        // Without a bound dot view, nothing changes.
        if (mViewTitleGiftRedDot != null) {
            mViewTitleGiftRedDot.setVisibility(
                    RedDotManager.getInstance().hasRedDot(9) ? View.VISIBLE :
                    View.GONE);
        }
    }

    @Override
    public void onRedDotChanged() {
        updateGiftRedDot();
    }
}
