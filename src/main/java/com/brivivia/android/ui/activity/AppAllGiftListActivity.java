/*
 * Lists apps with their gift packs, and the gift adapter is given the presenter. When a gift is
 * received, the activity finds the app row by the gift's app id and swaps in the matching gift
 * entry. It then refreshes the adapter, shows the gift code and usage in a dialog, and broadcasts
 * the mine-info action. Row clicks do nothing, and the title button opens customer service.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.ui.adapter.AppGiftListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.List;

import app.dialog.AppRouter;

import broadcast.BroadcastHelper;

import dialog.GiftResultDialog;

import presenter.GiftListPresenter;

public class AppAllGiftListActivity extends BaseListActivity<GiftListPresenter, AppInfo> implements
        GiftListPresenter.Callback {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("礼包");
        addTitleButton(R.id.iv_title_service, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouter.startCustomerService(getPageSource());
            }
        });
    }

    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new AppGiftListAdapter(mPresenter);
    }

    @Override
    public GiftListPresenter createPresenter() {
        return new GiftListPresenter(this);
    }

    @Override
    public void onGiftReceived(GiftInfo giftInfo) {
        if (giftInfo != null) {
            // The adapter key is the app id, so the row is found by the gift's app id.
            int position = mAdapter.indexOfKey(giftInfo.getAppId());
            AppInfo appInfo = mAdapter.getItem(position);
            updateGiftInList(appInfo, giftInfo);
            GiftResultDialog dialog = new GiftResultDialog(this, giftInfo.getGiftCode(), giftInfo.getUsage());
            dialog.show();
            // 发送用户信息广播
            BroadcastHelper.send(new Intent(Actions.GET_MINE_INFO));
        }
    }

    @Override
    public void onItemClick(int position, AppInfo data) {

    }

    public final void updateGiftInList(AppInfo data, GiftInfo giftInfo) {
        if (data != null && giftInfo != null) {
            List<GiftInfo> giftList = data.getGiftList();
            if (giftList != null) {
                // Gift ids are compared with TextUtils.equals, so two null ids also match. Every
                // matching entry is replaced by the received gift object.
                for (int i = 0; i < giftList.size(); i++) {
                    GiftInfo listedGift = giftList.get(i);
                    if (TextUtils.equals(giftInfo.getGiftId(), listedGift.getGiftId())) {
                        giftList.set(i, giftInfo);
                    }
                }
            }
            ((AppGiftListAdapter) mAdapter).updateGiftList(giftList);
        }
    }
}
