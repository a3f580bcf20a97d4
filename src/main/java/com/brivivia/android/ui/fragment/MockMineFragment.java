/*
 * Drives the "mine" profile tab around one view binding, created in createContentView and used by
 * every other method. onViewCreated fills the user block, starts a config load, sizes the status
 * bar and title bar, and wires scrolling and pull-to-refresh. Each scroll stores the offset in
 * scrollY and recomputes alphaRatio, which fades in the title bar and switches the status bar
 * style. Pull-to-refresh and onReselected both reload the config, and onConfigLoaded ends the
 * spinner.
 */
package com.brivivia.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.android.databinding.AppFragmentMockMineBinding;
import com.brivivia.android.ui.activity.UserInfoActivity;
import com.brivivia.android.ui.widget.stickynavlayout.CanListenScrollNestedScrollView;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.bumptech.glide.Glide;

import app.dialog.AppRouter;

import util.ActivityVisibility;
import util.DensityUtils;

import toast.ToastUtils;

import presenter.MinePresenter;

import account.UserSession;

public class MockMineFragment extends BaseMvpFragment<MinePresenter>
        implements MinePresenter.MineCallback, View.OnClickListener {

    public int statusBarHeight;   //状态栏高度
    public int scrollY;    //滑动的距离
    public float alphaRatio = 0; //透明度百分比（0.00 ~ 1.00）

    /**
     * Null until createContentView runs, which is why setUserVisibleHint checks it before updating
     * the title bar.
     */
    public AppFragmentMockMineBinding binding;

    public static MockMineFragment newInstance() {
        return new MockMineFragment();
    }

    /**
     * 设置状态栏颜色及文字样式
     */
    public final void setStatusBarDark(boolean isDark) {
        // true gives a white bar with the light-status-bar flag, so the system draws dark icons;
        // false gives a black bar. setSystemUiVisibility replaces the whole flag set, so the false
        // branch also clears the light flag. getActivity() is used unchecked, so this needs an
        // attached activity.
        if (isDark) { //亮色
            ActivityVisibility.setStatusBarColor(R.color.ppx_view_white, getActivity());
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else { //暗色
            ActivityVisibility.setStatusBarColor(R.color.ppx_view_black, getActivity());
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * 根据滚动距离设置渐变
     */
    public final void updateTitleAlpha() {
        // The fade completes over 60dp of scrolling. With maxScroll at 180px, scrollY 45 gives
        // alphaRatio 0.25, scrollY 90 gives 0.5, and anything past 180 is clamped to 1.
        int maxScroll = DensityUtils.dp2px(60);//最大滑动距离
        // 透明度百分比（0.00 ~ 1.00）
        alphaRatio = scrollY * 1.0f / maxScroll;
        if (alphaRatio > 1) {
            alphaRatio = 1;
        }
        if (binding.viewTitleLine != null) {
            // The divider under the title shows only once the bar is fully opaque, that is, once
            // scrollY has reached maxScroll.
            binding.viewTitleLine.setVisibility(alphaRatio == 1 ? View.VISIBLE : View.GONE);
        }
        binding.viewTitleBg.setAlpha(alphaRatio);
        binding.tvTitle.setAlpha(alphaRatio);
        binding.ivSetting.setImageResource(alphaRatio > 0.5 ? R.drawable.app_ic_mine_setting_black : R.drawable.app_ic_mine_setting);
        // The icon fades out and then back in with the swapped image, which is used only above
        // 0.5. Below 0.5, alpha is 1 - 1.5r, so r 0.25 gives 0.625. From 0.5 on, alpha is (r -
        // 0.5) * 1.5 + 0.25, so r 0.5 gives 0.25 and r 1 gives 1.0, and the two branches meet at
        // 0.25.
        if (alphaRatio < 0.5) {
            binding.ivSetting.setAlpha((float) (1 - alphaRatio * 1.5));
        } else {
            binding.ivSetting.setAlpha((float) ((alphaRatio - 0.5) * 1.5 + 0.25));
        }
        setStatusBarDark(alphaRatio >= 0.5);
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);

        // Fills the user block from the local session at once, while loadConfig fetches the page
        // config.
        refreshUserInfo();
        presenter.loadConfig();

        //rl_title_bar
        statusBarHeight = ActivityVisibility.getStatusBarHeight(getActivity());
        binding.viewStatusBar.getLayoutParams().height = statusBarHeight;
        // The title bar is 48dp plus the status bar height, so it extends up behind the status bar
        // by exactly that amount.
        binding.rlTitleBar.getLayoutParams().height = DensityUtils.dp2px(48) + statusBarHeight;

        //NestedScrollView 滚动监听
        binding.scrollView.setOnScrollChangeListener(new CanListenScrollNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });

        //下拉刷新样式
        binding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_purple);

        // Pull-to-refresh reloads only the config; the user block is refreshed separately through
        // onUserStateChanged.
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh() {
        presenter.loadConfig();
    }

    /** The mine tab tapped again: reloads as pull-to-refresh does. */
    public void onReselected() {
        // Shows the spinner by hand, because setRefreshing does not fire the refresh listener;
        // onConfigLoaded hides it again.
        binding.swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onConfigLoaded(MineConfigResp config) {
        // The load can finish after the fragment has left its activity, so the binding is touched
        // only while the activity is alive and the fragment is attached.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onUserStateChanged() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        refreshUserInfo();
    }

    /**
     * When logged in, Glide loads the avatar cropped to a circle, with the default head as
     * placeholder and on error, and shows the nickname and account in place of the login button.
     * When logged out, the default head and the login button show and the user details are hidden.
     */
    public final void refreshUserInfo() {
        if (UserSession.isLoggedIn()) {
            Glide.with(this)
                    .asBitmap()
                    .load(UserSession.getAvatarUrl())
                    .placeholder(R.drawable.app_ic_head_default)
                    .error(R.drawable.app_ic_head_default)
                    .circleCrop()
                    .into(binding.ivHead);
            binding.tvNickname.setText(UserSession.getNickname());
            binding.tvAccount.setText("账号：" + UserSession.getAccount());
            binding.alphaButtonLogin.setVisibility(View.GONE);
            binding.layoutUserInfo.setVisibility(View.VISIBLE);
        } else {
            binding.ivHead.setImageResource(R.drawable.app_ic_head_default);
            binding.alphaButtonLogin.setVisibility(View.VISIBLE);
            binding.layoutUserInfo.setVisibility(View.GONE);
        }
    }

    //NestedScrollView 滚动监听
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.scrollY = scrollY;
        updateTitleAlpha();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The status bar belongs to the whole window, so whenever this tab becomes visible, the
        // style for the current scroll offset is applied again.
        if (isVisibleToUser && binding != null) {
            //fragment可见时，更新状态栏
            updateTitleAlpha();
        }
    }

    @Override
    public View createContentView() {
        binding = AppFragmentMockMineBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @OnClick({R.id.iv_head, R.id.iv_edit, R.id.iv_setting, R.id.alpha_button_login, R.id.layout_jinbi,
            R.id.layout_voucher, R.id.layout_gift, R.id.layout_user_feedback, R.id.layout_user_agreement})
    @Override
    public void onClick(View v) {
        // Profile, coin detail and feedback need a session and send logged-out users to login,
        // with a toast first for coin detail; settings, login, vouchers, gifts and the user
        // agreement open directly.
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.iv_edit:
                if (!UserSession.isLoggedIn()) {
                    AppRouter.openLogin();
                } else {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                }
                break;
            case R.id.iv_setting:
                AppRouter.openSetting();
                break;
            case R.id.alpha_button_login:
                AppRouter.openLogin();
                break;

            case R.id.layout_jinbi:
                if (!UserSession.isLoggedIn()) {
                    ToastUtils.show("请先登录");
                    AppRouter.openLogin();
                } else {
                    AppRouter.openCoinDetail();
                }
                break;
            case R.id.layout_voucher:
                AppRouter.startMyCoupon(getPageSource());
                break;
            case R.id.layout_gift:
                AppRouter.openGiftList();
                break;
            case R.id.layout_user_feedback:
                if (!UserSession.isLoggedIn()) {
                    AppRouter.openLogin();
                } else {
                    AppRouter.openFeedback(7, "盒子问题");
                }
                break;
            case R.id.layout_user_agreement:
                AppRouter.openWebPage(SdkGlobalConfig.getInstance().getUserAgreementUrl());
                break;
        }
    }
}
