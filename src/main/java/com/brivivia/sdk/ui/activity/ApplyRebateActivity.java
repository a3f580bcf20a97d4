/*
 * Lists the user's game roles, fetched with request 10701, and lets each row post a rebate request
 * 10702 for that role. Both requests go through ApiClient.enqueue with a callback. On success the
 * first fills the adapter and the second toasts the server's msg; on failure both toast the error
 * text. Pull-to-refresh is switched off, so the list is loaded once per onCreate.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.ItemRowsAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.VipInfo;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvp.BasePresenter;
import request.ApiClient;

/** Rebates: the user's game roles, each of which can be applied for. */
public class ApplyRebateActivity extends BaseTitleActivity<BasePresenter> {

    @Override
    public int getLayoutResId() {
        return R.layout.app_view_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请返利");
        addTitleButton(R.id.iv_title_service, v -> onContactService());
        // Turns off the layout's refresh view, so no pull gesture reloads the list; the 10701
        // request below is the only load.
        findViewById(R.id.list_refresh).setEnabled(false);
        ItemRowsAdapter<VipInfo> adapter = new ItemRowsAdapter<VipInfo>() {
            @Override
            protected void bindRows(ViewGroup group, VipInfo item) {
                // One row per role: app and role name as the title, the recharge amount as the
                // detail, and a button that applies for that same VipInfo.
                addRow(group, item.getAppName() + "  " + item.getRoleName(), "充值 ¥" + item.getAmount(), "申请返利",
                        v -> applyRebate(item));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // getParameterized builds the List<VipInfo> type at runtime, so ApiClient can turn the
        // JSON array into VipInfo objects; no params are sent.
        ApiClient.enqueue(10701, null, TypeToken.getParameterized(List.class, VipInfo.class).getType(),
                new ApiClient.Callback<List<VipInfo>>() {
                    @Override
                    public void onSuccess(List<VipInfo> data) {
                        adapter.setData(data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

    public void applyRebate(VipInfo vipInfo) {
        Map<String, Object> params = new HashMap<>();
        // The app id, role id and amount identify what the rebate is for; the ints are boxed as
        // Integer in the Object-valued map.
        params.put("appId", vipInfo.getAppId());
        params.put("roleId", vipInfo.getRoleId());
        params.put("amount", vipInfo.getAmount());
        ApiClient.enqueue(10702, params, JsonElement.class, new ApiClient.Callback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                // Expects a JSON object with a string msg field in the success data.
                showToast(data.getAsJsonObject().get("msg").getAsString());
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Bound to the title's service button; it is empty here, so the button does nothing unless a
     * subclass overrides it.
     */
    public void onContactService() {
    }
}
