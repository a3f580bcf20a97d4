/*
 * Holds one action to run later, tied to the activity that was on top when the action was set.
 * After that activity resumes, it runs 500 ms later if the user is logged in and is dropped
 * otherwise. scheduleRun also runs it after 500 ms, but only if that activity is still on top.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

import account.UserSession;

import lifecycle.ActivityStack;

/**
 * 登录后重试操作管理器
 */
public class PendingActionRunner {

    public static PendingActionRunner instance;
    /**
     * A soft reference, so the garbage collector may clear it under memory pressure, and the
     * action then silently never runs.
     */
    public SoftReference<Runnable> pendingAction;
    public String activityName;

    public static synchronized PendingActionRunner getInstance() {
        if (instance == null) {
            instance = new PendingActionRunner();
        }
        return instance;
    }

    public void onActivityResumed(Activity activity) {
        if (activity == null) return;
        if (TextUtils.equals(activity.getLocalClassName(), activityName)) {
            // The no-argument Handler binds to the calling thread's Looper, so this and
            // scheduleRun need a thread that has one, normally the main thread.
            new Handler().postDelayed(() -> runPendingIfLoggedIn(), 500);
        }
    }

    public void scheduleRun() {
        if (pendingAction != null) {
            new Handler().postDelayed(this::runPendingIfSameActivity, 500);
        }
    }

    private void runPendingIfLoggedIn() {
        if (UserSession.isLoggedIn()) {
            runPendingIfSameActivity();
        } else {
            // A resume while logged out discards the action instead of keeping it for later.
            pendingAction = null;
        }
    }

    public final void runPendingIfSameActivity() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top != null && pendingAction != null
                && TextUtils.equals(top.getLocalClassName(), activityName)) {
            Runnable action = pendingAction.get();
            // Cleared before running, so the action runs at most once, even if it sets or
            // schedules another.
            pendingAction = null;
            if (action != null) {
                action.run();
            }
        }
    }

    public void setPendingAction(Runnable action) {
        this.pendingAction = new SoftReference<>(action);
        Activity top = ActivityStack.getInstance().getTopActivity();
        // With no top activity, the activityName from an earlier call is kept.
        if (top != null) {
            activityName = top.getLocalClassName();
        }
    }
}
