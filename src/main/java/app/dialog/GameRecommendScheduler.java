/*
 * Times a game-recommendation popup. scheduleRecommend posts a ShowTask after the configured delay
 * for the current show number. The task loads the recommendation in the background and shows the
 * dialog only when the main activity's home tab is on top. The static fields are shared state:
 * showCount selects the next delay, recommendLoading blocks new posts while a load runs, and
 * handler and showTask are cleared once scheduling stops.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.UiThread;

import com.brivivia.android.common.entity.GameRecommendInfo;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.dialog.GameRecommendDialog;

import async.AsyncLoader;

import config.AppConfig;

import lifecycle.ActivityStack;

import logging.Log;

import repository.GameRecommendRepository;

import stats.StatisticsLogger;

public class GameRecommendScheduler {

    public static ShowTask showTask;
    public static Handler handler;
    /**
     * Index into the configured delays; once it reaches the array length, scheduling ends.
     */
    public static int showCount = 0;
    public static boolean recommendLoading = false;

    @UiThread
    public static void scheduleRecommend() {
        if (AppConfig.gameRecommendSwitch != 1) {
            handler = null;
            showTask = null;
            return;
        }
        // Cloned so the length check and the indexing below read the same array; with delays {30,
        // 120} and showCount 2, the check fails and scheduling stops.
        int[] delays = AppConfig.gameRecommendDelays == null ? null : AppConfig.gameRecommendDelays.clone();
        int currentShowCount = showCount;
        if (!UserManager.getInstance().isLoggedIn() || delays == null || currentShowCount >= delays.length) {
            handler = null;
            showTask = null;
            return;
        }

        PopupManager popupManager = PopupManager.getInstance();
        // Unlike the stops above, this keeps handler and showTask set so a later call can post
        // again.
        if (!popupManager.canShowPopup()) {
            return;
        }

        if (recommendLoading) {
            return;
        }

        if (showTask == null) {
            showTask = new ShowTask();
        }
        if (handler == null) {
            // A Handler built without a Looper binds to the calling thread's Looper, which is why
            // this method must run on the UI thread.
            handler = new Handler();
        } else {
            // Drops any pending post, so repeated calls leave at most one queued task on this
            // handler.
            handler.removeCallbacks(showTask);
        }
        // Configured delays are in seconds
        handler.postDelayed(showTask, delays[currentShowCount] * 1000L);
    }

    @UiThread
    public static void cancelRecommend() {
        if (handler == null || showTask == null) {
            return;
        }
        // Only removes the pending post and keeps both fields, so scheduleRecommend can reuse them
        // later.
        handler.removeCallbacks(showTask);
    }

    public static class ShowTask implements Runnable {

        @Override
        public void run() {
            recommendLoading = true;
            AsyncLoader.execute(new AsyncLoader.LoaderTask<GameRecommendInfo>() {

                @Override
                public GameRecommendInfo doInBackground() {
                    return GameRecommendRepository.getGameRecommendInfo();
                }
            }, new AsyncLoader.LoaderCallback<GameRecommendInfo>() {

                @Override
                public void onResult(GameRecommendInfo recommendInfo) {
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    if (!(activity instanceof MainActivity)) {
                        recommendLoading = false;
                        return;
                    }
                    if (!((MainActivity) activity).isHomeTabSelected()) {
                        recommendLoading = false;
                        return;
                    }
                    // A failed load retries with the same showCount, so the same delay applies
                    // again.
                    if (recommendInfo == null) {
                        recommendLoading = false;
                        GameRecommendScheduler.scheduleRecommend();
                        return;
                    }
                    // Incremented before logging so the first shown dialog logs as show 1; the new
                    // value also picks the next delay.
                    showCount++;
                    Log.debug(PopupManager.TAG, "====显示推荐弹窗===");
                    new GameRecommendDialog(activity, recommendInfo).show();
                    recommendLoading = false;
                    logShowEvent(showCount);
                }
            });
        }

        private void logShowEvent(int showCount) {
            // Shows after the third are not logged.
            switch (showCount) {
                case 1:
                    StatisticsLogger.log("NEW_OPEN_GAME_REC_DIALOG_FIRST_SHOW");
                    break;
                case 2:
                    StatisticsLogger.log("NEW_OPEN_GAME_REC_DIALOG_SECOND_SHOW");
                    break;
                case 3:
                    StatisticsLogger.log("NEW_OPEN_GAME_REC_DIALOG_THIRD_SHOW");
                    break;
            }
        }
    }
}
