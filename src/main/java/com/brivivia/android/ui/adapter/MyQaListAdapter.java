package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/** Rows of the user's questions (type 1) or answers (type 2). */
public class MyQaListAdapter extends BaseRecyclerAdapter<QaInfo, BaseRecyclerAdapter.ViewHolder> {
    private final int type;

    public MyQaListAdapter(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.app_item_common);
    }

    @Override
    protected void onBindItem(ViewHolder holder, QaInfo item, int position) {
        holder.<TextView>find(R.id.item_title).setText(item.getTitle());
        holder.<TextView>find(R.id.item_desc).setText(item.getAppName() + (type == 2 ? " · 我的回答：" : " · ") + item.getContent());
    }
}
