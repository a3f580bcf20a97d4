/*
 * Hosts the main screen: a ViewPager of bottom-tab fragments built from the static tab list in
 * NewbieConfig, with a splash-ad overlay, floating promotion icons, a newbie-welfare countdown and
 * back-press exit handling. onCreate builds the tabs and pages in initContent. It then decides the
 * launch path in handleLaunchIntent: an SDK-handled intent, a first launch, a logged-out start, or
 * a splash ad. Last, initData starts the presenter loads, whose results come back through this
 * activity's MainView methods. The launch paths end in proceedToMain, which processes the launch
 * intent's extras once, guarded by intentHandled. Shared state lives in static fields (the splash
 * flags, the countdown listener, NewbieConfig's lists) and in per-float closed flags that are
 * reset on login.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SplashInfo;
import com.brivivia.android.databinding.AppActivityMainBinding;
import com.brivivia.android.ui.dialog.AppExitDialog;
import com.brivivia.android.ui.fragment.HomeGameHubFragment;
import com.brivivia.android.ui.fragment.MockMineFragment;
import com.brivivia.android.ui.fragment.OpenServerListFragment;
import com.brivivia.android.ui2.home.HomeFragment;
import com.brivivia.android.ui2.home.bean.HomeADSplashCache;
import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;
import com.brivivia.android.ui2.home.bean.HomeBottomTabCache;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.brivivia.android.ui2.home.widget.AppBottomBar;
import com.brivivia.android.ui2.welfare.WelfareCenterFragment;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.HomeFloatInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import account.UserSession;

import common.AccountRefresher;
import feature.FeatureSwitch;
import common.FloatLayoutHelper;
import common.PathConfig;
import common.UnreadChecker;

import config.AppConfig;
import core.SdkManager;

import guide.LoginGuideDialog;

import helper.ActivityHelper;

import homedata.DefaultBottomTabs;
import homedata.NewbieConfig;

import logging.Log;

import app.dialog.AppRouter;
import app.dialog.GameRecommendScheduler;
import manager.LoginGuideState;
import manager.MsgCountManager;
import manager.NewbieCountdownManager;
import app.dialog.PendingActionRunner;
import app.dialog.PhoneLoginHelper;
import app.dialog.PopupManager;
import app.dialog.SdkIntentHandler;
import manager.UpdateChecker;
import app.dialog.UserManager;

import monitor.AppStateMonitor;

import presenter.MainPresenter;
import presenter.SessionPresenter;

import rank.RankConfig;

import report.Reporter;

import startup.StartupInitializer;

import stat.EventTracker;
import stats.StatisticsLogger;

import task.LaunchTaskRunner;

import tools.BitmapUtil;
import tools.HashUtil;
import tools.MsgBus;
import toast.ToastUtils;

import track.PageTracker;

import util.ActivityVisibility;
import util.DiskCache;

/**
 * APP 主界面, 包含底部 tab, 同时会显示启动广告界面、退出提示等
 */
public class MainActivity
        extends BaseMvpActivity<MainPresenter>
        implements MainPresenter.MainView, MsgCountManager.OnMsgCountChangedListener, MsgBus.Receiver {
    /**
     * Set to true in onCreate. It is static, so it can be read without an instance of this
     * activity.
     */
    public static boolean appLaunched = false;
    /**
     * True while the splash overlay is meant to be on screen. It is reset in onCreate, set in
     * handleLaunchFlow and showSplashAd, and cleared in skipSplash or when the splash image file
     * is missing.
     */
    public static boolean splashShowing = false;
    /**
     * The static reference to the listener handed to NewbieCountdownManager. It is cleared in
     * onDestroy, so the static field no longer references this activity's views.
     */
    public static NewbieCountdownManager.CountdownListener countdownListener;

    /**
     * Posts showFirstLaunchDialog 500 ms later on a Handler bound to the calling thread's Looper,
     * so the game page opens after the guide has finished.
     */
    public static void openGuideAndAutoDownload(AppInfo appInfo) {
        Log.d("==>MainActivity,引导结束。打开指定游戏并自动下载");
        new Handler().postDelayed(() -> showFirstLaunchDialog(appInfo), 500L);
    }

    /**
     * Opens the given app's page and starts its download. The fixed string is the source label
     * passed to the router.
     */
    public static void showFirstLaunchDialog(AppInfo appInfo) {
        AppRouter.openAppAndDownload(appInfo.getAppId(), appInfo.getAppName(), "首次启动弹出游戏");
    }

    /**
     * Assigned in createContentView. Every other method reaches its views through it, so none of
     * them may run before that.
     */
    public AppActivityMainBinding binding;

    /**
     * 底部导航 Fragment 列表, 根据底部 tab 配置生成
     */
    public ArrayList<Fragment> fragments;
    /**
     * These are reused across process restore: initContent first picks up fragments the
     * FragmentManager recreated, and buildFragmentList creates only the ones still null.
     * openServerFragment is only ever filled from restored fragments.
     */
    public HomeFragment homeFragment;
    public HomeGameHubFragment gameHubFragment;
    public WelfareCenterFragment welfareFragment;
    public OpenServerListFragment openServerFragment;
    public MockMineFragment mineFragment;

    /**
     * 底部 tab ViewPager 的适配器
     */
    public MainFragmentPagerAdapter pagerAdapter;
    /**
     * 启动广告信息
     */
    public SplashInfo splashInfo;
    /**
     * Created lazily with a null view by resetSession or onReceive, then reused.
     */
    public SessionPresenter sessionPresenter;
    /**
     * The time of the last first back press on the first page. A second press within 2000 ms of it
     * exits.
     */
    public long lastBackPressTime;
    /**
     * Set by handleAllIntentExtras, so handlePendingIntent processes the launch intent at most
     * once. onNewIntent does not check it.
     */
    public boolean intentHandled = false;

    /**
     * Confirming exit marks the SDK as not running and finishes the activity. Cancelling leaves
     * everything as it was.
     */
    public final AppExitDialog.OnExitListener exitDialogListener = new AppExitDialog.OnExitListener() {
        @Override
        public void onConfirm() {
            SdkManager.getInstance().setRunning(false);
            finish();
        }

        @Override
        public void onCancel() {
        }
    };
    /**
     * 悬浮窗是否被手动关闭，重新登录后重置
     */
    public boolean newbieFloatClosed = false;
    /**
     * Like newbieFloatClosed, these are set by the float's close button and cleared only in
     * onLoginSuccess.
     */
    public boolean mineFloatClosed = false;
    public boolean welfareFloatClosed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. The splash flag is reset first. The tabs, pager and listeners are
        // built before handleLaunchIntent, because the launch flow shows or hides layoutSplash and
        // may select tabs. Only after that does initData start the network loads.
        super.onCreate(savedInstanceState);
        setPageName("主界面");
        ActivityHelper.init(this);
        splashShowing = false;
        appLaunched = true;
        initContent();
        handleLaunchIntent(getIntent());
        initData();
        MsgBus.register(this, "MSG_REFRESH_APP_DATA");
    }

    @Override
    public View createContentView() {
        // Inflated here; the root becomes the activity's content view.
        binding = AppActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from the message-count manager, puts the session state back to 0
        // if a user is logged in, and releases the countdown manager. The static listener is then
        // nulled so it stops holding this activity's views.
        super.onDestroy();
        MsgCountManager.getInstance().removeListener(this);
        if (UserSession.isLoggedIn()) {
            UserSession.getInstance().setState(0);
        }
        NewbieCountdownManager.getInstance().release();
        countdownListener = null;
    }

    @Override
    public void onGotAppGlobalConfig() {
        Log.d("MainActivity 拉取appconfig");
        Log.debug(NewbieCountdownManager.TAG, "MainActivity 拉取appconfig=");
        // The binding views and Glide.with(this) below need a live activity, so callbacks that
        // arrive after destruction stop here.
        if (!ActivityVisibility.isAlive(this)) {
            return;
        }
        // The global switch turns off both floats. It returns without touching the layouts, so
        // they keep their current visibility.
        if (FeatureSwitch.isFloatDisabled()) {
            return;
        }
        // The newbie float is shown only when its switch allows it, the user has not closed it,
        // and the pager is not on index 0. For example, on index 0 the layout is set to GONE
        // whatever the config says.
        if (!FeatureSwitch.isNewbieFloatDisabled() && !newbieFloatClosed && binding.viewPager.getCurrentItem() != 0) {
            Log.debug(NewbieCountdownManager.TAG, "onGotAppGlobalConfig FloatInfoNewbieWelfare=" + AppConfig.newbieWelfareFloatInfo);
            showFloatView(AppConfig.newbieWelfareFloatInfo, binding.ivNewbieFloat, binding.ivNewbieFloatClose, binding.layoutNewbieFloat);
        } else {
            binding.layoutNewbieFloat.setVisibility(View.GONE);
        }
        if (welfareFloatClosed) {
            binding.layoutWelfareFloat.setVisibility(View.GONE);
        } else {
            showFloatView(AppConfig.welfareFloatInfo, binding.ivWelfareFloat, binding.ivWelfareFloatClose, binding.layoutWelfareFloat);
        }
    }

    /**
     * Loads the icon URL into a CustomTarget first and only acts once it is ready. Then it loads
     * the URL again into iconView, shows the layout, and wires the click and close handlers. A
     * null view, null info or empty URL hides the layout straight away, as does a cleared load.
     */
    public final void showFloatView(HomeFloatInfo floatInfo, ImageView iconView, ImageView closeView, RelativeLayout floatLayout) {
        if (iconView != null && floatInfo != null && !TextUtils.isEmpty(floatInfo.getIconUrl())) {
            Glide.with(this).load(floatInfo.getIconUrl()).into(new CustomTarget<Drawable>() {
                // 手动关闭悬浮窗，并记录关闭状态
                private void closeFloat(RelativeLayout layout, View view) {
                    layout.setVisibility(View.GONE);
                    // The three float layouts are told apart by view id, so the close state is
                    // kept per float. A layout outside these three gets no flag.
                    if (binding.layoutNewbieFloat.getId() == layout.getId()) {
                        newbieFloatClosed = true;
                    } else if (binding.layoutMineFloat.getId() == layout.getId()) {
                        mineFloatClosed = true;
                    } else if (binding.layoutWelfareFloat.getId() == layout.getId()) {
                        welfareFloatClosed = true;
                    }
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (!ActivityVisibility.isAlive(MainActivity.this)) {
                        return;
                    }
                    // The delivered drawable is not used directly. A second request with the
                    // application context puts the image into iconView.
                    Glide.with(BaseApplication.getAppContext()).load(floatInfo.getIconUrl()).into(iconView);
                    // When logged in, the newbie layout's visibility depends on the countdown's
                    // remaining time, so updateNewbieFloat decides instead of showing it
                    // unconditionally.
                    if (UserSession.isLoggedIn() && binding.layoutNewbieFloat.getId() == floatLayout.getId()) {
                        updateNewbieFloat();
                    } else {
                        floatLayout.setVisibility(View.VISIBLE);
                    }
                    floatLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The float's own jump info is the default target. The newbie icon
                            // overrides it below.
                            JumpInfo jumpInfo = floatInfo.getJumpInfo();
                            // The newbie icon requires login: a logged-out click shows a toast and
                            // opens login instead. A logged-in click jumps to
                            // AppConfig.newbieWelfareJumpInfo, tagged with a source label when
                            // present.
                            if (binding.ivNewbieFloat == iconView) {
                                if (!UserSession.isLoggedIn()) {
                                    ToastUtils.show("请先登录");
                                    AppRouter.openLogin();
                                    return;
                                }
                                jumpInfo = AppConfig.newbieWelfareJumpInfo;
                                if (jumpInfo != null) {
                                    jumpInfo.setSource("盒子首页悬浮窗进入新人福利H5界面");
                                }
                            }
                            AppRouter.jump(jumpInfo);
                        }
                    });
                    // Closing sets the matching flag, so later calls to onGotAppGlobalConfig or
                    // updateNewbieFloat keep the float hidden until the next login.
                    closeView.setOnClickListener(view -> closeFloat(floatLayout, view));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // When Glide clears the target, the float is hidden, so it never shows without
                    // a loaded icon.
                    floatLayout.setVisibility(View.GONE);
                }
            });
        } else {
            floatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * refreshBottomTabs must run first: the bar, the fragment list and the default selection all
     * read NewbieConfig.sBottomBarInfos, which it fills from cache or defaults when empty.
     */
    public final void initContent() {
        refreshBottomTabs();
        // 导航栏初始化
        binding.bottomBar.init(this);
        try {
            // After process restore, the FragmentManager has already recreated the tab fragments.
            // They are adopted here so buildFragmentList does not add second instances. Any
            // exception is only printed.
            List<Fragment> existFragments = getSupportFragmentManager().getFragments();
            if (existFragments != null && existFragments.size() >= 1) {
                for (Fragment existFragment : existFragments) {
                    if (existFragment instanceof HomeFragment) {
                        homeFragment = (HomeFragment) existFragment;
                    } else if (existFragment instanceof HomeGameHubFragment) {
                        gameHubFragment = (HomeGameHubFragment) existFragment;
                    } else if (existFragment instanceof WelfareCenterFragment) {
                        welfareFragment = (WelfareCenterFragment) existFragment;
                    } else if (existFragment instanceof OpenServerListFragment) {
                        openServerFragment = (OpenServerListFragment) existFragment;
                    } else if (existFragment instanceof MockMineFragment) {
                        mineFragment = (MockMineFragment) existFragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        buildFragmentList();

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.clear();
        // Setting the offscreen limit to the fragment count keeps every tab page alive. For
        // example, with 4 tabs the limit is 4, so switching tabs never destroys a page's view.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(pagerAdapter);

        setupListeners();

        // 默认选中 tab（首页）
        int pos = findTabPosition(1);
        selectTab(pos, 0);
        // Listening for count changes keeps the badge in sync through onMsgCountChanged. The first
        // updateBottomBarBadge call sets the badge's starting value.
        MsgCountManager.getInstance().addListener(this);
        updateBottomBarBadge();

        initBottomScroll();
    }

    /**
     * Starts the presenter loads for tabs, config and account, the update check, the one-key-login
     * preload and the countdown listener. The presenter reports back through this activity's
     * MainView methods.
     */
    public final void initData() {
        StartupInitializer.init();
        mPresenter.loadHomeTabs();
        mPresenter.loadAppConfig();
        mPresenter.loadAccountData();
        Log.d("首页,检查更新");
        // 检查更新
        UpdateChecker.getInstance().check(true);
        PhoneLoginHelper.getInstance().preloadOneKeyLogin();
        // 注册全局倒计时监听
        registerCountdownListener();
    }

    /**
     * Called from proceedToMain. The dialog appears only when the feature switch allows it and
     * LoginGuideState says it has not been shown yet.
     */
    public final void showLoginGuideDialog() {
        if (!FeatureSwitch.isLoginGuideEnabled()) {
            return;
        }
        if (LoginGuideState.getInstance().isShown()) {
            return;
        }
        // 显示登录引导框
        new LoginGuideDialog(this).show();
    }

    /**
     * The listener is kept in the static field and registered with NewbieCountdownManager. onTick
     * updates the countdown text only while the activity is alive and visible and the newbie
     * layout is showing. A tick with time <= 0 hides the layout.
     */
    public final void registerCountdownListener() {
        countdownListener = new NewbieCountdownManager.CountdownListener() {
            @Override
            public void onTick(long time, String content) {
                // 检查当前Activity状态，如果不可见则取消更新
                if (!ActivityVisibility.isAlive(MainActivity.this)) {
                    return;
                }
                if (!ActivityVisibility.isVisible(MainActivity.this)) {
                    return;
                }
                // 只在倒计时布局可见时更新
                if (binding.layoutNewbieFloat.getVisibility() == View.VISIBLE) {
                    if (time <= 0) {
                        // 倒计时结束，隐藏布局
                        binding.layoutNewbieFloat.setVisibility(View.GONE);
                    } else {
                        // 更新倒计时文本
                        binding.tvNewbieCountdown.setVisibility(View.VISIBLE);
                        binding.tvNewbieCountdown.setText(content);
                    }
                }
            }

            @Override
            public void onFinish() {
                // 倒计时结束，隐藏布局
                binding.layoutNewbieFloat.setVisibility(View.GONE);
            }
        };
        NewbieCountdownManager.getInstance().setListener(countdownListener);
    }

    /**
     * The order is: jump after login, then tab selection, then the customer-service chat. The flag
     * is set afterwards, so handlePendingIntent does not repeat this for the same launch intent.
     */
    public final void handleAllIntentExtras(Intent intent) {
        // 登录后跳转
        handleJumpAfterLogin(intent);
        // 获取主界面Tab的相关数据
        handleTabIntent(intent);
        // 获取客服消息通知
        handleNotifyIntent(intent);
        intentHandled = true;
    }

    /**
     * The jumpAfterLogin extra is a URL-encoded JSON string. It is decoded, parsed into a JumpInfo
     * and routed. An empty value is skipped, and decode or parse failures are caught and printed.
     */
    public final void handleJumpAfterLogin(Intent intent) {
        if (intent != null) {
            String jumpInfoJson = intent.getStringExtra("jumpAfterLogin");
            Log.debug(getClass().getSimpleName(), jumpInfoJson);
            if (!TextUtils.isEmpty(jumpInfoJson)) {
                try {
                    jumpInfoJson = URLDecoder.decode(jumpInfoJson);
                    AppRouter.jump(JumpInfo.parse(jumpInfoJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * tabId is a bottom-tab type, not an index. A missing value reads as -1, and anything <= 0 is
     * ignored. For home (type 1), subTabType is turned into a top-tab index. For example, with
     * subTabType 5 at index 2 of sHomeTabInfos, this calls selectTab(findTabPosition(1), 2). For
     * the game hub (type 2), subTabType goes out on the bus and the raw subTabId extra is passed
     * through.
     */
    public final void handleTabIntent(Intent intent) {
        if (intent != null) {
            int tabId = intent.getIntExtra("tabId", -1);
            if (tabId <= 0) {
                return;
            }
            int subTabId = intent.getIntExtra("subTabId", 0);
            // 子tab 的类型，筛选
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent. So a missing subTabType yields
                // sub-tab 0, and a missing appRankClassId leaves RankConfig unchanged.
                int subTabType = bundle.getInt("subTabType");
                // 子tab 的id，定位已创建的子tab位置
                int appRankClassId = bundle.getInt("appRankClassId");
                // 首页
                if (tabId == 1) {
                    // 获取subTabPosition的坐标，子类型转坐标
                    subTabId = findSubTabPosition(tabId, subTabType);
                    if (appRankClassId > 0) {
                        // 记录
                        RankConfig.sClassId = appRankClassId;
                    }
                    // The class id is posted even when it is 0. The receiver decides what 0 means.
                    MsgBus.post("BUS_HOME_RANK_CHANGE_TAB_BY_CLASS_ID", appRankClassId);

                }
                // 游戏大厅
                else if (tabId == 2) {
                    MsgBus.post("BUS_GAME_HUB_TO_SHOW_TAB_TYPE", subTabType);
                }
            }

            selectTab(findTabPosition(tabId), subTabId);
        }
    }

    public final void handleNotifyIntent(Intent intent) {
        // This extra key belongs to the customer-service SDK's notification. Opening the chat and
        // then replacing the activity's intent with an empty one keeps later getIntent reads from
        // reopening it.
        if (intent != null && intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            AppRouter.openServiceChat();
            // 处理后清除Intent数据
            setIntent(new Intent());
        }
    }

    /**
     * If the SDK handler consumes the intent, the splash is hidden and the launch flow is skipped.
     * The intent's extras are then left for handlePendingIntent, which onResume calls when the
     * guide has finished and the user is logged in.
     */
    public final void handleLaunchIntent(Intent intent) {
        if (SdkIntentHandler.getInstance().handleIntent(this, intent)) {
            binding.layoutSplash.setVisibility(View.GONE);
        } else {
            handleLaunchFlow(intent);
        }
    }

    /**
     * There are three cases. On first launch, the guide-to-game task is queued, the first-launch
     * flag is cleared and no splash is shown. When logged out, proceedToMain runs through
     * LaunchTaskRunner. When logged in, a cached splash is shown if available; otherwise
     * proceedToMain runs after 2000 ms.
     */
    public final void handleLaunchFlow(Intent intent) {
        if (UserManager.getInstance().isFirstLaunch()) {
            final AppInfo pendingApp = NewbieConfig.sPopAppInfo;
            Log.d("==>MainActivity,指定游戏信息，sPopAppInfo=" + NewbieConfig.sPopAppInfo);
            if (pendingApp != null) {
                LaunchTaskRunner.run(() -> MainActivity.openGuideAndAutoDownload(pendingApp));
            }
            UserManager.getInstance().clearFirstLaunch();
            this.splashInfo = null;
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            LaunchTaskRunner.run(new LaunchTaskRunner.Task() {
                @Override
                public void execute() {
                    proceedToMain();
                }
            });
            return;
        }
        //获取缓存
        if (NewbieConfig.sSplashInfos == null || NewbieConfig.sSplashInfos.size() == 0) {
            // The static splash list may be empty when it was not prepared earlier in this
            // process, so the disk cache is read to fill it.
            loadSplashCache();

        }
        if (NewbieConfig.sSplashInfos != null && NewbieConfig.sSplashInfos.size() > 0) {
            Log.d("==>MainActivity,显示闪屏广告=" + NewbieConfig.sSplashInfos);
            // The flag and the overlay are set before the image loads. showSplashAd turns both off
            // again when the image file is missing.
            splashShowing = true;
            binding.layoutSplash.setVisibility(View.VISIBLE);
            showSplashAd(pickSplashInfo(NewbieConfig.sSplashInfos));
            ActivityVisibility.applyStatusBarStyle(true, this);
        } else {
            new Handler().postDelayed(() -> proceedToMain(), 2000L);
        }

    }

    /**
     * The image is read only from a local file named by hashing its URL inside
     * PathConfig.splashDir; nothing is downloaded here. A missing file hides the splash and goes
     * straight to proceedToMain. A null splashInfo only hides the overlay.
     */
    public final void showSplashAd(SplashInfo splashInfo) {
        if (splashInfo == null) {
            binding.layoutSplash.setVisibility(View.GONE);
            return;
        }

        String splashFilePath = PathConfig.splashDir + HashUtil.hash(splashInfo.getImageUrl());

        File imageFile = new File(splashFilePath);
        if (imageFile.exists()) {
            Glide.with(this).load(imageFile).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Log.d("==>MainActivity,显示闪屏广告");
                    binding.layoutSplash.setVisibility(View.VISIBLE);
                    binding.ivSplash.setImageDrawable(resource);
                    // The background is a blurred bitmap copy of the same drawable, drawn behind
                    // the splash image.
                    binding.ivSplashBg.setImageBitmap(BitmapUtil.blur(BitmapUtil.toBitmap(resource), 100, false));
                    // Ticks come back through onCountDown, which calls skipSplash when the count
                    // reaches 0.
                    mPresenter.startCountDown();

                    // The shown splash is stored for the click handler, and its URL is recorded as
                    // shown, so pickSplashInfo rotates to another ad on the next launch.
                    MainActivity.this.splashInfo = splashInfo;
                    UserManager.getInstance().addShownSplash(splashInfo.getImageUrl());
                    EventTracker.trackShow("OPEN_AD_SPLASH");
                    MainActivity.splashShowing = true;
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {
            MainActivity.splashShowing = false;
            binding.layoutSplash.setVisibility(View.GONE);
            // Without a ready image there is no countdown, so the launch sequence has to continue
            // here.
            proceedToMain();
        }
    }

    public final void setupListeners() {
        // A click on another position logs the click and selects it. A click on the current
        // position calls onReselected on the fragment chosen by bar index. Index 2 notifies both
        // the welfare and the open-server fragment, whichever exist.
        binding.bottomBar.setOnItemClickListener(new AppBottomBar.OnItemClickListener() {
            @Override
            public void onItemClick(HomeBottomBarInfo item) {
                int pos = item.getPosition();
                if (pos != binding.viewPager.getCurrentItem()) {
                    handleBottomTabClick(pos);
                    selectTab(pos, -1);
                    return;
                }

                switch (pos) {
                    case 0:
                        if (homeFragment != null) {
                            homeFragment.onReselected();
                        }
                        break;
                    case 1:
                        if (gameHubFragment != null) {
                            gameHubFragment.onReselected();
                        }
                        break;
                    case 2:
                        if (welfareFragment != null) {
                            welfareFragment.onReselected();
                        }
                        if (openServerFragment != null) {
                            openServerFragment.onReselected();
                        }
                        break;
                    case 3:
                        if (mineFragment != null) {
                            mineFragment.onReselected();
                        }
                        break;
                }
            }
        });

        // 监听页面切换
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // This runs for swipes and for setCurrentItem changes. selectTab runs again for
                // the new position with -1 as sub-tab, so the floats and status bar follow swipes
                // too.
                updateAdState();
                selectTab(pos, -1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Shows the newbie float and its countdown text only when floats are enabled, the newbie float
     * is enabled and not closed, the pager is off index 0, the config exists and time remains. For
     * example, a remaining time of 0 hides it. When the global switch is off, the method returns
     * without changing visibility.
     */
    public void updateNewbieFloat() {
        if (FeatureSwitch.isFloatDisabled()) {
            return;
        }
        if (FeatureSwitch.isNewbieFloatDisabled() || newbieFloatClosed || binding.viewPager.getCurrentItem() == 0) {
            binding.layoutNewbieFloat.setVisibility(View.GONE);
            return;
        }
        if (AppConfig.newbieWelfareFloatInfo != null) {
            if (NewbieCountdownManager.getInstance().getRemainTime() <= 0) {
                Log.debug(NewbieCountdownManager.TAG, "倒计时参数<=0,不显示新人福利浮标");
                binding.layoutNewbieFloat.setVisibility(View.GONE);
            } else {
                Log.debug(NewbieCountdownManager.TAG, "倒计时参数 显示个人中心tab上的新人福利浮标和倒计时");
                binding.layoutNewbieFloat.setVisibility(View.VISIBLE);
                binding.tvNewbieCountdown.setVisibility(View.VISIBLE);
            }
        } else {
            binding.layoutNewbieFloat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Game recommendations stop while the activity is paused. onResume re-evaluates them
        // through updateAdState.
        GameRecommendScheduler.cancelRecommend();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the guide has finished, a logged-in user gets the launch intent processed at once.
        // A first launch with a pending game instead goes through LaunchTaskRunner. The popup
        // queue does not run for SDK launches.
        updateAdState();
        AppStateMonitor.onResume();
        boolean loggedIn = UserManager.getInstance().isLoggedIn();

        if (GuideActivity.guideFinished) {
            if (loggedIn) {
                handlePendingIntent();

            } else if (UserManager.getInstance().isFirstLaunch() && NewbieConfig.sPopAppInfo != null) {
                LaunchTaskRunner.run(this::handlePendingIntent);


            }
        }

        if (!SdkIntentHandler.isFromSdk()) {
            PopupManager.getInstance().runQueue(false);
        }

        if (loggedIn) {
            UnreadChecker.check();
            AccountRefresher.refresh(false);
        }
    }

    /**
     * Finds the first bar entry whose type matches. It returns 0 when nothing matches or the list
     * is empty, so an unknown type selects the first tab. For example, with types [1,2,4], type 4
     * gives 2 and type 3 gives 0.
     */
    public final int findTabPosition(int tabId) {
        int realPos = 0;
        if (NewbieConfig.sBottomBarInfos != null && NewbieConfig.sBottomBarInfos.size() > 0) {
            for (int i = 0; i < NewbieConfig.sBottomBarInfos.size(); i++) {
                if (NewbieConfig.sBottomBarInfos.get(i).getType() == tabId) {
                    realPos = i;
                    break;
                }
            }
        }
        Log.d("首页计算底部导航栏坐标：接收底部tab类型为=" + tabId + "，计算后，realPos为：" + realPos);
        return realPos;
    }

    /**
     * Fills the static tab list from cache or defaults when it is empty. It then records a
     * page-track entry named after the first tab, since that tab is selected on start.
     */
    public final void refreshBottomTabs() {
        // 底部导航数据
        if (NewbieConfig.sBottomBarInfos == null || NewbieConfig.sBottomBarInfos.size() == 0) {
            Log.d("==>首页底部tab无数据");
            loadBottomTabCache();
        } else {
            Log.d("==>首页底部tab有数据");
        }
        if (NewbieConfig.sBottomBarInfos != null && NewbieConfig.sBottomBarInfos.size() > 0) {
            HomeBottomBarInfo homeBottomBarInfo = NewbieConfig.sBottomBarInfos.get(0);
            PageTracker.record(getPageName(), getFromPageName(), homeBottomBarInfo.getName());
        }
    }

    /**
     * The fallback order is the disk-cached parcel, then DefaultBottomTabs when there is no parcel
     * or it holds no entries. The result is copied into a new ArrayList. An exception leaves
     * sBottomBarInfos unchanged, so callers still need their own empty checks.
     */
    public final void loadBottomTabCache() {
        try {
            Parcel parcel = DiskCache.get(this).getParcel("KEY_SPLASH_PREPARE_LOAD_HOME_BOTTOM_TAB_DATA");
            if (parcel == null) {
                Log.d("==>首页底部tab数据为空，没缓存，使用默认数据");
                ArrayList<HomeBottomBarInfo> bottomTabTemps = DefaultBottomTabs.create();
                if (bottomTabTemps != null && bottomTabTemps.size() > 0) {
                    NewbieConfig.sBottomBarInfos = new ArrayList<>();
                    NewbieConfig.sBottomBarInfos.addAll(bottomTabTemps);
                }
            } else {
                HomeBottomTabCache homeBottomTabCache = HomeBottomTabCache.CREATOR.createFromParcel(parcel);
                if (homeBottomTabCache != null && homeBottomTabCache.getList() != null && homeBottomTabCache.getList().size() > 0) {
                    NewbieConfig.sBottomBarInfos = new ArrayList<>();
                    NewbieConfig.sBottomBarInfos.addAll(homeBottomTabCache.getList());
                    Log.d("==首页底部tab数据为空,获取缓存成功。");
                } else {
                    Log.d("==>首页底部tab数据为空，缓存没数据，使用默认数据");
                    ArrayList<HomeBottomBarInfo> bottomTabTemps = DefaultBottomTabs.create();
                    if (bottomTabTemps != null && bottomTabTemps.size() > 0) {
                        NewbieConfig.sBottomBarInfos = new ArrayList<>();
                        NewbieConfig.sBottomBarInfos.addAll(bottomTabTemps);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list in place, one fragment per bar entry and in bar order, reusing existing
     * instances. Types other than 1–4 add nothing, so pager indexes match bar indexes only when
     * every type is 1–4.
     */
    public final void buildFragmentList() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();

        if (NewbieConfig.sBottomBarInfos != null && NewbieConfig.sBottomBarInfos.size() > 0) {
            for (int i = 0; i < NewbieConfig.sBottomBarInfos.size(); i++) {
                int type = NewbieConfig.sBottomBarInfos.get(i).getType();
                switch (type) {
                    case 1:
                        if (homeFragment == null) {
                            homeFragment = HomeFragment.newInstance();
                        }
                        fragments.add(homeFragment);
                        break;
                    case 2:
                        if (gameHubFragment == null) {
                            gameHubFragment = HomeGameHubFragment.newInstance();
                        }
                        fragments.add(gameHubFragment);
                        break;
                    case 3:
                        if (welfareFragment == null) {
                            welfareFragment = WelfareCenterFragment.newInstance();
                        }
                        fragments.add(welfareFragment);
                        break;
                    case 4:
                        if (mineFragment == null) {
                            mineFragment = MockMineFragment.newInstance();
                        }
                        fragments.add(mineFragment);
                        break;
                }
            }
        }
    }

    /**
     * pos is a bar index, and subTabPos goes to the home or game-hub fragment; click and swipe
     * paths pass -1. An empty tab list makes this a no-op. When the entry at pos is null, the type
     * defaults to 1 (home).
     */
    public final void selectTab(int pos, int subTabPos) {
        if (NewbieConfig.sBottomBarInfos == null || NewbieConfig.sBottomBarInfos.size() == 0) {
            return;
        }
        binding.bottomBar.select(NewbieConfig.sBottomBarInfos.get(pos));
        binding.viewPager.setCurrentItem(pos);
        int type = 1;
        if (NewbieConfig.sBottomBarInfos.get(pos) != null) {
            type = NewbieConfig.sBottomBarInfos.get(pos).getType();
        }

        switch (type) {
            case 1:
                binding.layoutFloat.setVisibility(View.VISIBLE);
                if (homeFragment != null) {
                    homeFragment.selectSubTab(subTabPos);
                }
                // Re-running the config callback refreshes the floats on tab change. The line
                // after it then hides the newbie float on the home tab, even when home sits at an
                // index other than 0.
                onGotAppGlobalConfig();
                binding.layoutNewbieFloat.setVisibility(View.GONE);
                ActivityVisibility.applyStatusBarStyle(true, this);
                break;
            case 2:
                binding.layoutFloat.setVisibility(View.GONE);
                if (gameHubFragment != null) {
                    gameHubFragment.selectSubTab(subTabPos);
                }
                // The game hub uses a white status bar with dark icons, set directly on the window
                // before the shared style call.
                setStatusBarColorRes(R.color.ppx_view_white);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                ActivityVisibility.applyStatusBarStyle(false, this);
                break;
            case 3:
                binding.layoutFloat.setVisibility(View.GONE);
                // The status bar style for type 3 depends only on whether an open-server fragment
                // has been restored.
                if (openServerFragment != null) {
                    ActivityVisibility.applyStatusBarStyle(false, this);
                } else {
                    ActivityVisibility.applyStatusBarStyle(true, this);
                }
                break;
            case 4:
                binding.layoutFloat.setVisibility(View.VISIBLE);
                onGotAppGlobalConfig();
                binding.layoutMineFloat.setVisibility(View.GONE);
                binding.layoutWelfareFloat.setVisibility(View.GONE);
                // Counter key 3 is the one updateBottomBarBadge reads. Entering tab type 4 clears
                // it, and the two floats are hidden on this tab.
                MsgCountManager.getInstance().clearCount(3);
                ActivityVisibility.applyStatusBarStyle(true, this);
                break;
        }
    }

    /**
     * The badge goes on the bar index of type 4. When no such tab exists, findTabPosition returns
     * 0 and the badge lands on the first tab.
     */
    public final void updateBottomBarBadge() {
        int realPos = findTabPosition(4);
        int instantMsgCount = MsgCountManager.getInstance().getCount(3);
        binding.bottomBar.setBadge(realPos, instantMsgCount);
    }

    /**
     * Returns null when there is no tab data, so callers have to check before using the bar.
     */
    public AppBottomBar getBottomBar() {
        if (NewbieConfig.sBottomBarInfos != null && NewbieConfig.sBottomBarInfos.size() > 0) {
            return binding.bottomBar;
        }
        return null;
    }

    public void setBottomBarVisible(boolean visible) {
        binding.bottomBar.setVisible(visible);
    }

    /**
     * Clears the user and the customer-service login, reloads tabs, config and session for the
     * logged-out state, and stops the newbie countdown. The float-closed flags are not reset here;
     * that happens on login.
     */
    @Override
    public void onLogout() {
        Log.d("onLogout");
        UserManager.getInstance().setUserInfo(null);
        Unicorn.logout();
        MsgCountManager.getInstance().refresh();

        mPresenter.loadHomeTabs();
        mPresenter.loadAppConfig();
        resetSession();

        NewbieCountdownManager.getInstance().cancel();
        // 隐藏新人福利倒计时
        binding.tvNewbieCountdown.setVisibility(View.GONE);
    }

    /**
     * The session presenter is created once with a null view. Every call reloads the session and
     * then the account data.
     */
    public final void resetSession() {
        if (sessionPresenter == null) {
            sessionPresenter = new SessionPresenter(null);
        }
        sessionPresenter.load();
        mPresenter.loadAccountData();
    }

    @Override
    public void onLoginSuccess() {
        Log.d("MainActivity onLoginSuccess==");
        // 重置状态，重新登录需要重新显示
        newbieFloatClosed = false;
        mineFloatClosed = false;
        welfareFloatClosed = false;
        PendingActionRunner.getInstance().scheduleRun();
        MsgCountManager.getInstance().refresh();

        mPresenter.loadHomeTabs();
        mPresenter.loadAppConfig();

        if (!SdkIntentHandler.isFromSdk()) {
            PopupManager.getInstance().runQueue(true);
        }

        // 登录成功后，可能有Intent未处理
        SdkIntentHandler.getInstance().runJumpAfterLogin();
        UnreadChecker.check();
        AccountRefresher.refresh(true);
        resetSession();
    }

    /**
     * Game recommendations run only when the splash is hidden and the pager is on index 0; every
     * other state cancels them. This is called on each touch, on resume, on page change and when
     * the splash is skipped.
     */
    public final void updateAdState() {
        if (binding.layoutSplash.getVisibility() == View.VISIBLE) {
            // 闪屏显示中，取消游戏推荐
            GameRecommendScheduler.cancelRecommend();
        } else if (binding.viewPager.getCurrentItem() == 0) {
            // 显示首页, 开始推荐游戏
            GameRecommendScheduler.scheduleRecommend();
        } else {
            GameRecommendScheduler.cancelRecommend();
        }
    }

    /**
     * The shown-ad record is a single string checked with contains. The first ad whose URL is not
     * in it wins. When all are found, the record is cleared and the first ad is used. For example,
     * with cache [A,B] and only A recorded, B is returned. An empty record returns A.
     */
    public final SplashInfo pickSplashInfo(List<SplashInfo> splashCache) {
        if (splashCache == null || splashCache.size() == 0) {
            return null;
        }
        String shownSplashes = UserManager.getInstance().getShownSplashes();
        if (!TextUtils.isEmpty(shownSplashes)) {
            for (SplashInfo splashInfo : splashCache) {
                if (!shownSplashes.contains(splashInfo.getImageUrl())) {
                    return splashInfo;
                }
            }
            UserManager.getInstance().clearShownSplashes();
        }
        return splashCache.get(0);
    }

    /**
     * Assigns sSplashInfos only when the cached parcel holds entries. A missing or empty cache, or
     * an exception, leaves the static list as it was.
     */
    public final void loadSplashCache() {
        try {
            Parcel parcel = DiskCache.get(this).getParcel("KEY_SPLASH_PREPARE_LOAD_HOME_AD_SPLASH_DATA");
            if (parcel != null) {
                HomeADSplashCache homeADSplashCache = HomeADSplashCache.CREATOR.createFromParcel(parcel);
                if (homeADSplashCache != null && homeADSplashCache.getList() != null && homeADSplashCache.getList().size() > 0) {
                    NewbieConfig.sSplashInfos = new ArrayList<>();
                    NewbieConfig.sSplashInfos.addAll(homeADSplashCache.getList());
                    Log.d("==首页闪屏广告数据为空,使用缓存成功。");
                } else {
                    Log.d("==首页闪屏广告数据为空,缓存内无数据。");
                }
            } else {
                Log.d("==首页闪屏广告数据为空,无缓存。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(String msgCode, Object... args) {
        if ("MSG_REFRESH_APP_DATA".equals(msgCode)) {
            if (sessionPresenter == null) {
                sessionPresenter = new SessionPresenter(null);
            }
            sessionPresenter.load();
        }
    }

    // 底部 tab 点击打点
    public final void handleBottomTabClick(int pos) {
        // pos is a bar index. The tab's name goes to the page tracker, and its type picks the
        // statistics event. Types outside 1–4 log nothing.
        if (NewbieConfig.sBottomBarInfos == null || NewbieConfig.sBottomBarInfos.size() <= 0) {
            return;
        }
        HomeBottomBarInfo homeBottomBarInfo = NewbieConfig.sBottomBarInfos.get(pos);
        PageTracker.record(getPageName(), getFromPageName(), homeBottomBarInfo.getName());
        int type = homeBottomBarInfo.getType();
        switch (type) {
            case 1:
                StatisticsLogger.log("NEW_ACTION_CLICK_TAB_MAIN");
                break;
            case 2:
                StatisticsLogger.log("NEW_ACTION_CLICK_TAB_GAME_HUB");
                break;
            case 3:
                StatisticsLogger.log("NEW_ACTION_CLICK_TAB_MARKET");
                break;
            case 4:
                StatisticsLogger.log("NEW_ACTION_CLICK_TAB_MINE");
                break;
        }
    }

    // 根据子 tab 类型计算首页顶部子 tab 的位置
    public final int findSubTabPosition(int tabType, int subTabType) {
        if (subTabType <= 0) {
            return 0;
        }
        int pos = 0;
        if (NewbieConfig.sHomeTabInfos != null && NewbieConfig.sHomeTabInfos.size() > 0) {
            for (int i = 0; i < NewbieConfig.sHomeTabInfos.size(); i++) {
                if (NewbieConfig.sHomeTabInfos.get(i).getType() == subTabType) {
                    pos = i;
                    break;
                }
            }
        }


        Log.d("首页计算顶部导航栏坐标：接收顶部tab类型为=" + tabType + ",顶部tab子类型为=" + subTabType + "，计算后，子SubId为：" + pos);
        return pos;
    }

    /**
     * Checks pager index 0, not tab type, and reports false once the activity is finishing or
     * destroyed.
     */
    public boolean isHomeTabSelected() {
        return !isFinishing() && !isDestroyed() && binding.viewPager.getCurrentItem() == 0;
    }

    public final void initBottomScroll() {
        FloatLayoutHelper.getInstance().bind(binding.layoutFloat, true);
    }

    // 设置状态栏颜色
    public final void setStatusBarColorRes(int colorResId) {
        // Resolves the color resource and applies it to the window's status bar.
        getWindow().setStatusBarColor(getResources().getColor(colorResId));

    }

    /**
     * This is where every launch path ends: the splash skip or finish, a missing splash file, the
     * no-splash delay and the logged-out start. It processes the launch intent once, offers the
     * login guide and tells FeatureSwitch that home is ready.
     */
    public final void proceedToMain() {
        // 在这里处理剩余的 intent
        handlePendingIntent();
        showLoginGuideDialog();
        FeatureSwitch.onHomeReady();

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch re-evaluates recommendations first. An exception thrown during dispatch is
        // printed, and the event is reported as unhandled.
        updateAdState();
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @OnClick({R.id.iv_splash, R.id.tv_count_down})
    public void onViewClicked(View view) {
        // Clicking the image ends the splash and then follows its jump info. Clicking the
        // countdown only ends it. skipSplash runs first in both cases, so proceedToMain has
        // already run before the jump.
        switch (view.getId()) {
            case R.id.iv_splash:
                skipSplash();
                if (splashInfo != null && splashInfo.getJumpInfo() != null) {
                    AppRouter.jump(splashInfo.getJumpInfo());
                }
                EventTracker.track("ACTION_CLICK_AD_SPLASH");
                break;
            case R.id.tv_count_down:
                skipSplash();
                break;
        }
    }

    public final void skipSplash() {
        // The countdown is stopped before the overlay is hidden. updateAdState runs after hiding,
        // so recommendations can start if the pager is on index 0.
        mPresenter.stopCountDown();
        binding.layoutSplash.setVisibility(View.GONE);
        updateAdState();
        MainActivity.splashShowing = false;
        proceedToMain();
    }

    @Override
    public void onCountDown(int second) {
        // While time remains, the label reads "跳过（Ns）", for example "跳过（3s）" at 3. A value of 0 or
        // below ends the splash.
        if (second > 0) {
            binding.tvCountDown.setVisibility(View.VISIBLE);
            binding.tvCountDown.setText("跳过（" + second + "s）");
        } else {
            skipSplash();
        }
    }

    @Override
    public void onLoadTopTabDataSuccess(ArrayList<HomeTabInfo> homeTabInfos) {
        Log.d("onLoadTopTabDataSuccess。");
        // An empty or null result is ignored, so a failed fetch keeps the current tabs.
        if (homeTabInfos == null || homeTabInfos.size() == 0) {
            return;
        }
        if (NewbieConfig.sHomeTabInfos != null && NewbieConfig.sHomeTabInfos.size() > 0) {
            for (HomeTabInfo info : NewbieConfig.sHomeTabInfos) {
                Log.d("首页顶部tab sHomeTabInfos name=" + info.getName());
            }
        }
        Log.d("=====================================================");
        for (HomeTabInfo info : homeTabInfos) {
            Log.d("首页顶部tab 新数据 info name=" + info.getName());
        }
        Log.d("=====================================================");
        // Only a difference from the home fragment's current, non-empty tab list counts as a
        // change. If that list is empty, sHomeTabInfos is not updated here.
        if (!isTopTabChanged(homeTabInfos)) {
            Log.d("onLoadTopTabDataSuccess。数据没变化,不需要刷新.");
            return;
        }
        Log.d("onLoadTopTabDataSuccess。 需要刷新.");
        // 有之前的数据，并且数据不同
        NewbieConfig.sHomeTabInfos = homeTabInfos;
        Log.d("首页顶部tab ==>HomeDataReady.sHomeTabInfos 赋值");
        try {
            if (homeFragment != null) {
                Log.d("========首页刷新========");
                homeFragment.refreshTabs(homeTabInfos);
            }
            if (gameHubFragment != null) {
                Log.d("========游戏大厅刷新========");
                gameHubFragment.refreshTabs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadTopTabDataFailed() {
    }

    @Override
    public void onMsgCountChanged() {
        updateBottomBarBadge();
    }

    @Override
    public void onAccountDataLoaded() {
    }

    @Override
    public void onAppConfigInvalid() {
        // An invalid config is simply reloaded; the float logic runs again when
        // onGotAppGlobalConfig arrives.
        mPresenter.loadAppConfig();
    }

    /**
     * Compares size first, then each element in order using equals. For example, old [A,B] against
     * new [A,C] is a change, and a size difference is always one. When the existing list is null
     * or empty, the answer is false.
     */
    public final boolean isTopTabChanged(ArrayList<HomeTabInfo> homeTabInfos) {
        // 与首页当前的顶部 tab 比较是否有变化
        ArrayList<HomeTabInfo> oldTabInfos = null;
        if (homeFragment != null) {
            oldTabInfos = homeFragment.getTabInfos();
        }

        boolean isOldEmpty = oldTabInfos == null || oldTabInfos.size() == 0;
        boolean isNewEmpty = homeTabInfos == null || homeTabInfos.size() == 0;
        if (isNewEmpty && isOldEmpty) {
            return false;
        }
        if (!isOldEmpty) {
            if (oldTabInfos.size() != homeTabInfos.size()) {
                return true;
            }
            for (int i = 0; i < homeTabInfos.size(); i++) {
                if (!oldTabInfos.get(i).equals(homeTabInfos.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back away from index 0 returns to the home-type tab. On index 0, a press more than 2000
        // ms after the last one may show the exit dialog, which consumes the press; otherwise it
        // shows a toast and records the time. For example, presses at 0 ms and 1500 ms exit, while
        // 0 ms and 2500 ms show the toast again.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 返回到首页 tab
            if (binding.viewPager.getCurrentItem() != 0) {
                selectTab(findTabPosition(1), 0);
            } else {
                // 判断弹窗
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {

                    if (AppExitDialog.showIfNeeded(exitDialogListener)) {
                        return true;
                    }
                    showToast("再按一次退出");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    Reporter.log("再次退出盒子");
                    SdkManager.getInstance().setRunning(false);
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent goes to the SDK handler first. Otherwise its extras are processed at once,
        // regardless of intentHandled. getIntent still returns the original intent, because it is
        // not replaced here.
        if (!SdkIntentHandler.getInstance().handleIntent(this, intent)) {
            handleAllIntentExtras(intent);
        }

    }

    public final void handlePendingIntent() {
        // Processes the activity's current intent only if its extras have not been handled yet.
        // This lets proceedToMain and onResume both call it without doing the work twice.
        if (!intentHandled) {
            handleAllIntentExtras(getIntent());
        }
    }

}
