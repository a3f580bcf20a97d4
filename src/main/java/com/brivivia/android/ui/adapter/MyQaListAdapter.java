/*
 * One row per item: the title, then the app name joined to the content.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import com.brivivia.android.common.entity.QaInfo;

/** Rows of the user's questions (type 1) or answers (type 2). */
public class MyQaListAdapter extends ItemRowsAdapter<QaInfo> {
    private final int type;

    public MyQaListAdapter(int type) {
        this.type = type;
    }

    @Override
    protected void bindRows(ViewGroup group, QaInfo item) {
        // Type 2 labels the content as my answer; any other value uses a plain separator.
        addRow(group, item.getTitle(), item.getAppName() + (type == 2 ? " · 我的回答：" : " · ") + item.getContent(), null, null);
    }
}
