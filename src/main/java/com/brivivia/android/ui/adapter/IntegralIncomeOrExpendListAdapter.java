package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IntegralInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

public class IntegralIncomeOrExpendListAdapter extends BaseRecyclerAdapter<IntegralInfo, BaseRecyclerAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.app_item_common);
    }

    @Override
    protected void onBindItem(ViewHolder holder, IntegralInfo item, int position) {
        holder.<TextView>find(R.id.item_title).setText(item.getTitle() + "  " + item.getAmount() + "积分");
        holder.<TextView>find(R.id.item_desc).setText(item.getTime());
    }
}
