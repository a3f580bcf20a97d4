/*
 * Tracks the app's activities from their lifecycle callbacks. It keeps a list ordered so that the
 * last resumed activity sits at the end, and a set of the activities now between onStart and
 * onStop. init must run once with the Application before getInstance returns anything but null.
 * Each resume is also passed to PendingActionRunner, so a deferred action can run in the activity
 * now in front.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog.PendingActionRunner;

/**
 * The app's live activities in the order they last came to the front, and which of them are
 * started (visible).
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    public static ActivityStack instance;
    /**
     * Starts in creation order, and each resume moves the activity to the end, so the last element
     * is the front one.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final Set<Activity> started = new HashSet<>();

    /** A new stack for the application, fed by its activity lifecycle callbacks. */
    public static void init(Application application) {
        instance = new ActivityStack();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        // Null before any activity is created, or after all have been destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isStarted(Activity activity) {
        return started.contains(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing before adding keeps each activity in the list once while moving it to the top;
        // for example, [A, B] with A resumed becomes [B, A].
        activities.remove(activity);
        activities.add(activity);
        PendingActionRunner.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Both removals drop the reference, so a destroyed activity is never returned as the top
        // one or reported as started.
        activities.remove(activity);
        started.remove(activity);
    }
}
