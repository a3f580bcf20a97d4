/*
 * Loads the user's messages through IntegralListPresenter with request 11401 and shows each as a
 * row of title, content and time, under a header row. Taps go to two hooks that are empty here.
 * onItemClick forwards a message to onJumpItemClick only when it carries a JumpInfo, and a tap on
 * the header calls onExtraAction.
 */
package com.brivivia.sdk.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.ItemRowsAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListHelper;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MsgInfo;

import listing.BaseListHeaderProvider;
import listing.IntegralListPresenter;

/**
 * The user's messages, under a line that leads to more. Where a tap leads is left to subclasses:
 * onJumpItemClick for a message with a JumpInfo, onExtraAction for the line.
 */
public class PersonalMsgFragment extends BaseListFragment<IntegralListPresenter<MsgInfo>, MsgInfo> {

    @Override
    public IntegralListPresenter<MsgInfo> createPresenter() {
        return new IntegralListPresenter<>(this, MsgInfo.class, 11401, false);
    }

    @Override
    public BaseRecyclerAdapter<MsgInfo, ?> createAdapter() {
        return new ItemRowsAdapter<MsgInfo>() {
            @Override
            protected void bindRows(ViewGroup group, MsgInfo item) {
                // The content and the time share the detail text, on two lines; null is passed for
                // the button text and its handler.
                addRow(group, item.getTitle(), item.getContent() + "\n" + item.getTime(), null, null);
            }
        };
    }

    @Override
    public ListHelper.ViewFactory createHeaderFactory() {
        // Builds the header from the recyclerView and listCallback that BaseListFragment provides.
        return new BaseListHeaderProvider<MsgInfo>(recyclerView, listCallback) {
            @Override
            public View createHeaderView() {
                // Inflated with a null parent, so no container supplies layout params for the root
                // at inflation time.
                View view = View.inflate(getContext(), R.layout.app_item_common, null);
                ((TextView) view.findViewById(R.id.item_title)).setText("更多消息 >");
                view.setOnClickListener(v -> onExtraAction());
                return view;
            }
        };
    }

    @Override
    public void onItemClick(int position, MsgInfo entity) {
        // A message without a JumpInfo does nothing when tapped.
        if (entity.getJumpInfo() != null) {
            onJumpItemClick(entity.getJumpInfo());
        }
    }

    /**
     * Empty here; a tap on a message with a JumpInfo does nothing until a subclass overrides this.
     */
    public void onJumpItemClick(JumpInfo info) {
    }

    /**
     * Empty here; the header tap does nothing until a subclass overrides this.
     */
    public void onExtraAction() {
    }
}
