/*
 * Turns navigation requests into Intents. Native pages are started by class, while game, strategy,
 * Q&A, feedback, service and message pages are built as paths under the server's h5 folder and
 * shown in WebActivity with a title. Every launch goes through start, which prefers the top
 * activity from ActivityStack. jump maps a server JumpInfo onto one of these routes.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brivivia.android.ui.activity.AccountCancellationActivity;
import com.brivivia.android.ui.activity.AccountSettingActivity;
import com.brivivia.android.ui.activity.AppAllGiftListActivity;
import com.brivivia.android.ui.activity.AppCouponActivity;
import com.brivivia.android.ui.activity.AppMyGiftListActivity;
import com.brivivia.android.ui.activity.IntegralDetailActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.PermissionRequestActivity;
import com.brivivia.android.ui.activity.WebActivity;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.JumpInfo;

import config.AppConfig;
import lifecycle.ActivityStack;

/**
 * Opens the app's pages. Pages the app does not hold itself are the server's h5 pages, shown in
 * WebActivity.
 */
public class AppRouter {

    /**
     * Starting from the top activity keeps the page in the current task. With none, the
     * application context needs FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from a non-activity context.
     */
    private static void start(Intent intent) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            BaseApplication.getAppContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static void start(Class<? extends Activity> page) {
        start(new Intent(context(), page));
    }

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    /**
     * Plain concatenation with no separator check, so AppConfig.serverUrl must already end in a
     * slash; page msg gives serverUrl followed by h5/msg.
     */
    private static String h5(String page) {
        return AppConfig.serverUrl + "h5/" + page;
    }

    public static void openLogin() {
        PhoneLoginHelper.getInstance().startLoginFlow();
    }

    public static void startPermissionRequest() {
        start(PermissionRequestActivity.class);
    }

    public static void startAccountCancellation() {
        start(AccountCancellationActivity.class);
    }

    public static void openSetting() {
        start(AccountSettingActivity.class);
    }

    public static void startGiftCenter() {
        start(AppAllGiftListActivity.class);
    }

    public static void openGiftList() {
        start(AppMyGiftListActivity.class);
    }

    public static void startMyCoupon(String pageSource) {
        start(new Intent(context(), AppCouponActivity.class).putExtra("fromPageName", pageSource));
    }

    public static void openCoinDetail() {
        start(IntegralDetailActivity.class);
    }

    /** Does nothing without a url. */
    public static void openWebPage(String url) {
        openWebPage(url, null);
    }

    /**
     * The title extra is null when called through the one-argument form.
     */
    private static void openWebPage(String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            start(new Intent(context(), WebActivity.class).putExtra("url", url).putExtra("title", title));
        }
    }

    /**
     * autoDownload becomes 1 or 0 in the query: openGame(7, name, true) builds the h5 path
     * game?id=7&download=1, with name as the title.
     */
    public static void openGame(int gameId, String name, boolean autoDownload) {
        openWebPage(h5("game?id=" + gameId + "&download=" + (autoDownload ? 1 : 0)), name);
    }

    public static void startAppDetail(int appId, String appName, String pageSource) {
        openGame(appId, appName, false);
    }

    public static void openAppAndDownload(int appId, String appName, String source) {
        openGame(appId, appName, true);
    }

    public static void openStrategy(int strategyId) {
        openWebPage(h5("strategy?id=" + strategyId), "攻略");
    }

    public static void openQaDetail(int questionId, int appId) {
        openWebPage(h5("qa?id=" + questionId + "&appId=" + appId), "问答");
    }

    public static void openFeedback(int type, String title) {
        openWebPage(h5("feedback?type=" + type), title);
    }

    /**
     * pageSource is escaped with Uri.encode because it is free text placed in a query; the other
     * pages only insert ints, which need no escaping.
     */
    public static void startCustomerService(String pageSource) {
        openWebPage(h5("service?from=" + Uri.encode(pageSource)), "客服");
    }

    /**
     * Reuses the service page with the fixed source notification.
     */
    public static void openServiceChat() {
        startCustomerService("notification");
    }

    public static void openMsgExtra() {
        openWebPage(h5("msg"), "消息");
    }

    /** Server page by type; 1 is the account appeal. */
    public static void openPage(int type, String title) {
        openWebPage(h5("page?type=" + type), title);
    }

    /** Does nothing without a JumpInfo. */
    public static void jump(JumpInfo jumpInfo) {
        // Types with no case below fall to the web page, which in turn does nothing when the
        // JumpInfo has no url.
        if (jumpInfo == null) {
            return;
        }
        switch (jumpInfo.getType()) {
            case JumpInfo.TYPE_GAME:
                openGame(jumpInfo.getId(), jumpInfo.getName(), false);
                break;
            case JumpInfo.TYPE_ACCOUNT_APPEAL:
                openPage(1, "账号申述");
                break;
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, finishing the pages above
            // it and handing it these tab extras through onNewIntent instead of stacking a new
            // copy.
            case JumpInfo.TYPE_TAB:
                start(new Intent(context(), MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("tabId", jumpInfo.getTabId())
                        .putExtra("subTabId", jumpInfo.getSubTabId())
                        .putExtra("subTabType", jumpInfo.getSubTabType())
                        .putExtra("appRankClassId", jumpInfo.getAppRankClassId()));
                break;
            default:
                openWebPage(jumpInfo.getUrl(), jumpInfo.getName());
                break;
        }
    }
}
