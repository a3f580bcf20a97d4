/*
 * Shows each strategy item as a single row that carries only its title, with no description or
 * action.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import com.brivivia.android.common.entity.StrategyInfo;

public class Mock1ListAdapter extends ItemRowsAdapter<StrategyInfo> {

    @Override
    protected void bindRows(ViewGroup group, StrategyInfo item) {
        addRow(group, item.getTitle(), null, null, null);
    }
}
