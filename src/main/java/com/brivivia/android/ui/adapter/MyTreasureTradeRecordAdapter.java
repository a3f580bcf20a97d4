/*
 * Rows of records with the title and the game name; a tap on the result action goes to the
 * listener given at construction.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;

/** Rows of treasure-draw records; a record with a result offers to show it. */
public class MyTreasureTradeRecordAdapter extends ItemRowsAdapter<SeizeTreasureBaseInfo> {

    /**
     * Implemented by the owner to show a record's result.
     */
    public interface TradeRecordListener {
        void showResultDialog(SeizeTreasureBaseInfo info);
    }

    private final TradeRecordListener listener;

    public MyTreasureTradeRecordAdapter(TradeRecordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindRows(ViewGroup group, SeizeTreasureBaseInfo item) {
        // An empty or null result gives no action text, so the row shows no action and this
        // listener is not attached.
        addRow(group, item.getTitle(), item.getGameName(), TextUtils.isEmpty(item.getResult()) ? null : "查看结果",
                v -> listener.showResultDialog(item));
    }
}
