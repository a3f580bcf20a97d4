/*
 * Drives MainActivity, either through GuideActivity or by direct launch, and checks its bottom and
 * top tabs, deep-link intents, the splash ad and its countdown, the welfare and newbie floats,
 * back-key handling and the mine badge. Small helpers tap a bottom tab and then idle, wait until a
 * view is visible, find a fragment's top-tab indicator, and search StatisticsLogger.events for an
 * event name. Before each test, setUpMain sets the permission-requested and first-launch flags and
 * locates the disk-cache file that holds the bottom-tab answer. Tests watch that file's length or
 * existence to learn when a server answer has been stored.
 */
package com.brivivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.android.common.entity.SplashInfo;
import com.brivivia.android.ui.activity.GuideActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.dialog.AppExitDialog;
import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;
import com.brivivia.android.ui2.home.bean.HomeBottomTabCache;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import account.UserSession;
import app.dialog.AppRouter;
import app.dialog.UserManager;
import common.PathConfig;
import config.AppConfig;
import guide.LoginGuideDialog;
import homedata.NewbieConfig;
import json.JsonUtils;
import manager.NewbieCountdownManager;
import stats.StatisticsLogger;
import tools.HashUtil;
import util.DiskCache;

public class MainScreenTest extends AppTestBase {
    /**
     * The bottom-tab cache file: bottomTabsFromLastServerAnswer seeds it and
     * topTabsRefreshOnlyWhenChanged deletes it.
     */
    private File bottomTabCache;

    @Before
    public void setUpMain() {
        UserManager.getInstance().setPermissionRequested();
        UserManager.getInstance().clearFirstLaunch();
        // Only the file's name is used as the DiskCache key; the File object lets tests check when
        // the app rewrites that entry.
        bottomTabCache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disk_cache/KEY_SPLASH_PREPARE_LOAD_HOME_BOTTOM_TAB_DATA");
    }

    /**
     * Extras go to GuideActivity, and MainActivity is built from the intent the guide screen
     * starts, so the extras travel the path of a launch from the launcher.
     */
    private static ActivityController<MainActivity> launch(Intent extras) {
        Intent main = shadowOf(Robolectric.buildActivity(GuideActivity.class, extras).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /**
     * Calling idle() after the click lets the page switch and any click logging finish before the
     * caller asserts.
     */
    private static void tap(MainActivity main, int tab) {
        main.binding.bottomBar.getChildAt(tab).performClick();
        idle();
    }

    /**
     * True when any logged event map holds this name under the "event" key.
     */
    private static boolean logged(String event) {
        return StatisticsLogger.events.stream().anyMatch(e -> event.equals(e.get("event")));
    }

    private static void shown(View view) {
        waitUntil("shown", () -> view.getVisibility() == View.VISIBLE);
    }

    /**
     * getView() must already be set, or this throws a NullPointerException.
     */
    private static SimpleViewPagerIndicator tabs(Fragment page) {
        return page.getView().findViewById(R.id.simple_view_pager_indicator);
    }

    @Test
    public void bottomTabsFromLastServerAnswer() throws Exception {
        // Seeds a two-tab answer (首页, 我的) and records its size, so the wait passes only once the
        // app writes a longer answer over it.
        DiskCache.get(RuntimeEnvironment.getApplication()).put(bottomTabCache.getName(), new HomeBottomTabCache(Arrays.asList(
                new HomeBottomBarInfo(0, 1, "首页"), new HomeBottomBarInfo(1, 4, "我的"))));
        long cached = bottomTabCache.length();
        MainActivity main = launchMain();
        waitUntil("cache", () -> bottomTabCache.length() > cached);
        // With two cached tabs, child 1 is 我的: the pager moves to page 1 and the mine-tab click is
        // logged.
        tap(main, 1);
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        assertTrue(logged("NEW_ACTION_CLICK_TAB_MINE"));
        // Tapping the home tab a second time while it is selected puts a new fragment in
        // layout_tab_content, so the instance seen after the first tap differs from the one after
        // the second.
        tap(main, 0);
        Fragment banners = main.homeFragment.getChildFragmentManager().findFragmentById(R.id.layout_tab_content);
        tap(main, 0);
        assertFalse(banners == main.homeFragment.getChildFragmentManager().findFragmentById(R.id.layout_tab_content));
        // With the static bottom-bar list cleared, a fresh launch builds four fragments.
        NewbieConfig.sBottomBarInfos = null;
        assertEquals(4, launchMain().fragments.size());
    }

    @Test
    public void deepLinks() {
        signIn("1001");
        // tabId 4 selects pager page 3, and jumpAfterLogin holds a percent-encoded type 1 jump
        // whose url is u.
        ActivityController<MainActivity> c = launch(new Intent().putExtra("tabId", 4).putExtra("jumpAfterLogin", "%7Btype:1,url:u%7D"));
        MainActivity main = c.get();
        assertEquals(3, main.binding.viewPager.getCurrentItem());
        // After returning to the home tab and waiting 3 s, no login-guide dialog shows and the
        // deferred jump starts exactly one activity with url u.
        tap(main, 0);
        idleFor(3000);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(LoginGuideDialog.class::isInstance));
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        assertEquals("u", nextStartedActivity().getStringExtra("url"));
        assertNull(nextStartedActivity());
        // A type 2 jump routes back to MainActivity; passing its intent to newIntent selects tabId
        // 2, pager page 1, and top tab 2 in the game hub.
        AppRouter.jump(JumpInfo.parse("{type:2,tabId:2,subTabId:2}"));
        c.newIntent(nextStartedActivity());
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        assertEquals(2, tabs(main.gameHubFragment).getCurrentTab());
        // tabId 1 with subTabType 3 selects index 2 of the home fragment's top tabs.
        AppRouter.jump(JumpInfo.parse("{type:2,tabId:1,subTabType:3}"));
        c.newIntent(nextStartedActivity());
        assertEquals(2, tabs(main.homeFragment).getCurrentTab());
        tap(main, 2);
        // An unknown tabId, 9, returns the pager to page 0 from tab 2.
        c.newIntent(new Intent().putExtra("tabId", 9));
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        // A launch carrying the notify-content extra, even with an empty value, opens the service
        // H5 page once, after a pause and resume.
        launch(new Intent().putExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT", "")).pause().resume();
        idleFor(3000);
        assertTrue(nextStartedActivity().getStringExtra("url").contains("h5/service"));
        assertNull(nextStartedActivity());
    }

    /**
     * Returns with the splash still up: the countdown text is visible and pending work has
     * settled.
     */
    private static MainActivity splash() {
        MainActivity main = launchMain();
        shown(main.binding.tvCountDown);
        settle();
        return main;
    }

    @Test
    public void splashAd() {
        signIn("1001");
        launchMain();
        // The splash image is stored under splashDir at a hash of its URL; the first launch
        // downloads it, so only later launches can show the ad.
        File image = new File(PathConfig.splashDir + HashUtil.hash(server.url() + "img/splash.png"));
        waitUntil("image", image::exists);
        MainActivity main = splash();
        idleFor(1000);
        // One second in, the countdown shows two seconds left.
        assertEquals("跳过（2s）", main.binding.tvCountDown.getText().toString());
        // Each redraw of the count moves Robolectric's clock on by a frame, so the last ticks come a little late.
        idleFor(2500);
        // By 3.5 s the splash layout is gone.
        assertEquals(View.GONE, main.binding.layoutSplash.getVisibility());
        // Tapping the ad image opens its H5 activity page.
        splash().binding.ivSplash.performClick();
        assertEquals(server.url() + "h5/activity?id=1", nextStartedActivity().getStringExtra("url"));
        main = splash();
        // Tapping the countdown hides the splash at once.
        main.binding.tvCountDown.performClick();
        assertEquals(View.GONE, main.binding.layoutSplash.getVisibility());
        SplashInfo[] ads = JsonUtils.fromJson("[{imageUrl:a},{imageUrl:b}]", SplashInfo[].class);
        UserManager users = UserManager.getInstance();
        // pickSplashInfo skips images already shown: with a shown, b is picked; once both are
        // shown the shown list is emptied and a is picked again.
        users.addShownSplash("a");
        assertSame(ads[1], main.pickSplashInfo(Arrays.asList(ads)));
        users.addShownSplash("b");
        assertSame(ads[0], main.pickSplashInfo(Arrays.asList(ads)));
        assertEquals("", users.getShownSplashes());
        // Without the cached image, a launch shows no splash and logs OPEN_HOME.
        image.delete();
        StatisticsLogger.events.clear();
        assertEquals(View.GONE, launchMain().binding.layoutSplash.getVisibility());
        assertTrue(logged("OPEN_HOME"));
    }

    @Test
    public void floats() {
        signIn("1001");
        MainActivity main = launchMain();
        View welfare = main.binding.layoutWelfareFloat, newbie = main.binding.layoutNewbieFloat;
        // Signed in, the welfare float appears on the home tab while the newbie float stays
        // hidden; tapping the welfare float starts an activity with tabId 3.
        shown(welfare);
        assertEquals(View.GONE, newbie.getVisibility());
        welfare.performClick();
        assertEquals(3, nextStartedActivity().getIntExtra("tabId", 0));
        // Closing the welfare float keeps it hidden after returning to tab 0. On tab 3 the newbie
        // float shows a countdown just under 24 hours, and tapping it opens the newbie page.
        main.binding.ivWelfareFloatClose.performClick();
        tap(main, 3);
        shown(newbie);
        idleFor(1000);
        assertTrue(main.binding.tvNewbieCountdown.getText().toString().matches("23:59:5\\d"));
        newbie.performClick();
        assertEquals(server.url() + "h5/newbie", nextStartedActivity().getStringExtra("url"));
        tap(main, 0);
        assertEquals(View.GONE, welfare.getVisibility());
        // Signing out and in again brings the welfare float back; signed out, the newbie float
        // answers a tap with a login toast.
        UserSession.logout();
        signIn("1001");
        shown(welfare);
        UserSession.logout();
        tap(main, 3);
        shown(newbie);
        newbie.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKey() {
        MainActivity main = launchMain();
        tap(main, 2);
        // The first back from tab 2 returns to tab 0, the second shows AppExitDialog, and the
        // third shows a toast asking for another press.
        Runnable back = () -> main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.run();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        back.run();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppExitDialog);
        back.run();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Moving the last press back 2001 ms puts it outside the window, so the next back counts
        // as a first press and only the one after it finishes the activity.
        main.lastBackPressTime -= 2001;
        back.run();
        assertFalse(main.isFinishing());
        back.run();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInStateAndMineBadge() {
        MainActivity main = launchMain();
        TextView mine = (TextView) main.binding.bottomBar.getChildAt(3);
        signIn("1001");
        settle();
        // Signing in adds a count of 2 to the mine tab label; opening that tab restores the plain
        // label.
        assertEquals("我的(2)", mine.getText().toString());
        waitUntil("config", () -> AppConfig.returnTaskInfo != null);
        waitUntil("countdown", () -> NewbieCountdownManager.getInstance().getRemainTime() > 0);
        tap(main, 3);
        assertEquals("我的", mine.getText().toString());
        // Signing out resets the newbie countdown to 0 and later clears returnTaskInfo.
        UserSession.logout();
        idle();
        assertEquals(0, NewbieCountdownManager.getInstance().getRemainTime());
        waitUntil("config", () -> AppConfig.returnTaskInfo == null);
    }

    @Test
    public void topTabsRefreshOnlyWhenChanged() {
        MainActivity main = launchMain();
        waitUntil("tabs", () -> tabs(main.gameHubFragment).getChildCount() == 3);
        // Trims the static home tab list to one entry, so the next launch must replace it with the
        // server's three tabs.
        NewbieConfig.sHomeTabInfos = new ArrayList<>(NewbieConfig.sHomeTabInfos.subList(0, 1));
        MainActivity next = launchMain();
        waitUntil("tabs", () -> tabs(next.homeFragment).getChildCount() == 3);
        assertEquals(3, tabs(next.gameHubFragment).getChildCount());
        View tab = tabs(next.gameHubFragment).getChildAt(0);
        // Deleting the cache and signing in makes the app fetch and store the tabs again; the game
        // hub's first tab view is still the same instance, so unchanged tabs are not rebuilt.
        bottomTabCache.delete();
        signIn("1001");
        waitUntil("cache", bottomTabCache::exists);
        assertSame(tab, tabs(next.gameHubFragment).getChildAt(0));
    }
}
