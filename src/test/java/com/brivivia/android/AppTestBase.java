/*
 * Base class for the app's Robolectric tests. Before each test it starts the test server once per
 * JVM, resets its data, points AppConfig at it and clears the static singletons and flags the app
 * keeps; after each test it waits out background work. Its helpers drive the main looper: idle
 * runs queued tasks, waitUntil polls a condition while idling, and settle waits for AsyncLoader's
 * pool to empty. signIn logs in through UserSession with the server's user JSON and token.
 */
package com.brivivia.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brivivia.android.ui.activity.GuideActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.PermissionRequestActivity;
import com.brivivia.android.ui.dialog.AppExitDialog;
import com.brivivia.android.ui.dialog.FestivalPopDialog;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import account.UserSession;
import app.dialog.GameRecommendScheduler;
import app.dialog.NewInstallChecker;
import app.dialog.PendingActionRunner;
import app.dialog.PhoneLoginHelper;
import app.dialog.PopupManager;
import app.dialog.RedDotManager;
import app.dialog.SdkIntentHandler;
import app.dialog.UserManager;
import async.AsyncLoader;
import broadcast.BroadcastHelper;
import config.AppConfig;
import feature.FeatureSwitch;
import homedata.NewbieConfig;
import manager.MsgCountManager;
import manager.NewbieCountdownManager;
import server.StandInServer;
import stats.StatisticsLogger;
import task.TaskManager;

/**
 * Runs each test against a fresh stand-in server state, with the app's process-wide state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test in the JVM; it is started lazily and reset between tests rather than
     * restarted.
     */
    protected static StandInServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        server.reset();
        // ApiClient builds its URLs from serverUrl, so every request from here on goes to the test
        // server.
        AppConfig.serverUrl = server.url();
        resetProcessState();
    }

    /** Lets the background work of the test end within it, so that none of it lands in the next test. */
    @After
    public void drainBackgroundWork() {
        // Without this, a request still running could deliver its callback into the next test's
        // fresh state.
        settle();
    }

    /** Runs the UI thread until the app's background work (server requests, downloads) has ended. */
    protected static void settle() {
        try {
            // Reads AsyncLoader's private EXECUTOR field by reflection, so renaming that field
            // breaks every test based on this class.
            Field executor = AsyncLoader.class.getDeclaredField("EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
            // An active count of zero and an empty queue mean no task is running or waiting; the
            // idle after it then runs the results they posted to the UI thread.
            waitUntil("background work", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
            idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void resetProcessState() {
        BroadcastHelper.RECEIVERS.clear();
        // Cancels the timer thread so its scheduled uploads do not outlive the test.
        if (TaskManager.instance != null && TaskManager.instance.timer != null) {
            TaskManager.instance.timer.cancel();
        }
        // Nulling the instances makes the next getInstance build fresh objects; any new singleton
        // or static flag in the app must be reset here too.
        TaskManager.instance = null;
        StatisticsLogger.events.clear();
        UserManager.instance = null;
        UserSession.instance = null;
        PopupManager.instance = null;
        PopupManager.channelGiftShown = false;
        PopupManager.returnTaskShown = false;
        PendingActionRunner.instance = null;
        SdkIntentHandler.instance = null;
        SdkIntentHandler.fromSdk = false;
        PhoneLoginHelper.instance = null;
        PhoneLoginHelper.verifyHelper = null;
        PhoneLoginHelper.oneKeyLoginPending = false;
        GameRecommendScheduler.handler = null;
        GameRecommendScheduler.showTask = null;
        GameRecommendScheduler.showCount = 0;
        GameRecommendScheduler.recommendLoading = false;
        NewInstallChecker.initialized = false;
        RedDotManager.instance = null;
        MsgCountManager.instance = null;
        NewbieCountdownManager.instance = null;
        NewbieConfig.sBottomBarInfos = null;
        NewbieConfig.sHomeTabInfos = null;
        NewbieConfig.sSplashInfos = null;
        NewbieConfig.sPopAppInfo = null;
        FeatureSwitch.current = new FeatureSwitch();
        SdkGlobalConfig.instance = new SdkGlobalConfig();
        AppConfig.loaded = false;
        AppConfig.gameRecommendSwitch = 0;
        AppConfig.returnTaskInfo = null;
        AppConfig.newbieWelfareImageUrl = null;
        GuideActivity.guideFinished = false;
        PermissionRequestActivity.showing = false;
        FestivalPopDialog.shown = false;
        AppExitDialog.shown = false;
        MainActivity.splashShowing = false;
    }

    protected static void idle() {
        // Runs every task that is due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock by millis and runs the delayed posts that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the UI thread until the condition holds, for at most 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time, not looper time, and the 10 ms sleeps let background
        // threads make progress between idles.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void signIn(String userId) {
        // Idles afterwards so login listeners run before the test continues.
        UserSession.login(UserInfo.parse(server.userJson(userId)), server.tokenOf(userId));
        idle();
    }

    protected static Intent nextStartedActivity() {
        // Each call consumes one recorded intent and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the launcher and the main screen it opens. */
    protected static MainActivity launchMain() {
        // GuideActivity is the launcher; the MainActivity intent it starts is reused to build the
        // main screen.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent main = shadowOf(guide).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
