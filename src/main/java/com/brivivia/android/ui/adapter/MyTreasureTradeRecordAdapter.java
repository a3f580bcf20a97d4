package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/** Rows of treasure-draw records; a record with a result offers to show it. */
public class MyTreasureTradeRecordAdapter extends BaseRecyclerAdapter<SeizeTreasureBaseInfo, BaseRecyclerAdapter.ViewHolder> {

    public interface TradeRecordListener {
        void showResultDialog(SeizeTreasureBaseInfo info);
    }

    private final TradeRecordListener listener;

    public MyTreasureTradeRecordAdapter(TradeRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.app_item_common);
    }

    @Override
    protected void onBindItem(ViewHolder holder, SeizeTreasureBaseInfo item, int position) {
        holder.<TextView>find(R.id.item_title).setText(item.getTitle());
        holder.<TextView>find(R.id.item_desc).setText(item.getGameName());
        TextView action = holder.find(R.id.item_action);
        action.setText("查看结果");
        action.setVisibility(TextUtils.isEmpty(item.getResult()) ? View.GONE : View.VISIBLE);
        action.setOnClickListener(v -> listener.showResultDialog(item));
    }
}
