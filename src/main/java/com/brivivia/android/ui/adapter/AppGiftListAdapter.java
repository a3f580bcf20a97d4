package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.List;

import presenter.GiftListPresenter;

/**
 * Games with their gifts, keyed by app id. A received gift shows its code; with a presenter, the
 * others can be received.
 */
public class AppGiftListAdapter extends ItemRowsAdapter<AppInfo> {
    private final GiftListPresenter presenter;

    public AppGiftListAdapter() {
        this(null);
    }

    public AppGiftListAdapter(GiftListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Object getKey(AppInfo item) {
        return item.getAppId();
    }

    @Override
    protected void bindRows(ViewGroup group, AppInfo item) {
        addRow(group, item.getAppName(), null, null, null);
        for (GiftInfo gift : item.getGiftList()) {
            boolean received = !TextUtils.isEmpty(gift.getGiftCode());
            addRow(group, gift.getGiftName(), received ? "礼包码：" + gift.getGiftCode() : gift.getContent(),
                    presenter == null || received ? null : "领取", v -> presenter.receive(gift));
        }
    }

    /** The list was changed in place; its row is drawn again. */
    public void updateGiftList(List<GiftInfo> giftList) {
        notifyDataSetChanged();
    }
}
