/*
 * Draws each points record as one row: the title with its amount and a points unit, and its time
 * beneath.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import com.brivivia.android.common.entity.IntegralInfo;

public class IntegralIncomeOrExpendListAdapter extends ItemRowsAdapter<IntegralInfo> {

    @Override
    protected void bindRows(ViewGroup group, IntegralInfo item) {
        addRow(group, item.getTitle() + "  " + item.getAmount() + "积分", item.getTime(), null, null);
    }
}
