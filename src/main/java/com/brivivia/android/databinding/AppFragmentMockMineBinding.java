/*
 * Inflates app_fragment_mock_mine and binds its title bar, scroll and refresh containers and user
 * header views to final fields by id. Unlike AppActivityMainBinding, the root is kept as a plain
 * View, so no cast on it can fail; a missing id still leaves a null field.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.stickynavlayout.CanListenScrollNestedScrollView;

/** View binding of app_fragment_mock_mine, written by hand as the generator would. */
public final class AppFragmentMockMineBinding {
    private final View rootView;
    public final View viewTitleLine;
    public final View viewTitleBg;
    public final TextView tvTitle;
    public final ImageView ivSetting;
    public final View viewStatusBar;
    public final RelativeLayout rlTitleBar;
    public final CanListenScrollNestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ImageView ivHead;
    public final TextView tvNickname;
    public final TextView tvAccount;
    public final TextView alphaButtonLogin;
    public final LinearLayout layoutUserInfo;

    /**
     * alphaButtonLogin is bound as a TextView, so the view under that id in the layout must be one
     * or a subclass.
     */
    private AppFragmentMockMineBinding(View root) {
        rootView = root;
        viewTitleLine = root.findViewById(R.id.view_title_line);
        viewTitleBg = root.findViewById(R.id.view_title_bg);
        tvTitle = root.findViewById(R.id.tv_title);
        ivSetting = root.findViewById(R.id.iv_setting);
        viewStatusBar = root.findViewById(R.id.view_status_bar);
        rlTitleBar = root.findViewById(R.id.rl_title_bar);
        scrollView = root.findViewById(R.id.scroll_view);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        ivHead = root.findViewById(R.id.iv_head);
        tvNickname = root.findViewById(R.id.tv_nickname);
        tvAccount = root.findViewById(R.id.tv_account);
        alphaButtonLogin = root.findViewById(R.id.alpha_button_login);
        layoutUserInfo = root.findViewById(R.id.layout_user_info);
    }

    /**
     * No parent and no attach: the caller must place getRoot into a container itself, and the
     * root's XML layout params are not applied here.
     */
    public static AppFragmentMockMineBinding inflate(LayoutInflater inflater) {
        return new AppFragmentMockMineBinding(inflater.inflate(R.layout.app_fragment_mock_mine, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
