/*
 * Binds banner items into the common item layout through the framework's holder, filling only the
 * title view.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

public class Mock2ListAdapter extends BaseRecyclerAdapter<BannerInfo, BaseRecyclerAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.app_item_common);
    }

    @Override
    protected void onBindItem(ViewHolder holder, BannerInfo item, int position) {
        // Only the title is set; the other views keep what the layout gives them.
        holder.<TextView>find(R.id.item_title).setText(item.getTitle());
    }
}
