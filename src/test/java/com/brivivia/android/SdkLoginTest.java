/*
 * Robolectric tests of how the main screen handles launches from a game SDK, and of the one-key,
 * phone and account-cancellation sign-in screens. Each SDK launch builds an Intent with origin,
 * user name, id, token and URL-encoded jump data, hands it to MainActivity.onNewIntent, then calls
 * idle() so queued work finishes before anything is checked. Checks read Robolectric shadow state:
 * the latest dialog, all dialogs shown, the latest toast and pending started activities, whose url
 * extra or class name tells which page opened. Tests that use main or dialog() call launch()
 * first; launchMain, signIn, waitUntil, idle and server are inherited.
 */
package com.brivivia.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.ui.activity.*;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.user.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import account.UserSession;
import app.dialog.*;
import config.AppConfig;
import stats.StatisticsLogger;
import task.TaskManager;

public class SdkLoginTest extends AppTestBase {
    /**
     * GAME is the jump data an SDK launch carries; GAME_URL is only the end of the url the app
     * should open for it, so tests compare it with endsWith.
     */
    private static final String GAME = "{\"type\":74,\"id\":101}", GAME_URL = "h5/game?id=101&download=0";
    /**
     * started() returns an activity's class name for non-url pages, so PHONE is what it gives when
     * the phone sign-in page opens; ONE_KEY is the button text "one-tap sign-in with this device's
     * phone number".
     */
    private static final String PHONE = LoginByPhoneActivity.class.getName(), ONE_KEY = "本机手机号一键登录";
    /**
     * Set only by launch(); it stays null in tests that never call launch().
     */
    private MainActivity main;

    /**
     * userName is always "player" + userId, which is why the conflict sentences checked in
     * confirm() name player1002 or player1001.
     */
    private static Intent sdk(String userId, String token, String jump) {
        return new Intent().putExtra("origin", "sdk")
                .putExtra("userName", "player" + userId).putExtra("userId", userId).putExtra("token", token)
                .putExtra("jumpData", Uri.encode(jump));
    }

    /** Config loaded (sign-in opens the one-key page), update dialog up. */
    private void launch() {
        // Set before launchMain() so the flag is already in place when the activity starts.
        UserManager.getInstance().setPermissionRequested();
        main = launchMain();
        // Waits for both the control info and a first dialog, so later dialog() calls never return
        // null.
        waitUntil("config", () -> SdkGlobalConfig.getInstance().getControlInfo() != null && dialog() != null);
    }

    /**
     * Saves user 1001's info straight into UserManager, without any sign-in screen.
     */
    private static void store1001() {
        UserManager.getInstance().setUserInfo(UserInfo.parse(server.userJson("1001")));
    }

    private void sdkLaunch(String userId, String token, String jump) {
        // Delivers the intent to the activity that is already running rather than building a new
        // one.
        main.onNewIntent(sdk(userId, token, jump));
        idle();
    }

    /** The url or class of the last page started. */
    private static String started() {
        // The loop keeps calling nextStartedActivity() until it gives null, so the next started()
        // call sees only pages started after this one.
        Intent last = nextStartedActivity();
        while (nextStartedActivity() != null) ;
        // Pages opened by url carry a url extra and report that url; other pages report their
        // activity class name.
        return last == null ? null : last.hasExtra("url") ? last.getStringExtra("url") : last.getComponent().getClassName();
    }

    private static Dialog dialog() {
        // Robolectric keeps the most recently shown dialog even after it closes, so callers check
        // isShowing() where that matters.
        return ShadowDialog.getLatestDialog();
    }

    private static View find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that contains the given text, ignoring case; get(0)
        // throws when nothing matches, which fails the test as an assertion would.
        return found.get(0);
    }

    private static void click(Dialog dialog, String text) {
        find(dialog, text).performClick();
        idle();
    }

    private static boolean oneKeyPageShown() {
        // The one-key page is recognised by its other-login view, not by text.
        return dialog().isShowing() && dialog().findViewById(R.id.tv_other_login) != null;
    }

    private static void confirm(String state, String button) {
        Dialog conflict = dialog();
        // The sentence names the SDK user and the app's state; find() fails the test if it is not
        // shown exactly so.
        find(conflict, "游戏已登录账号player1002，本应用" + state + "。");
        click(conflict, button);
        // Whichever button is pressed, the conflict dialog must close.
        assertFalse(conflict.isShowing());
    }

    @Test
    public void sdkLaunchOfStoredUserAutoLogsInUnderSpinnerThenJumps() {
        // The user is stored before the activity is built so that the SDK intent given at creation
        // matches the saved user.
        store1001();
        Robolectric.buildActivity(MainActivity.class, sdk("1001", "sdk-1001", GAME)).setup();
        // Read right after setup, while auto login is still running, to see that the spinner is up
        // with the "Loading data..." message.
        ProgressDialog spinner = SdkIntentHandler.getInstance().progressDialog;
        assertTrue(ShadowDialog.getShownDialogs().contains(spinner));
        assertEquals("数据加载中...", shadowOf(spinner).getMessage());
        // The spinner closing marks the end of auto login; only after that are the user id and the
        // game page checked.
        waitUntil("login", () -> !spinner.isShowing());
        assertEquals("1001", UserSession.getUserId());
        assertTrue(started().endsWith(GAME_URL));
    }

    @Test
    public void sdkLaunchOpensAppealSignInOrConflictDialogByState() {
        launch();
        // An empty user id goes straight to the one-key page, with no conflict dialog.
        sdkLaunch("", "t", GAME);
        assertTrue(oneKeyPageShown());
        // A different SDK user while nobody is stored gives the not-signed-in form of the conflict
        // dialog; "go sign in" leads to the one-key page.
        sdkLaunch("1002", "t", GAME);
        confirm("当前未登录账号", "去登录");
        assertTrue(oneKeyPageShown());
        store1001();
        // Once 1001 is stored, the dialog names player1001 as the app's account; cancel only
        // closes it.
        sdkLaunch("1002", "t", GAME);
        confirm("当前已登录账号player1001", "取消");
        signIn("1001");
        // The same user gets no dialog and the jump is followed; an empty jump opens nothing, and
        // type 16991 opens h5/page?type=1.
        sdkLaunch("1001", "t", GAME);
        assertTrue(started().endsWith(GAME_URL));
        sdkLaunch("1001", "t", "");
        assertNull(started());
        sdkLaunch("1001", "t", "{\"type\":16991}");
        assertTrue(started().endsWith("h5/page?type=1"));
        sdkLaunch("1002", "t", GAME);
        // "Switch account" signs 1001 out and opens the one-key page again.
        confirm("当前已登录账号player1001", "切换账号");
        assertFalse(UserSession.isLoggedIn());
        assertTrue(oneKeyPageShown());
    }

    @Test
    public void failedAutoLoginOpensSignInOnce() {
        launch();
        store1001();
        // Counted first so the check afterwards proves exactly two more dialogs appear, the
        // spinner and one sign-in page, not one page per retry.
        int shown = ShadowDialog.getShownDialogs().size();
        sdkLaunch("1001", "expired", GAME);
        waitUntil("login", () -> !SdkIntentHandler.getInstance().progressDialog.isShowing());
        // A further idle lets the work queued when the spinner closed run before the page is
        // checked.
        idle();
        assertTrue(oneKeyPageShown());
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        // After the old main screen finishes, the next SDK launch must build its spinner on the
        // new MainActivity, not on the finished one.
        main.finish();
        MainActivity next = Robolectric.buildActivity(MainActivity.class, sdk("1001", "expired", GAME)).setup().get();
        assertSame(next, ((ContextWrapper) SdkIntentHandler.getInstance().progressDialog.getContext()).getBaseContext());
    }

    @Test
    public void phoneSignInFromOtherLoginReachesMain() {
        launch();
        // Robolectric only records started activities, so the phone page is built by hand after
        // its start is seen.
        AppRouter.openLogin();
        click(dialog(), "其它登录方式");
        assertFalse(dialog().isShowing());
        assertEquals(PHONE, started());
        Activity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_form_1)).setText("13800001001");
        login.findViewById(R.id.tv_form_action).performClick();
        // The code exists only once the send-code request has reached the server.
        waitUntil("code", () -> server.lastSmsCode("13800001001") != null);
        TextView code = login.findViewById(R.id.et_form_2);
        // A wrong code must first be refused with the "wrong verification code" toast.
        code.setText("x");
        login.findViewById(R.id.tv_form_submit).performClick();
        waitUntil("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server.lastSmsCode("13800001001"));
        // Set true before the successful submit; it must read false afterwards, so a sign-in
        // resets this flag on main.
        main.welfareFloatClosed = true;
        login.findViewById(R.id.tv_form_submit).performClick();
        waitUntil("sign-in", login::isFinishing);
        assertEquals("1001", UserSession.getUserId());
        assertFalse(main.welfareFloatClosed);
    }

    @Test
    public void oneKeyPageSignsInOrFallsBackToPhonePageAndCloses() {
        launch();
        // The umverify.phone property is set before each attempt and decides the outcome the test
        // expects; "123" must fail with the "phone number authentication failed" toast and fall
        // back to the phone page.
        System.setProperty("umverify.phone", "123");
        AppRouter.openLogin();
        click(dialog(), ONE_KEY);
        waitUntil("refusal", () -> "手机号认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        assertEquals(PHONE, started());
        // With no property, the tap goes straight to the phone page.
        System.clearProperty("umverify.phone");
        AppRouter.openLogin();
        click(dialog(), ONE_KEY);
        assertFalse(dialog().isShowing());
        assertEquals(PHONE, started());
        AppRouter.openLogin();
        // Back closes the page and starts nothing.
        dialog().findViewById(R.id.btn_titlebar_back).performClick();
        idle();
        assertFalse(dialog().isShowing());
        assertNull(started());
        // An 11-digit number signs in; page is held because dialog() may return a later dialog.
        System.setProperty("umverify.phone", "13800001001");
        AppRouter.openLogin();
        Dialog page = dialog();
        click(page, ONE_KEY);
        waitUntil("sign-in", UserSession::isLoggedIn);
        // Cleared so the property does not carry into other tests.
        System.clearProperty("umverify.phone");
        assertFalse(page.isShowing());
    }

    @Test
    public void oneKeyPageShowsOnReopenedMainScreen() {
        launch();
        // The sign-in page must be attached to the second main screen, not to the finished first
        // one.
        main.finish();
        launch();
        AppRouter.openLogin();
        assertSame(main, ((ContextWrapper) dialog().getContext()).getBaseContext());
    }

    @Test
    public void signInWithoutSimOpensPhonePage() {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // With no SIM, opening sign-in skips the one-key page and starts the phone page.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        launch();
        AppRouter.openLogin();
        assertEquals(PHONE, started());
    }

    @Test
    public void spinnerShowsOverCurrentScreenAndDismisses() {
        signIn("1001");
        Activity screen = Robolectric.buildActivity(AccountCancellationActivity.class).setup().get();
        // Submitting shows a "Verifying..." spinner whose base context is this screen, and it must
        // close when the answer comes.
        screen.findViewById(R.id.tv_form_submit).performClick();
        Dialog spinner = dialog();
        assertTrue(spinner.isShowing());
        assertEquals(screen, ((ContextWrapper) spinner.getContext()).getBaseContext());
        find(spinner, "正在验证中...");
        waitUntil("answer", () -> !spinner.isShowing());
    }

    @Test
    public void statisticsUploadOutlivesAnAnswerThatIsNotJsonAndSendsLater() {
        // One event is logged, then serverUrl points at an h5 page, so the upload gets HTML
        // instead of a JSON answer.
        StatisticsLogger.log("X");
        AppConfig.serverUrl = server.url() + "h5/portal?";
        TaskManager tasks = TaskManager.getInstance();
        tasks.init();
        tasks.startSync();
        CountDownLatch ran = new CountDownLatch(1);
        // java.util.Timer runs its tasks one at a time on one thread, so once this task has run,
        // the work queued ahead of it, the failed upload, is over.
        tasks.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ran.countDown();
            }
        }, 0);
        waitUntil("failed upload", () -> ran.getCount() == 0);
        // With the real url back, a second sync must still send "X", so the failed upload kept the
        // event.
        AppConfig.serverUrl = server.url();
        tasks.startSync();
        waitUntil("upload", () -> server.events().toString().contains("\"X\""));
    }
}
