/*
 * Inflates app_activity_main and looks up its views by id once, into final fields that callers
 * read directly. The root must be a FrameLayout, since inflate casts it. An id missing from the
 * layout leaves its field null, because findViewById returns null and nothing checks it.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui2.home.widget.AppBottomBar;

/** View binding of app_activity_main, as the generator would write it. */
public final class AppActivityMainBinding {
    private final FrameLayout rootView;
    public final ViewPager viewPager;
    public final AppBottomBar bottomBar;
    public final LinearLayout layoutFloat;
    public final RelativeLayout layoutNewbieFloat;
    public final ImageView ivNewbieFloat;
    public final ImageView ivNewbieFloatClose;
    public final TextView tvNewbieCountdown;
    public final RelativeLayout layoutWelfareFloat;
    public final ImageView ivWelfareFloat;
    public final ImageView ivWelfareFloatClose;
    public final RelativeLayout layoutMineFloat;
    public final FrameLayout layoutSplash;
    public final ImageView ivSplash;
    public final ImageView ivSplashBg;
    public final TextView tvCountDown;

    /**
     * Each lookup searches the whole tree below the root, so nested views such as the float and
     * splash parts are found at any depth.
     */
    private AppActivityMainBinding(FrameLayout rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.view_pager);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        layoutFloat = rootView.findViewById(R.id.layout_float);
        layoutNewbieFloat = rootView.findViewById(R.id.layout_newbie_float);
        ivNewbieFloat = rootView.findViewById(R.id.iv_newbie_float);
        ivNewbieFloatClose = rootView.findViewById(R.id.iv_newbie_float_close);
        tvNewbieCountdown = rootView.findViewById(R.id.tv_newbie_countdown);
        layoutWelfareFloat = rootView.findViewById(R.id.layout_welfare_float);
        ivWelfareFloat = rootView.findViewById(R.id.iv_welfare_float);
        ivWelfareFloatClose = rootView.findViewById(R.id.iv_welfare_float_close);
        layoutMineFloat = rootView.findViewById(R.id.layout_mine_float);
        layoutSplash = rootView.findViewById(R.id.layout_splash);
        ivSplash = rootView.findViewById(R.id.iv_splash);
        ivSplashBg = rootView.findViewById(R.id.iv_splash_bg);
        tvCountDown = rootView.findViewById(R.id.tv_count_down);
    }

    /**
     * Inflated with no parent and not attached, so the caller must add getRoot to its window.
     * Without a parent, the root's layout_ attributes from the XML are not applied.
     */
    public static AppActivityMainBinding inflate(LayoutInflater inflater) {
        return new AppActivityMainBinding((FrameLayout) inflater.inflate(R.layout.app_activity_main, null, false));
    }

    /**
     * Returns the same inflated root on every call.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
