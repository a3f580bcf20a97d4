/*
 * Drives the main screen. It loads the app config (command 10101) into static holders, and loads
 * home tabs (command 10102) into disk caches and splash image files. It also relays sign-in and
 * sign-out broadcasts to the view and runs a short countdown on the main looper. AppConfig.loaded
 * is cleared when a config load starts and set again only after every static field is filled, so
 * it stays false while a load is in flight or after one fails.
 */
package presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.brivivia.android.common.entity.ReturnTaskInfo;
import com.brivivia.android.common.entity.SplashInfo;
import com.brivivia.android.ui2.home.bean.HomeADSplashCache;
import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;
import com.brivivia.android.ui2.home.bean.HomeBottomTabCache;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import account.UserSession;
import app.dialog.UserManager;
import async.AsyncLoader;
import broadcast.BroadcastHelper;
import common.PathConfig;
import config.AppConfig;
import feature.FeatureSwitch;
import homedata.NewbieConfig;
import json.JsonUtils;
import mvp.BasePresenter;
import request.ApiClient;
import tools.HashUtil;
import tools.MsgBus;
import util.DiskCache;

public class MainPresenter extends BasePresenter<MainPresenter.MainView> {

    public interface MainView {
        void onGotAppGlobalConfig();

        void onLogout();

        void onLoginSuccess();

        void onCountDown(int second);

        void onLoadTopTabDataSuccess(ArrayList<HomeTabInfo> homeTabInfos);

        void onLoadTopTabDataFailed();

        void onAccountDataLoaded();

        void onAppConfigInvalid();
    }

    /**
     * The Gson target for the 10102 answer; any field absent from the answer stays null.
     */
    private static class HomeData {
        ArrayList<HomeBottomBarInfo> bottomTabs;
        ArrayList<HomeTabInfo> topTabs;
        ArrayList<SplashInfo> splash;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int countDown;
    private boolean configRetried;
    /**
     * A single instance, so removeCallbacks in start and stop can cancel the posted repeat.
     */
    private final Runnable countDownTick = new Runnable() {
        @Override
        public void run() {
            view.onCountDown(countDown);
            // Reports first, then decrements: starting from 3 the view gets 3, 2, 1 and 0, and
            // after 0 the test 0 > 0 fails, so nothing more is posted.
            if (countDown-- > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MainPresenter(MainView view) {
        super(view);
        IntentFilter filter = new IntentFilter(SDKActions.LOGIN_SUCCESS);
        filter.addAction(SDKActions.LOGOUT);
        // The filter holds only two actions, so any action other than LOGIN_SUCCESS is LOGOUT.
        BroadcastHelper.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (SDKActions.LOGIN_SUCCESS.equals(intent.getAction())) {
                    view.onLoginSuccess();
                } else {
                    view.onLogout();
                }
            }
        }, filter);
    }

    /**
     * Caches the bottom tabs and splash ads for the next launch and saves the splash images. The
     * first top tabs go to NewbieConfig and to the pages through MsgBus; later ones to the view.
     */
    public void loadHomeTabs() {
        ApiClient.enqueue(10102, null, HomeData.class, new ApiClient.Callback<HomeData>() {
            @Override
            public void onSuccess(HomeData data) {
                try {
                    DiskCache cache = DiskCache.get(BaseApplication.getAppContext());
                    // An empty or missing bottom-tab list leaves the previous cache in place
                    // instead of overwriting it.
                    if (data.bottomTabs != null && !data.bottomTabs.isEmpty()) {
                        cache.put("KEY_SPLASH_PREPARE_LOAD_HOME_BOTTOM_TAB_DATA", new HomeBottomTabCache(data.bottomTabs));
                    }
                    // Unlike the bottom tabs, the splash cache is written on every successful
                    // answer.
                    cache.put("KEY_SPLASH_PREPARE_LOAD_HOME_AD_SPLASH_DATA", new HomeADSplashCache(data.splash));
                } catch (IOException e) {
                    // A failed cache write is only logged; the tabs are still delivered below.
                    e.printStackTrace();
                }
                // The downloads run off the calling thread, and each goes through the synchronized
                // download, one file at a time.
                AsyncLoader.execute(() -> {
                    for (SplashInfo splash : data.splash) {
                        download(splash.getImageUrl());
                    }
                });
                // The first answer while NewbieConfig has no tabs seeds it and is announced over
                // MsgBus; once tabs exist, later answers go straight to the view.
                if (NewbieConfig.sHomeTabInfos == null || NewbieConfig.sHomeTabInfos.isEmpty()) {
                    NewbieConfig.sHomeTabInfos = data.topTabs;
                    MsgBus.post("MSG_HOME_TABS");
                } else {
                    view.onLoadTopTabDataSuccess(data.topTabs);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only the top tabs report failure; the caches keep their earlier contents.
                view.onLoadTopTabDataFailed();
            }
        });
    }

    /** One at a time: two answers close together would otherwise write the same file twice. */
    private static synchronized void download(String url) {
        // The file name is the hash of the URL, so an image already saved for the same URL is not
        // fetched again.
        File file = new File(PathConfig.splashDir + HashUtil.hash(url));
        // Creates the splash directory on first use.
        file.getParentFile().mkdirs();
        if (!file.exists()) {
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                // Deletes a partial file, so the exists check does not treat it as complete next
                // time.
                file.delete();
            }
        }
    }

    /** A failed load is retried once, through the view. */
    public void loadAppConfig() {
        // Stays false until the success path below has filled every static field.
        AppConfig.loaded = false;
        ApiClient.enqueue(10101, null, JsonObject.class, new ApiClient.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Cleared first so that an answer without returnTaskInfo does not leave the
                // previous value in place, since Gson sets only the fields present.
                AppConfig.returnTaskInfo = null;
                // AppConfig's fields are static: a Gson that skips only transient fields sets them.
                new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create().fromJson(data, AppConfig.class);
                // Both holders are replaced with new instances parsed from their sub-trees; a
                // missing key gives null.
                FeatureSwitch.current = JsonUtils.fromJson(data.get("switches"), FeatureSwitch.class);
                SdkGlobalConfig.instance = JsonUtils.fromJson(data.get("sdk"), SdkGlobalConfig.class);
                ReturnTaskInfo task = AppConfig.returnTaskInfo;
                String userId = UserSession.getUserId();
                UserManager users = UserManager.getInstance();
                // A changed end time for the signed-in user means a new return task. The task is
                // flagged to show and its end time is stored, so the same task is flagged only
                // once.
                if (task != null && userId != null && task.getEndTime() != users.getReturnTaskEndTime(userId)) {
                    users.setShouldShowReturnTask(userId, true);
                    users.setReturnTaskEndTime(userId, task.getEndTime());
                }
                AppConfig.loaded = true;
                view.onGotAppGlobalConfig();
            }

            @Override
            public void onFailure(String msg) {
                // Only the first failure reaches the view. configRetried is never reset, so later
                // failures in this presenter are silent.
                if (!configRetried) {
                    configRetried = true;
                    view.onAppConfigInvalid();
                }
            }
        });
    }

    public void loadAccountData() {
        // The SessionPresenter is built with a null view, and onAccountDataLoaded follows as soon
        // as load returns.
        new SessionPresenter(null).load();
        view.onAccountDataLoaded();
    }

    /** onCountDown gets 3, 2, 1 and 0, a second apart. */
    public void startCountDown() {
        // Cancels a running countdown, so a restart does not post two chains.
        handler.removeCallbacks(countDownTick);
        countDown = 3;
        // The first value, 3, is reported at once on the calling thread.
        countDownTick.run();
    }

    public void stopCountDown() {
        handler.removeCallbacks(countDownTick);
    }
}
