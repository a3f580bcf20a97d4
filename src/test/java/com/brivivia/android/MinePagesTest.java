/*
 * Checks the pages reached from the mine and welfare tabs: points records, my Q&A, treasure
 * records, messages, the mine page itself, and the banner, activity and strategy lists. Assertions
 * read a view's visible text through text(), which walks the view tree, and shows() waits until
 * each expected part appears. fromWelfare taps the welfare tab and then a child of its root view,
 * checks the class of the started activity, and builds that activity from the same intent, so each
 * page is reached as a user reaches it. opens() compares started intents with the server's H5 URL
 * or with an activity class name.
 */
package com.brivivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.android.databinding.AppFragmentMockMineBinding;
import com.brivivia.android.ui.activity.ActivityAndStrategyActivity;
import com.brivivia.android.ui.activity.IntegralDetailActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.MsgActivity;
import com.brivivia.android.ui.activity.MyQaActivity;
import com.brivivia.android.ui.activity.TreasureRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.dialog.PhoneLoginHelper;
import stats.StatisticsLogger;
import util.DensityUtils;

public class MinePagesTest extends AppTestBase {

    /** The visible texts under a view, each followed by a space. */
    private static String text(View v) {
        // A view that is not visible adds nothing, and neither do its children, so text inside a
        // hidden layout never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView ends the descent; subclasses such as Button count as text too.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder s = new StringBuilder();
        // The instanceof check sits in the loop condition, so a plain View that is not a group
        // yields an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static void shows(View v, String... parts) {
        for (String part : parts) {
            // The message holds the text from the start of the wait, so a timeout shows what was
            // on screen then.
            waitUntil(part + " in " + text(v), () -> text(v).contains(part));
        }
    }

    /**
     * Fragments come in the manager's order; on the tabbed pages tested here, indexes 0 and 1 are
     * the two tabs.
     */
    private static View page(FragmentActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static View row(View page, int position) {
        // Only rows that are laid out have a holder; any other position yields null, and this line
        // throws.
        return ((RecyclerView) page.findViewById(R.id.list_recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void opens(String h5Page) {
        assertEquals(server.url() + "h5/" + h5Page, nextStartedActivity().getStringExtra("url"));
    }

    /**
     * Compares the component's full class name with the activity package plus the simple name.
     */
    private static void opens(Intent intent, String activity) {
        assertEquals("com.brivivia.android.ui.activity." + activity, intent.getComponent().getClassName());
    }

    /** Taps the entry at row of the main screen's welfare tab and starts the page it asks for. */
    private static <A extends Activity> A fromWelfare(MainActivity main, int row, Class<A> page) {
        // Bottom-bar child 2 is the welfare tab.
        click(main.binding.bottomBar.getChildAt(2));
        // The row index counts direct children of the welfare fragment's root view, not rows of a
        // list.
        click(((ViewGroup) main.welfareFragment.getView()).getChildAt(row));
        Intent intent = nextStartedActivity();
        opens(intent, page.getSimpleName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void pointsTabsShowTheRecordsOfTheirType() {
        signIn("1001");
        IntegralDetailActivity a = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
        shows(page(a, 0), "积分收入", "每日签到", "完成任务");
        shows(page(a, 1), "积分支出", "兑换代金券");
        // The income tab must not show the spending record 兑换代金券.
        assertFalse(text(page(a, 0)).contains("兑换"));
    }

    @Test
    public void myQaShowsQuestionsAndAnswersWithTheirTotalsFilteredByKeyword() {
        signIn("1001");
        MyQaActivity a = fromWelfare(launchMain(), 5, MyQaActivity.class);
        shows(page(a, 0), "发起了 2 次提问", "怎么快速升级？", "礼包码在哪里用？");
        shows(page(a, 1), "共回答了 1 条问题", "哪个职业强？");
        // Row 1 of the question list opens the Q&A page for question 2 of app 102.
        click(row(page(a, 0), 1));
        opens("qa?id=2&appId=102");

        // A keyword extra filters both tabs and their totals: one question matches 礼包, and no
        // answer does.
        a = Robolectric.buildActivity(MyQaActivity.class, new Intent().putExtra("keyword", "礼包")).setup().get();
        shows(page(a, 0), "发起了 1 次提问", "礼包码在哪里用？");
        shows(page(a, 1), "共回答了 0 条问题");
    }

    @Test
    public void treasureRecordsShowTheirResultAndOpenTheGameElseTheEmptyView() {
        signIn("1001");
        View list = page(fromWelfare(launchMain(), 4, TreasureRecordActivity.class), 0);
        shows(list, "限定坐骑", "100元代金券");
        // The row's action button opens a dialog with the prize and its result; tapping the row
        // itself opens the game page with download set to 1.
        click(row(list, 0).findViewById(R.id.item_action));
        shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "限定坐骑", "已中奖");
        click(row(list, 0));
        opens("game?id=101&download=1");

        // User 1002 has no records, so the empty-state text shows.
        signIn("1002");
        shows(page(Robolectric.buildActivity(TreasureRecordActivity.class).setup().get(), 0), "你没有相关的夺宝记录");
    }

    @Test
    public void messagesShowAndJumpAndTheirOpeningIsLogged() {
        signIn("1001");
        View list = page(fromWelfare(launchMain(), 6, MsgActivity.class), 0);
        // Opening the message page logs OPEN_MSG_SYSTEM.
        assertTrue(StatisticsLogger.events.stream().anyMatch(e -> "OPEN_MSG_SYSTEM".equals(e.get("event"))));
        shows(list, "欢迎来到游戏盒", "礼包上新", "活动开启");
        click(row(list, 1));
        opens("game?id=101&download=0");
        // The first child of the list header opens the message H5 page.
        click(((ViewGroup) list.findViewById(R.id.list_header)).getChildAt(0));
        opens("msg");
    }

    @Test
    public void minePageShowsTheUserFadesItsTitleRefreshesAndOpensEntries() throws Exception {
        MainActivity main = launchMain();
        click(main.binding.bottomBar.getChildAt(3));
        AppFragmentMockMineBinding b = main.mineFragment.binding;
        View root = b.getRoot();
        // Signed out, the default avatar and the login prompt show, and tapping points or feedback
        // shows a toast and sets oneKeyLoginPending.
        assertEquals(R.drawable.app_ic_head_default, shadowOf(b.ivHead.getDrawable()).getCreatedFromResId());
        shows(root, "登录/注册");
        click(root.findViewById(R.id.layout_jinbi));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(PhoneLoginHelper.oneKeyLoginPending);
        // Resetting the flag between taps shows that the feedback tap sets it on its own.
        PhoneLoginHelper.oneKeyLoginPending = false;
        click(root.findViewById(R.id.layout_user_feedback));
        assertTrue(PhoneLoginHelper.oneKeyLoginPending);

        signIn("1001");
        shows(root, "小明", "账号：player1001");
        assertFalse(text(root).contains("登录/注册"));
        // The avatar loads after sign-in; the wait passes once the drawable no longer comes from
        // the default resource.
        waitUntil("avatar", () -> shadowOf(b.ivHead.getDrawable()).getCreatedFromResId() != R.drawable.app_ic_head_default);

        // Title alpha follows the scroll: 30 dp gives 0.5 and 90 dp gives 1.
        b.scrollView.scrollTo(0, DensityUtils.dp2px(30));
        assertEquals(0.5f, b.tvTitle.getAlpha(), 0.01f);
        b.scrollView.scrollTo(0, DensityUtils.dp2px(90));
        assertEquals(1f, b.tvTitle.getAlpha(), 0.01f);

        // A pull calls the listener when the spinner's view animation ends, which Robolectric does not run.
        b.swipeRefreshLayout.setRefreshing(true);
        // The private field holds the listener the fragment registered; calling its onRefresh runs
        // the reload, and the wait checks that the reload stops the spinner.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(b.swipeRefreshLayout)).onRefresh();
        waitUntil("spinner stops", () -> !b.swipeRefreshLayout.isRefreshing());

        // ids and pages are parallel arrays: each view id must open the activity named by the
        // entry at the same index plus Activity.
        int[] ids = {R.id.iv_head, R.id.iv_setting, R.id.layout_jinbi, R.id.layout_voucher, R.id.layout_gift};
        String[] pages = {"UserInfo", "AccountSetting", "IntegralDetail", "AppCoupon", "AppMyGiftList"};
        for (int i = 0; i < ids.length; i++) {
            click(root.findViewById(ids[i]));
            opens(nextStartedActivity(), pages[i] + "Activity");
        }
        click(root.findViewById(R.id.layout_user_feedback));
        opens("feedback?type=7");
        click(root.findViewById(R.id.layout_user_agreement));
        opens("agreement");
    }

    @Test
    public void bannerStrategyAndActivityListsShowTheirItems() {
        MainActivity main = launchMain();
        // The home tab's banner shows these titles; row 2 of the welfare fragment opens the
        // activity and strategy lists.
        shows(main.homeFragment.getView(), "新春福利", "星海战纪", "福利中心");
        ActivityAndStrategyActivity a = fromWelfare(main, 2, ActivityAndStrategyActivity.class);
        shows(page(a, 0), "春节登录送豪礼", "国战冲榜");
        shows(page(a, 1), "星海战纪新手攻略", "王者征途阵容推荐", "萌宠物语养成指南");
    }
}
