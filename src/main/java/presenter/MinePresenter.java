/*
 * Connects the mine page to the server and to app-wide broadcasts. loadConfig fetches command
 * 10107 and always answers through onConfigLoaded, with null on failure. The receiver registered
 * at construction reloads the config on Actions.GET_MINE_INFO, and reports sign-in, sign-out and
 * user-info changes as one onUserStateChanged call.
 */
package presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.sdk.common.core.SDKActions;

import broadcast.BroadcastHelper;
import mvp.BasePresenter;
import request.ApiClient;

/**
 * The mine page: loads its config, tells the view when the user signs in or out or changes, and
 * reloads on Actions.GET_MINE_INFO.
 */
public class MinePresenter extends BasePresenter<MinePresenter.MineCallback> {

    public interface MineCallback {
        /** Also called, with null, when the request fails. */
        void onConfigLoaded(MineConfigResp config);

        void onUserStateChanged();
    }

    public MinePresenter(MineCallback view) {
        super(view);
        IntentFilter filter = new IntentFilter(SDKActions.LOGIN_SUCCESS);
        filter.addAction(SDKActions.LOGOUT);
        filter.addAction(SDKActions.USER_INFO_CHANGED);
        filter.addAction(Actions.GET_MINE_INFO);
        BroadcastHelper.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // GET_MINE_INFO is the only action that reloads; the other three all map to
                // onUserStateChanged, and the view cannot tell them apart.
                if (Actions.GET_MINE_INFO.equals(intent.getAction())) {
                    loadConfig();
                } else {
                    view.onUserStateChanged();
                }
            }
        }, filter);
    }

    public void loadConfig() {
        // Sends no parameters, and the answer is parsed straight into MineConfigResp.
        ApiClient.enqueue(10107, null, MineConfigResp.class, new ApiClient.Callback<MineConfigResp>() {
            @Override
            public void onSuccess(MineConfigResp data) {
                view.onConfigLoaded(data);
            }

            @Override
            public void onFailure(String msg) {
                // The error message is dropped, so the view sees only null.
                view.onConfigLoaded(null);
            }
        });
    }
}
