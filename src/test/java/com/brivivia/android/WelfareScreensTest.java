/*
 * Robolectric tests of the welfare screens: activities and strategies, the gift center and my
 * gifts, the coupon zone and my coupons, and rebate applications. Each test builds an activity,
 * waits until its RecyclerView rows are laid out, then clicks rows or their action buttons and
 * checks texts, toasts, started pages, statistics events and GET_MINE_INFO broadcasts. Rows are
 * picked by child position and by child index inside the row, so the tests depend on the order of
 * views in the item layouts. Pages opened by url are read from the url extra of the next started
 * activity.
 */
package com.brivivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.ui.activity.ActivityAndStrategyActivity;
import com.brivivia.android.ui.activity.AllCouponListActivity;
import com.brivivia.android.ui.activity.AppAllGiftListActivity;
import com.brivivia.android.ui.activity.AppApplyRebateActivity;
import com.brivivia.android.ui.activity.AppCouponActivity;
import com.brivivia.android.ui.activity.AppMyGiftListActivity;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.android.ui.fragment.AppCouponFragment;
import com.brivivia.android.ui.fragment.Mock1Fragment;
import com.brivivia.android.ui.fragment.Mock3Fragment;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.RedDotManager;
import broadcast.BroadcastHelper;
import common.UnreadChecker;
import feature.FeatureSwitch;
import json.JsonUtils;
import request.ApiClient;
import stats.StatisticsLogger;

public class WelfareScreensTest extends AppTestBase {

    /** Line `line` of the list's item at `position`, once it is shown. */
    static View line(RecyclerView list, int position, int line) {
        // The wait is on laid-out child views, not on the adapter, and position is an index among
        // those children, not an adapter position.
        waitUntil("row " + position, () -> list.getChildCount() > position);
        ViewGroup item = (ViewGroup) list.getChildAt(position);
        // A negative line returns the whole row so it can be clicked; otherwise it is a direct
        // child of the row's root ViewGroup.
        return line < 0 ? item : item.getChildAt(line);
    }

    static String text(View view, int id) {
        // Throws NullPointerException when the id is not found and ClassCastException when it is
        // not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void tapAction(RecyclerView list, int position, int line) {
        // Every action button shares the item_action id, so it is looked up inside the chosen
        // line.
        line(list, position, line).findViewById(R.id.item_action).performClick();
        idle();
    }

    private static String toast(String... not) {
        // The latest toast stays until a new one appears, so the texts in not let a caller skip a
        // toast left from an earlier step.
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null
                && !Arrays.asList(not).contains(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    private static String openedUrl() {
        // Throws NullPointerException when no activity was started.
        return nextStartedActivity().getStringExtra("url");
    }

    private static Map<String, Object> lastEvent() {
        // Throws IndexOutOfBoundsException when no event has been logged.
        return StatisticsLogger.events.get(StatisticsLogger.events.size() - 1);
    }

    private static int[] mineInfoCount() {
        // A one-element array lets the anonymous receiver change a count the caller keeps reading,
        // since a captured local must be effectively final.
        int[] count = {0};
        BroadcastHelper.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0]++;
            }
        }, new IntentFilter(Actions.GET_MINE_INFO));
        return count;
    }

    @Test
    public void activitiesAndStrategiesOpenTheirPagesAndTheGiftDotClears() throws Exception {
        signIn("1001");
        UnreadChecker.check();
        // Waits until red dot 9 is set, so the gift dot shows when the screen opens.
        waitUntil("red dot", () -> RedDotManager.getInstance().hasRedDot(9));
        ActivityAndStrategyActivity a = Robolectric.buildActivity(ActivityAndStrategyActivity.class,
                new Intent().putExtra("INTENT_KEY_TABINDEX", 1)).setup().get();
        // INTENT_KEY_TABINDEX 1 selects the second tab, and two indicator children mean both tabs
        // are present.
        assertEquals(1, a.mViewPager.getCurrentItem());
        assertEquals(2, a.mSimpleViewPagerIndicator.getChildCount());
        assertEquals(View.VISIBLE, a.mViewTitleGiftRedDot.getVisibility());
        // Fragment 1 lists strategies (row 0 opens h5/strategy?id=1); fragment 0's row 1 opens the
        // game page for id 102.
        line(((Mock1Fragment) a.fragments.get(1)).recyclerView, 0, -1).performClick();
        assertTrue(openedUrl().endsWith("h5/strategy?id=1"));
        line(((Mock3Fragment) a.fragments.get(0)).recyclerView, 1, -1).performClick();
        assertTrue(openedUrl().endsWith("h5/game?id=102&download=0"));

        // The dot hides at once on screen, but clearing it on the server is asynchronous, so
        // command 10105 is polled until its redDots array is empty.
        a.mIvTitleGift.performClick();
        idle();
        assertEquals(View.GONE, a.mViewTitleGiftRedDot.getVisibility());
        assertEquals(AppAllGiftListActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        waitUntil("dot cleared on the server", () -> {
            try {
                return ApiClient.post(10105, null).getAsJsonObject().getAsJsonArray("redDots").isEmpty();
            } catch (java.io.IOException e) {
                // IOException is checked, so it is wrapped to fail the wait.
                throw new AssertionError(e);
            }
        });
        a.finish();
        // Finishing the screen logs a home-navigation duration event with entranceID "14".
        assertEquals("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", lastEvent().get("event"));
        assertEquals("14", ((Map<?, ?>) lastEvent().get("params")).get("entranceID"));

        // With strategyHidden, a freshly built screen has only one tab and one page.
        FeatureSwitch.current = JsonUtils.fromJson("{\"strategyHidden\":true}", FeatureSwitch.class);
        a = Robolectric.buildActivity(ActivityAndStrategyActivity.class).setup().get();
        assertEquals(1, a.mSimpleViewPagerIndicator.getChildCount());
        assertEquals(1, a.mViewPager.getAdapter().getCount());
    }

    @Test
    public void giftCenterGivesACodeOnceAndOpensService() {
        AppAllGiftListActivity a = Robolectric.buildActivity(AppAllGiftListActivity.class).setup().get();
        // Waits for row 1 before signing in, so the list was loaded while signed out.
        line(a.mRecyclerView, 1, 1);
        signIn("1001");
        // Counts GET_MINE_INFO broadcasts from here on; claiming a gift must send exactly one.
        int[] mineInfo = mineInfoCount();
        tapAction(a.mRecyclerView, 0, 1);
        waitUntil("code dialog", () -> ShadowDialog.getLatestDialog() != null);
        idle();
        // The dialog shows the gift code and where to redeem it in game; the row then shows the
        // code and hides its button.
        assertEquals("礼包码：XH-0001\n游戏内设置-兑换码", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        assertEquals("礼包码：XH-0001", text(line(a.mRecyclerView, 0, 1), R.id.item_desc));
        assertEquals(View.GONE, line(a.mRecyclerView, 0, 1).findViewById(R.id.item_action).getVisibility());
        assertEquals(1, mineInfo[0]);
        tapAction(a.mRecyclerView, 1, 1);
        // Row 1's gift is refused with "you have already claimed this gift".
        assertEquals("您已领取过该礼包", toast());
        a.findViewById(R.id.iv_title_service).performClick();
        assertTrue(openedUrl().contains("h5/service"));
    }

    @Test
    public void myGiftsAreTheUsersReceivedOnes() {
        signIn("1001");
        AppMyGiftListActivity a = Robolectric.buildActivity(AppMyGiftListActivity.class).setup().get();
        assertEquals("礼包码：WZ-OLD-0001", text(line(a.mRecyclerView, 0, 1), R.id.item_desc));
        assertEquals(1, a.mAdapter.getItemCount());
    }

    @Test
    public void couponZoneShowsFeaturedReceivesAfterSignInAndOpensPages() {
        // The controller is kept so the activity can be paused and resumed around sign-in.
        var zone = Robolectric.buildActivity(AllCouponListActivity.class).setup();
        AllCouponListActivity a = zone.get();
        tapAction(a.mRecyclerView, 0, 1);
        // Receiving while signed out starts the phone sign-in page instead.
        assertEquals(LoginByPhoneActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        zone.pause();
        signIn("1001");
        zone.resume();
        idleFor(1000);
        // After resume the list must refresh until the first coupon's action reads "received".
        waitUntil("received", () -> "已领取".equals(text(line(a.mRecyclerView, 0, 1), R.id.item_action)));
        // couponListView holds the featured coupons; its child 1 is the weekend coupon.
        assertEquals("周末券", text(a.couponListView.getChildAt(1), R.id.item_title));
        assertEquals(View.VISIBLE, a.couponListView.getVisibility());
        a.findViewById(R.id.tv_title_text).performClick();
        // The title opens the user's coupons; a row click opens the game page for id 101.
        assertEquals(AppCouponActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        line(a.mRecyclerView, 0, -1).performClick();
        assertTrue(openedUrl().endsWith("h5/game?id=101&download=0"));
    }

    @Test
    public void myCouponsTabsShowEachStatus() {
        signIn("1001");
        AppCouponActivity a = Robolectric.buildActivity(AppCouponActivity.class).setup().get();
        // The first tab's first row is the first-top-up coupon.
        assertEquals("首充券", text(line(((AppCouponFragment) a.getSupportFragmentManager().getFragments().get(0)).recyclerView, 0, 0), R.id.item_title));
        ((ViewGroup) a.findViewById(R.id.simple_view_pager_indicator)).getChildAt(2).performClick();
        // Clicking indicator child 2 selects the third tab; idle lets the pager create its
        // fragment.
        idle();
        // The tag has the form FragmentPagerAdapter gives its pages, "android:switcher:" plus
        // pager id and position, so position 2 finds the third tab.
        AppCouponFragment expired = (AppCouponFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        assertEquals("新春券", text(line(expired.recyclerView, 0, 0), R.id.item_title));
    }

    @Test
    public void rebateIsAppliedOnceTrackedAndNotified() {
        signIn("1001");
        int[] mineInfo = mineInfoCount();
        AppApplyRebateActivity a = Robolectric.buildActivity(AppApplyRebateActivity.class).setup().get();
        RecyclerView roles = a.findViewById(R.id.list_recycler);
        tapAction(roles, 0, 0);
        assertEquals("返利申请已提交", toast());
        // One successful apply gives the submitted toast, the ACTION_APPLY_REBATE event and one
        // broadcast.
        assertEquals("ACTION_APPLY_REBATE", lastEvent().get("event"));
        assertEquals(1, mineInfo[0]);
        tapAction(roles, 0, 0);
        // The submitted toast is excluded so the wait returns only the refusal "this role has
        // already applied for a rebate".
        assertEquals("该角色已申请返利", toast("返利申请已提交"));
        a.findViewById(R.id.iv_title_service).performClick();
        assertTrue(openedUrl().contains("h5/service"));
    }
}
