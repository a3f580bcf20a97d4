/*
 * Orders the app's start-up popups and shows them one at a time on the main screen. The
 * constructor fills pending in priority order. runQueue copies that list into queue and posts
 * checkRunnable on a Handler. The runnable polls the head task, lets tryShow start it through
 * doCheckShow, and drops it once it is finished and its popup is gone. Tasks report back through
 * markFinished, often from an image-load or network callback, so the queue waits on them. Static
 * flags set by the gift and return-task popups let the festival task skip itself, and popupShown
 * slows polling once anything has shown.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.brivivia.android.common.entity.ChannelGiftConfig;
import com.brivivia.android.common.entity.FestivalPopInfo;
import com.brivivia.android.common.entity.ReturnTaskInfo;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.PermissionRequestActivity;
import com.brivivia.android.ui.dialog.FestivalPopDialog;
import com.brivivia.android.ui.dialog.NewbieWelfareDialog;
import com.brivivia.android.ui.dialog.UserReturnTaskDialog;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.bumptech.glide.Glide;

import config.AppConfig;

import homedata.NewbieConfig;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

import async.AsyncLoader;

import android.text.TextUtils;

import appcontext.AppContextHolder;

import account.UserSession;

import util.ActivityVisibility;
import util.AppPrefsStore;

import logging.Log;

import feature.FeatureSwitch;

import lifecycle.ActivityStack;

import request.FestivalRequest;
import request.FestivalRequest.FestivalResponse;

import ui.DialogHelper;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import popup.ChannelGiftDialog;
import popup.ConnectDialog;

/**
 * 控制弹窗展示顺序和优先级
 */
public class PopupManager {
    /**
     * Set by getInstance, which creates the manager on its first call.
     */
    public static PopupManager instance;

    public static final String TAG = "PopupManager";

    /** 是否展示过渠道礼包弹窗 */
    public static boolean channelGiftShown = false;
    /** 是否展示过返回任务弹窗 */
    public static boolean returnTaskShown = false;

    // 是否展示过专属推荐弹窗
    public boolean specialRecommendShown = false;

    /**
     * Set by any task that put something on screen, and always by the permission and
     * recommendation tasks. Once true, checkRunnable re-polls every 1000 ms instead of every 50
     * ms. Nothing here clears it.
     */
    public boolean popupShown = false;

    // 待执行的弹窗任务队列
    public List<PopupTask> pending = new LinkedList<>();

    /**
     * Working copy of pending for one run, and null when no run is active. checkRunnable removes
     * tasks from its head and sets it back to null when the last one goes.
     */
    public List<PopupTask> queue;

    /**
     * Created on the first scheduleCheck with the no-argument constructor, so it binds to the
     * Looper of the thread that makes that call, and all polling runs on that thread.
     */
    public Handler handler;

    // 是否全部执行完了
    public boolean idle;

    /**
     * Synchronized so that two threads cannot each build a manager and construct the task list
     * twice.
     */
    public static synchronized PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    /**
     * The order in which tasks are added here is the order in which they show. The permission task
     * is added before the feature-switch check, so it stays even when every other popup is
     * switched off.
     */
    public PopupManager() {
        addPermissionTask();
        if (FeatureSwitch.isPopupDisabled()) {
            return;
        }
        addChannelGiftTask();
        addReturnTaskTask();
        addNewbieWelfareTask();
        addConnectDialogTask();
        addFestivalTask();
        addSpecialRecommendTask();

    }

    /**
     * Removes any poll already queued before posting a fresh one, so this method leaves at most
     * one checkRunnable pending. An empty but non-null queue is just reset to null. A null queue
     * still posts, and the runnable then stops at once.
     */
    public final void scheduleCheck() {
        if (queue == null || queue.size() != 0) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacks(checkRunnable);
            handler.post(checkRunnable);
        } else {
            queue = null;
        }
    }

    /**
     * One polling step that re-posts itself. It loops on the handler's thread until the main
     * screen is no longer on top and the queue is empty or gone.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (queue == null) {
                    handler.removeCallbacks(checkRunnable);
                    return;
                }
                if (checkUserState() && queue.size() > 0) {
                    try {
                        PopupTask task = queue.get(0);
                        // After the queue has already run to its end once (idle), a non-repeatable
                        // task is dropped unshown. Otherwise tryShow must report the task fully
                        // done. Example: on a login rerun, the permission, newbie and festival
                        // tasks are skipped this way, while the gift, return-task, connect and
                        // recommendation tasks run again.
                        if ((idle && !task.isRepeatable()) || task.tryShow()) {
                            Log.debug(TAG, "=====remove:" + task.getTitle());
                            // Reset so that the same task object starts from scratch when a later
                            // run copies pending again.
                            task.reset();
                            queue.remove(task);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A task that throws is dropped so it cannot block the head of the queue
                        // on every poll, and reset so that a later runQueue can start it again.
                        queue.remove(0).reset();
                    }
                    // Reaching the end marks the manager idle, which changes how later runQueue
                    // calls treat the list.
                    if (queue.size() == 0) {
                        queue = null;
                        idle = true;
                        Log.debug(TAG, "run: 执行完毕");
                    }
                }
                // 等在队列中的弹窗或依然在首页。继续排期
                if (isMainActivityTop() || queue.size() > 0) {
                    // Example: before any popup has shown, the loop polls about 20 times a second
                    // at 50 ms. After one has shown, it slows to once a second.
                    int delay = popupShown ? 1000 : 50;
                    handler.postDelayed(this, delay);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    /**
     * Gate for every poll. While it returns false the head task is left untouched, but the loop
     * keeps polling.
     */
    public final boolean checkUserState() {
        return UserManager.getInstance().canShowPopups();
    }

    /**
     * A new queue is built only on the first run or after a login success. A repeat call mid-run
     * keeps the current queue, and a call after the queue has finished, without a login, returns
     * without doing anything.
     */
    public void runQueue(boolean isFromLoginSuccess) {
        Log.debug(TAG, "excute:isFromLoginSuccess=" + isFromLoginSuccess);
        // The grouping is (queue == null && !idle) || isFromLoginSuccess, so a login always
        // replaces the queue with a fresh copy of pending, even mid-run.
        if (queue == null && !idle || isFromLoginSuccess) {
            queue = new LinkedList<>(pending);
        }
        Log.debug(TAG, "excute: 执行完毕了么=" + idle);
        if (queue == null) {
            return;
        }
        clearReturnTaskFlag(isFromLoginSuccess);
        // Cleared on every accepted run, and the scheduler is cancelled, so the recommendation
        // task can fire again and no earlier recommendation is still pending.
        specialRecommendShown = false;
        GameRecommendScheduler.cancelRecommend();

        Log.debug(TAG, "查看队列:");
        for (PopupTask task : queue) {
            Log.debug(TAG, "name=" + task.getTitle());
        }
        scheduleCheck();
    }

    /**
     * Main-screen check that keeps the poll loop alive after the queue empties.
     */
    public final boolean isMainActivityTop() {
        return ActivityStack.getInstance().getTopActivity() instanceof MainActivity;
    }


    /**
     * 添加渠道礼包弹窗
     */
    public final void addChannelGiftTask() {
        if (!ChannelChecker.isChannelPackage()) {
            return;
        }
        // Repeatable, so it runs again on a login rerun. Whether it shows is decided by the checks
        // in doCheckShow.
        pending.add(new PopupTask("渠道礼包弹窗") {
            public ChannelGiftDialog dialog;

            @Override
            public boolean canDismissOnTimeout() {
                return false;
            }

            @Override
            public boolean isRepeatable() {
                return true;
            }

            @Override
            public void doCheckShow(MainActivity activity) {
                Log.debug(TAG, "=====渠道礼包弹窗==== doCheckShow ");
                ChannelGiftConfig config = AppConfig.channelGiftConfig;
                // Shows only when all three checks hold; otherwise the task just finishes. The
                // dialog is attached to whatever activity is on top of the stack, not to the
                // activity passed in.
                if (UserManager.getInstance().canShowChannelGift() && config != null && config.isEnabled()) {
                    Activity act = ActivityStack.getInstance().getTopActivity();
                    dialog = new ChannelGiftDialog(act, config.getTitle(), config.getContent());
                    dialog.show();
                    Log.debug(TAG, "=====渠道礼包弹窗==== act=" + act + ",config=" + config);
                    UserManager.getInstance().markChannelGiftShown();
                    // Read by the festival task, which skips itself in channel packages once this
                    // is set.
                    channelGiftShown = true;
                    popupShown = true;
                }
                markFinished();
            }

            @Override
            public boolean isShowing() {
                return dialog != null && dialog.isShowing();
            }

        });
    }


    /**
     * 申请权限
     */
    public final void addPermissionTask() {
        // Skipped for channel packages, while the channel gift task is added only for them, so the
        // two never both enter the list.
        if (ChannelChecker.isChannelPackage()) {
            return;
        }
        pending.add(new PopupTask("申请权限") {

            @Override
            public boolean canDismissOnTimeout() {
                return false;
            }

            @Override
            public boolean isRepeatable() {
                return false;
            }

            @Override
            public void doCheckShow(MainActivity activity) {
                Log.debug(TAG, "=====> 申请权限  doCheckShow ");
                if (!UserManager.getInstance().isPermissionRequested()) {
                    Log.debug(TAG, "=====> 申请权限  显示 ");
                    // Set before the activity starts, so the very next poll already sees the task
                    // as showing before that activity comes up.
                    PermissionRequestActivity.showing = true;
                    AppRouter.startPermissionRequest();
                }
                // The task finishes at once, but isDone also needs isShowing to be false, so the
                // queue waits until PermissionRequestActivity.showing is cleared.
                markFinished();
                popupShown = true;
            }

            @Override
            public boolean isShowing() {
                Log.debug(TAG, "=====> 申请权限  isPopShowing " + PermissionRequestActivity.showing);
                return PermissionRequestActivity.showing;
            }
        });

    }

    /**
     * 回归任务弹窗
     */
    public final void addReturnTaskTask() {
        pending.add(new PopupTask("回归任务弹窗") {
            public UserReturnTaskDialog dialog;

            @Override
            public boolean canDismissOnTimeout() {
                return false;
            }

            @Override
            public boolean isRepeatable() {
                return true;
            }

            @Override
            public void doCheckShow(MainActivity activity) {
                Log.debug(TAG, "=====回归任务弹窗==== doCheckShow ");
                ReturnTaskInfo info = AppConfig.returnTaskInfo;
                // A zero or negative end time counts as no task. The per-user flag is cleared
                // before the dialog shows, so the popup appears once each time the flag is set.
                if (info != null && info.getEndTime() > 0 && UserManager.getInstance().shouldShowReturnTask(UserSession.getUserId())) {
                    UserManager.getInstance().setShouldShowReturnTask(UserSession.getUserId(), false);
                    Log.debug(TAG, "=====回归任务弹窗=" + AppConfig.returnTaskInfo);
                    dialog = new UserReturnTaskDialog(activity, AppConfig.returnTaskInfo);
                    dialog.show();
                    // Read by the festival task, which skips itself for a logged-in user once this
                    // is set. runQueue resets it only on a login rerun.
                    returnTaskShown = true;
                    popupShown = true;
                }
                markFinished();
            }

            @Override
            public boolean isShowing() {
                return dialog != null && dialog.isShowing();
            }
        });
    }


    /**
     * 建联
     */
    public final void addConnectDialogTask() {
        pending.add(new PopupTask("建联弹窗") {

            public ConnectDialog dialog;

            // True means tryShow never forces this task finished after 4 seconds, so the queue
            // waits however long the image load takes.
            @Override
            public boolean canDismissOnTimeout() {
                return true;
            }

            @Override
            public boolean isRepeatable() {
                return true;
            }

            @Override
            public void doCheckShow(MainActivity activity) {
                Log.debug(TAG, "=====建联弹窗==== doCheckShow");
                if (UserSession.isLoggedIn()) {
                    VipServiceConfigInfo info = null;
                    if (SdkGlobalConfig.getInstance().getSdkConfig() != null) {
                        info = SdkGlobalConfig.getInstance().getSdkConfig().getVipServiceConfigInfo();
                    }
                    // Missing config, a status of 1, or either preference switched off finishes
                    // the task without a dialog.
                    if (info == null
                            || info.getStatus() == 1
                            || !AppPrefsStore.getInstance().isConnectEnabled()
                            || !AppPrefsStore.getInstance().isConnectAllowed()) {
                        Log.debug(TAG, "=====建联弹窗==== 不满足显示条件");
                        markFinished();
                        return;
                    }
                    Log.debug(TAG, "=====建联弹窗==== 用户已登录，已满足显示条件");
                    // If the activity is not both alive and visible, control falls through to the
                    // markFinished at the end.
                    if (ActivityVisibility.isAlive(activity) && ActivityVisibility.isVisible(activity)) {
                        Log.debug(TAG, "=====建联弹窗==== mainActivity 可视。");
                        dialog = new ConnectDialog(activity);

                        // The dialog only appears once the bitmap has loaded and the activity is
                        // still alive and visible. The task finishes when the load ends, so the
                        // queue waits for it.
                        Glide.with(AppContextHolder.getContext())
                                .asBitmap()
                                .load(info.getImageUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (ActivityVisibility.isAlive(activity) && ActivityVisibility.isVisible(activity)) {
                                            DialogHelper.show(dialog);
                                        }
                                        markFinished();
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        markFinished();
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                        // Returns so that the trailing markFinished does not end the task before
                        // the image arrives.
                        return;
                    }
                } else {
                    Log.debug(TAG, "=====建联弹窗==== 用户未登录，不显示");
                }
                markFinished();
            }

            @Override
            public boolean isShowing() {
                // Stays false while the image loads, because the dialog is built but not shown
                // until then.
                return dialog != null && dialog.isShowing();
            }

        });
    }

    public boolean isSpecialRecommendShown() {
        return specialRecommendShown;
    }

    /**
     * True while no popup task waits in the queue or shows a popup; a started task that shows
     * nothing (such as the recommendation task asking) does not count.
     */
    public boolean canShowPopup() {
        if (queue != null) {
            for (PopupTask task : queue) {
                // Any task not yet started counts as waiting. So this returns false until the
                // queue reaches and starts its last task, unless the queue is null.
                if (!task.started || task.isShowing()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 清除回归任务挂起标记
     */
    public final void clearReturnTaskFlag(boolean isFromLoginSuccess) {
        // Only a login rerun lets the festival task ignore an earlier return-task popup; plain
        // reruns keep the flag.
        if (isFromLoginSuccess) {
            returnTaskShown = false;
        }
    }


    /**
     * 节假日活动弹窗
     */
    public final void addFestivalTask() {
        // The work runs through a network request and then an image load, and each step has its
        // own callback object that holds the task.
        pending.add(new FestivalPopTask(this, "节假日活动弹窗"));
    }

    /**
     * 专属推荐弹窗
     */
    public final void addSpecialRecommendTask() {
        pending.add(new PopupTask("专属推荐弹窗") {

            @Override
            public boolean canDismissOnTimeout() {
                return false;
            }

            @Override
            public boolean isRepeatable() {
                return true;
            }

            @Override
            public void doCheckShow(MainActivity activity) {
                Log.debug(TAG, "=====专属推荐弹窗 =====doCheckShow isCanShow=" + specialRecommendShown);
                // Fires the recommendation scheduler once per run. It shows nothing itself, so
                // isShowing is false and the task leaves the queue on the same poll in which it
                // starts.
                if (!specialRecommendShown) {
                    specialRecommendShown = true;
                    GameRecommendScheduler.scheduleRecommend();
                }
                popupShown = true;
                markFinished();
            }

            @Override
            public boolean isShowing() {
                return false;
            }
        });
    }

    /**
     * 新人福利提示弹窗
     */
    public final void addNewbieWelfareTask() {
        // The task enters the list only when the feature is enabled, there is no game-guide
        // config, no login time was ever recorded (-1), and the user is not logged in now. Because
        // the list is built in the constructor, this is checked once per manager.
        if (FeatureSwitch.isNewbieWelfareDisabled()) {
            return;
        }
        if (NewbieConfig.gameGuideInfo != null) {
            Log.debug(TAG, "=====> 新人福利提示弹窗 有游戏引流配置。不显示喔。info=" + NewbieConfig.gameGuideInfo);
            return;
        }
        if (UserManager.getInstance().getLastLoginTime() != -1) {
            Log.debug(TAG, "=====> 新人福利提示弹窗.已经登录过,不显示。");
            return;
        }
        if (UserSession.isLoggedIn()) {
            Log.debug(TAG, "=====> 新人福利提示弹窗.已登录状态下，不显示");
            return;
        }
        Log.debug(TAG, "=====> 新人福利提示弹窗.未登录状态下，显示");
        pending.add(new NewbieWelfareTask(this, "新人福利提示弹窗"));

    }

    /**
     * State machine for one popup. tryShow starts it once through doCheckShow, then each later
     * poll checks the 4-second timeout and whether it is done. reset returns it to the unstarted
     * state for reuse.
     */
    public static abstract class PopupTask {

        /**
         * Set by tryShow just before doCheckShow, and also read by canShowPopup.
         */
        public boolean started;
        /**
         * Set through markFinished, possibly from an asynchronous callback after doCheckShow has
         * returned.
         */
        public boolean finished;
        /**
         * Wall-clock time of the first start, used for the 4-second timeout.
         */
        public long startTime;
        public String title;

        public PopupTask(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /** 为true时，超过4秒后仍等待弹窗结果 */
        public abstract boolean canDismissOnTimeout();

        /** 如果是可以重复触发的 */
        public abstract boolean isRepeatable();

        /**
         * Called once per start with the visible main activity. It must call markFinished,
         * directly or from a callback, unless canDismissOnTimeout is false and the timeout ends
         * the task. Otherwise the head of the queue never moves.
         */
        public abstract void doCheckShow(MainActivity activity);

        /**
         * Keeps a finished task at the head of the queue while its popup is still on screen.
         */
        public abstract boolean isShowing();

        public void reset() {
            started = false;
            finished = false;
            startTime = 0;
        }

        /**
         * 已完成且弹窗不在显示时返回true
         */
        public boolean isDone() {
            return finished && !isShowing();
        }

        public void markFinished() {
            finished = true;
        }

        /**
         * 当前任务完全结束时返回true
         */
        public boolean tryShow() {
            // Only the main activity, when visible and with no splash showing, may start or
            // advance a task. With any other top activity this returns false and the task waits.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity instanceof MainActivity) {
                if (!ActivityVisibility.isVisible(activity)) {
                    return false;
                }
                if (MainActivity.splashShowing) {
                    return false;
                }
                if (!started) {
                    startTime = System.currentTimeMillis();
                    started = true;
                    doCheckShow((MainActivity) activity);
                } else {
                    // 超过4秒后结束等待
                    if (System.currentTimeMillis() - startTime > 4 * 1000
                            && !canDismissOnTimeout()) {
                        markFinished();
                    }
                }
                // Also checked on the starting poll, so a task that finishes inside doCheckShow
                // with nothing shown is removed at once.
                return isDone();
            }
            return false;
        }

    }

    /**
     * 新人福利提示弹窗
     */
    public static class NewbieWelfareTask extends PopupTask {
        /**
         * Written by NewbieImageTarget once the image loads. It is null until then, so isShowing
         * is false during the load.
         */
        public NewbieWelfareDialog dialog;
        private final PopupManager popupManager;

        public NewbieWelfareTask(PopupManager popupManager, String title) {
            super(title);
            this.popupManager = popupManager;
        }

        @Override
        public boolean canDismissOnTimeout() {
            return true;
        }

        @Override
        public boolean isRepeatable() {
            return false;
        }

        @Override
        public void doCheckShow(MainActivity activity) {
            String imgUrl = AppConfig.newbieWelfareImageUrl;
            Log.debug(TAG, "=====> 新人福利提示弹窗====，doCheckShow， imgUrl=" + imgUrl);
            // An empty image URL means there is nothing to show, so the task finishes at once.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(BaseApplication.getAppContext())
                        .load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(new NewbieImageTarget(this, activity));
            } else {
                markFinished();
            }
        }

        @Override
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * Shows the dialog when the image arrives, then finishes the task whether or not it could
         * show.
         */
        public static class NewbieImageTarget extends CustomTarget<Drawable> {
            private final NewbieWelfareTask task;
            private final MainActivity activity;

            public NewbieImageTarget(NewbieWelfareTask task, MainActivity activity) {
                this.task = task;
                this.activity = activity;
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The activity may have closed or been hidden during the load, so it is checked
                // again before the dialog is shown.
                if (ActivityVisibility.isAlive(activity) && ActivityVisibility.isVisible(activity)) {
                    Log.debug(TAG, "=====> 新人福利提示弹窗，resourceBig=" + resource);
                    // 页面可见
                    task.dialog = new NewbieWelfareDialog(activity, resource);
                    task.dialog.show();
                    task.popupManager.popupShown = true;
                    long now = System.currentTimeMillis();
                    UserManager.getInstance().setNewbieWelfareShowTime(null, now);
                } else {
                    Log.debug(TAG, "=====> 新人福利提示弹窗,界面不可见，不显示");
                }
                task.markFinished();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load still finishes the task, so the queue moves on.
                task.markFinished();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        }
    }

    /**
     * Festival popup whose content comes from a server request and an image load.
     * canDismissOnTimeout is true, so the queue waits for both steps.
     */
    public static class FestivalPopTask extends PopupTask {

        private final PopupManager popupManager;
        public FestivalPopDialog dialog;

        public FestivalPopTask(PopupManager popupManager, String title) {
            super(title);
            this.popupManager = popupManager;
        }

        @Override
        public boolean canDismissOnTimeout() {
            return true;
        }

        @Override
        public boolean isRepeatable() {
            return false;
        }

        @Override
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        @Override
        public void doCheckShow(MainActivity activity) {
            Log.debug(TAG, "=====节假日活动弹窗==== doCheckShow ");
            // Skips when a return-task popup has shown for a logged-in user, or a channel gift
            // popup has shown in a channel package.
            if (UserSession.isLoggedIn() && returnTaskShown) {
                markFinished();
                return;
            }
            if (ChannelChecker.isChannelPackage() && channelGiftShown) {
                markFinished();
                return;
            }
            // 请求
            AsyncLoader.execute(new FestivalRequestTask(this),
                    new FestivalResponseCallback(this, activity));
        }

        public static class FestivalRequestTask extends AsyncLoader.LoaderTask<FestivalResponse> {
            private final FestivalPopTask festivalPopTask;

            public FestivalRequestTask(FestivalPopTask festivalPopTask) {
                this.festivalPopTask = festivalPopTask;
            }

            @Override
            public FestivalResponse doInBackground() {
                Log.debug(TAG, "=====节假日活动弹窗  发起请求=====");
                return new FestivalRequest().send();
            }
        }

        public static class FestivalResponseCallback extends AsyncLoader.LoaderCallback<FestivalResponse> {
            private final FestivalPopTask task;
            private final MainActivity activity;

            public FestivalResponseCallback(FestivalPopTask task, MainActivity activity) {
                this.task = task;
                this.activity = activity;
            }

            @Override
            public void onResult(FestivalResponse result) {
                // A failed request finishes the task with no popup.
                if (!result.isSuccess()) {
                    task.markFinished();
                    return;
                }
                Log.debug(TAG, "=====节假日活动弹窗  请求结束=====");
                // Compares days as formatted strings in the default time zone, so the popup shows
                // at most once per calendar day. Example: a last show at 23:50 and now at 00:10
                // the next day give different strings, so it may show again.
                Format format = new SimpleDateFormat("yyyy-MM-dd");
                long current = System.currentTimeMillis();
                FestivalPopInfo festivalPopInfo = result.getPopInfo();
                long lastShowTime = UserManager.getInstance().getFestivalPopShowTime();
                // Also skipped if FestivalPopDialog.shown is already true or the response carries
                // no pop info.
                if (!FestivalPopDialog.shown && festivalPopInfo != null
                        && !TextUtils.equals(format.format(lastShowTime), format.format(current))) {
                    // 加载大图
                    Log.debug(TAG, "=====节假日活动弹窗  festivalPopInfo=" + festivalPopInfo);
                    Log.debug(TAG, "=====节假日活动弹窗  加载大图");
                    Glide.with(BaseApplication.getAppContext())
                            .load(festivalPopInfo.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(new FestivalImageTarget(this, festivalPopInfo));
                    // Returns so the task stays unfinished until the image target reports back.
                    return;
                }
                task.markFinished();
            }

            /**
             * Reaches the task and the activity through the callback it holds.
             */
            public static class FestivalImageTarget extends CustomTarget<Drawable> {
                private final FestivalResponseCallback callback;
                private final FestivalPopInfo info;

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Log.debug(TAG, "=====节假日活动弹窗  加载大图完成====");
                    // Re-checks the activity, which may have closed during the request and the
                    // load. The task finishes either way.
                    if (ActivityVisibility.isAlive(callback.activity) && ActivityVisibility.isVisible(callback.activity)) {
                        // 页面可见
                        Log.debug(TAG, "=====节假日活动弹窗，界面可见时，展示=====");
                        callback.task.dialog = new FestivalPopDialog(callback.activity, resource, info);
                        callback.task.dialog.show();
                        callback.task.popupManager.popupShown = true;
                    }
                    callback.task.markFinished();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed image load finishes the task with no popup.
                    callback.task.markFinished();
                }

                public FestivalImageTarget(FestivalResponseCallback callback, FestivalPopInfo info) {
                    this.callback = callback;
                    this.info = info;
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            }
        }
    }
}
