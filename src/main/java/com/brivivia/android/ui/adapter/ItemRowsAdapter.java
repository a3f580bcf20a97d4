/*
 * Subclasses turn each item into rows in bindRows, which calls addRow once per row. Every holder's
 * view is a vertical LinearLayout that is emptied and refilled on each bind, so a recycled holder
 * never keeps rows from an earlier item. addRow is static and can fill any ViewGroup.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/** A list whose items show one or more app_item_common rows, stacked. */
public abstract class ItemRowsAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout group = new LinearLayout(parent.getContext());
        group.setOrientation(LinearLayout.VERTICAL);
        // Full width and content height, so the stacked rows set the item's height.
        group.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        // An anonymous holder, because the rows are reached only through itemView.
        return new RecyclerView.ViewHolder(group) {
        };
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, T item, int position) {
        ((ViewGroup) holder.itemView).removeAllViews();
        bindRows((ViewGroup) holder.itemView, item);
    }

    protected abstract void bindRows(ViewGroup group, T item);

    /** Adds a row and returns it; a null desc is hidden, and so is the action without a text. */
    public static View addRow(ViewGroup group, String title, String desc, String action, View.OnClickListener onAction) {
        // Inflated with the group for its layout params but not attached; addView below attaches
        // it.
        View row = LayoutInflater.from(group.getContext()).inflate(R.layout.app_item_common, group, false);
        ((TextView) row.findViewById(R.id.item_title)).setText(title);
        TextView tvDesc = row.findViewById(R.id.item_desc);
        tvDesc.setText(desc);
        tvDesc.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        // Without an action text the action view stays as the layout has it, and no listener is
        // set.
        if (action != null) {
            TextView tvAction = row.findViewById(R.id.item_action);
            tvAction.setText(action);
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setOnClickListener(onAction);
        }
        group.addView(row);
        return row;
    }
}
