/*
 * Shows each mock game activity as one row, with its title and with its time as the description.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import com.brivivia.android.common.entity.MockGameActivityInfo;

public class Mock3ListAdapter extends ItemRowsAdapter<MockGameActivityInfo> {

    @Override
    protected void bindRows(ViewGroup group, MockGameActivityInfo item) {
        addRow(group, item.getTitle(), item.getTime(), null, null);
    }
}
