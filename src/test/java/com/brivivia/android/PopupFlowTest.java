/*
 * Follows the popup queue on the main screen: its order before and after sign-in, the channel gift
 * on one build channel, timed game recommendations on the home tab, and a gift tapped while signed
 * out. launch() goes through GuideActivity to MainActivity. drain() advances time one second per
 * step, asserts that at most one popup is up, and dismisses one that has been up for five steps,
 * until PopupManager's queue is null or 200 steps pass. shown() lists popup class names in the
 * order they were shown; gift-list helpers come from WelfareScreensTest.
 */
package com.brivivia.android;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static com.brivivia.android.WelfareScreensTest.line;
import static com.brivivia.android.WelfareScreensTest.tapAction;
import static com.brivivia.android.WelfareScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui.activity.AppAllGiftListActivity;
import com.brivivia.android.ui.activity.GuideActivity;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.PermissionRequestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;

import java.util.List;

import account.UserSession;
import app.dialog.NewInstallChecker;
import app.dialog.PopupManager;
import app.dialog.UserManager;
import config.AppConfig;
import dialog.ConfirmDialog;
import startup.StartupInitializer;
import stats.StatisticsLogger;

public class PopupFlowTest extends AppTestBase {

    /** The Mailiang channel package: the resource channel is "mailiang". */
    @Implements(Resources.class)
    public static class Mailiang extends ShadowResources {
        @RealObject Resources real;

        @Implementation
        protected String getString(int id) {
            // Reading through getText keeps the lookup from calling back into this shadowed
            // getString.
            return id == R.string.channel ? "mailiang" : real.getText(id).toString();
        }
    }

    /** The main screen as the launcher opens it; popups wait for the config. */
    private static ActivityController<MainActivity> launch() {
        // The guide screen starts MainActivity, and its intent is taken as the next started
        // activity.
        Robolectric.buildActivity(GuideActivity.class).setup();
        return Robolectric.buildActivity(MainActivity.class, nextStartedActivity()).setup();
    }

    /** Popups shown so far, in order, less the update notice (a plain ConfirmDialog). */
    private static List<String> shown() {
        // The filter compares exact classes, so subclasses of ConfirmDialog are still listed.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() != ConfirmDialog.class)
                .map(d -> d.getClass().getSimpleName()).collect(toList());
    }

    /** UI time passes, then background answers land. */
    private static void settle(long ms) throws InterruptedException {
        // idleFor moves the UI clock, the sleep gives background answers time to arrive, and idle
        // runs whatever they posted.
        idleFor(ms);
        Thread.sleep(200);
        idle();
    }

    /** Runs the popup queue to its end, one popup at a time, closing each after 5 s. */
    private static void drain() throws InterruptedException {
        // held counts consecutive steps with a popup up; on the fifth such step that popup is
        // dismissed. The 200-step cap bounds the loop at about 200 s of UI time.
        for (int i = 0, held = 0; i < 200 && PopupManager.getInstance().queue != null; i++) {
            settle(1000);
            var up = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.isShowing() && d.getClass() != ConfirmDialog.class).collect(toList());
            // Two visible popups at once fail the test, because the queue must show them one at a
            // time.
            assertTrue(up.size() < 2);
            held = up.isEmpty() ? 0 : held + 1;
            if (held == 5) {
                up.get(0).dismiss();
            }
        }
    }

    @Test
    public void popupsShowInTurnAndRerunAfterLogin() throws Exception {
        // A repeatable task at index 1 throws on every check. boom counts the calls; the test
        // expects two, one for each run of the queue, and the later popups still show.
        int[] boom = {0};
        PopupManager.getInstance().pending.add(1, new PopupManager.PopupTask("boom") {
            public boolean canDismissOnTimeout() { return true; }
            public boolean isRepeatable() { return true; }
            public boolean isShowing() { return false; }
            public void doCheckShow(MainActivity activity) { throw new IllegalStateException("" + boom[0]++); }
        });
        launch();
        idle();
        // The main screen first starts the permission page, and no popup appears during 9 s while
        // it is open.
        var ask = Robolectric.buildActivity(PermissionRequestActivity.class, nextStartedActivity()).setup();
        idleFor(9000);
        assertTrue(shown().isEmpty());
        // An empty permission result still marks permission as requested, which lets the queue
        // start.
        ask.get().onRequestPermissionsResult(1, new String[0], new int[0]);
        ask.destroy();
        assertTrue(UserManager.getInstance().isPermissionRequested());
        drain();
        // Before sign-in, the queue shows the newbie welfare dialog and then the festival pop.
        assertEquals(asList("NewbieWelfareDialog", "FestivalPopDialog"), shown());

        // Signing in loads the config and runs the queue again, adding the return-task dialog and
        // then ConnectDialog, waited for as the VIP popup.
        signIn("1001");
        waitUntil("config", () -> AppConfig.returnTaskInfo != null);
        drain();
        waitUntil("VIP popup", () -> shown().size() == 4);
        assertEquals(asList("UserReturnTaskDialog", "ConnectDialog"), shown().subList(2, 4));
        // Afterwards, user 1001 is not offered the return task again and is not counted as a new
        // install.
        assertFalse(UserManager.getInstance().shouldShowReturnTask("1001"));
        assertFalse(NewInstallChecker.isNewInstallUser());
        assertEquals(2, boom[0]);
    }

    @Test
    @Config(shadows = Mailiang.class)
    public void mailiangPackageShowsItsGiftAndSpotsNewInstalls() throws Exception {
        launch();
        drain();
        // On the mailiang channel the channel gift comes before the newbie welfare dialog, and no
        // permission page is started.
        assertEquals(asList("ChannelGiftDialog", "NewbieWelfareDialog"), shown());
        assertEquals(null, nextStartedActivity());
        long installed = UserManager.getInstance().getFirstInstallTime();
        // The new-install check is false while signed out and true after sign-in.
        assertFalse(NewInstallChecker.isNewInstallUser());
        signIn("1001");
        assertTrue(NewInstallChecker.isNewInstallUser());
        // past installDays (3); a later start keeps the install time
        UserManager.getInstance().setFirstInstallTime(installed - 4 * 86400000L);
        StartupInitializer.init();
        // Resetting initialized makes the check read the stored install time again, which now lies
        // four days back.
        NewInstallChecker.initialized = false;
        assertFalse(NewInstallChecker.isNewInstallUser());
    }

    private static long recs() {
        // Counts recommendation dialogs among the popups shown.
        return shown().stream().filter("GameRecommendDialog"::equals).count();
    }

    @Test
    public void recommendationsComeAfterEachDelayOnTheHomeTab() throws Exception {
        // With permission already requested and the festival pop time set to now, neither the
        // permission page nor the festival pop appears, leaving recommendations.
        UserManager.getInstance().setPermissionRequested();
        UserManager.getInstance().setFestivalPopShowTime(System.currentTimeMillis());
        signIn("1002");
        var main = launch();
        drain();
        // Time spent paused does not count: after resume, the first recommendation is missing at
        // 4.9 s and appears at 5 s.
        main.pause();
        idleFor(10000);
        main.resume();
        settle(4900);
        assertEquals(0, recs());
        idleFor(100);
        waitUntil("first", () -> recs() == 1);
        ShadowDialog.getLatestDialog().dismiss();
        // The 20 s on home before switching do not count toward the second delay: it appears only
        // after 30 s on the home tab after returning from tab 1.
        main.pause().resume();
        idleFor(20000);
        main.get().selectTab(1, 0);
        idleFor(20000);
        main.get().selectTab(0, 0);
        settle(29900);
        assertEquals(1, recs());
        idleFor(100);
        waitUntil("second", () -> recs() == 2);
        TextView game = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        // The second recommendation shows the game's name and tag on two lines and is logged as
        // REC_DIALOG_SECOND_SHOW.
        assertEquals("王者征途\n热门国战", "" + game.getText());
        assertTrue(StatisticsLogger.events.toString().contains("REC_DIALOG_SECOND_SHOW"));
        assertFalse(shown().contains("FestivalPopDialog"));
    }

    /** Signed out, 领取 on the first gift opens the phone page over the gift center. */
    private static ActivityController<LoginByPhoneActivity> tapReceiveSignedOut(ActivityController<AppAllGiftListActivity> center) {
        // Starting LoginByPhoneActivity and pausing the gift center reproduce the login page
        // covering the gift list.
        tapAction(center.get().mRecyclerView, 0, 1);
        assertEquals(LoginByPhoneActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        center.pause();
        return Robolectric.buildActivity(LoginByPhoneActivity.class).setup();
    }

    @Test
    public void giftTappedSignedOutIsReceivedAfterSignInOnly() throws Exception {
        var center = Robolectric.buildActivity(AppAllGiftListActivity.class).setup();
        RecyclerView gifts = center.get().mRecyclerView;
        // The login page is closed without signing in; a sign-in made some other way does not
        // receive the gift, so the action still reads 领取 and no dialog shows.
        tapReceiveSignedOut(center).destroy();
        center.resume();
        idleFor(1000);
        signIn("1001");
        center.pause().resume();
        settle(1000);
        assertEquals("领取", text(line(gifts, 0, 1), R.id.item_action));
        assertNull(ShadowDialog.getLatestDialog());
        UserSession.logout();

        var login = tapReceiveSignedOut(center);
        ((TextView) login.get().findViewById(R.id.et_form_1)).setText("13800001001");
        login.get().findViewById(R.id.tv_form_action).performClick();
        waitUntil("code", () -> server.lastSmsCode("13800001001") != null);
        ((TextView) login.get().findViewById(R.id.et_form_2)).setText(server.lastSmsCode("13800001001"));
        login.get().findViewById(R.id.tv_form_submit).performClick();
        waitUntil("sign-in", login.get()::isFinishing);
        login.destroy();
        // Back on the gift center, the pending gift is received: a dialog shows the code, and the
        // row shows it in place of its description.
        center.resume();
        idleFor(1000);
        waitUntil("code dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("礼包码：XH-0001\n游戏内设置-兑换码", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        assertEquals("礼包码：XH-0001", text(line(gifts, 0, 1), R.id.item_desc));
    }
}
