/*
 * Lists the user's treasure records for one status, which comes from the fragment arguments and is
 * passed to the presenter. The adapter receives this fragment as its TradeRecordListener, and
 * showResultDialog opens a TreasureResultDialog for a single record. A header provider supplies a
 * custom empty view with margins and muted colours, and tapping a record opens its game.
 */
package com.brivivia.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.android.ui.adapter.MyTreasureTradeRecordAdapter;
import com.brivivia.android.ui.dialog.TreasureResultDialog;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListHelper;

import java.lang.ref.WeakReference;

import app.dialog.AppRouter;

import util.DensityUtils;

import presenter.TreasurePresenter;

import listing.BaseListHeaderProvider;

public class MyTreasureRecordFragment extends BaseListFragment<TreasurePresenter, SeizeTreasureBaseInfo> implements TreasurePresenter.TreasureCallback, MyTreasureTradeRecordAdapter.TradeRecordListener {


    /**
     * Read in readArguments, so it must be set before createPresenter uses it. With no arguments
     * it stays 0; with arguments but no "status" key it becomes TreasurePresenter.DEFAULT_STATUS.
     */
    public int status;

    public static MyTreasureRecordFragment newInstance(int status) {
        MyTreasureRecordFragment fragment = new MyTreasureRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status", TreasurePresenter.DEFAULT_STATUS);
        }
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<SeizeTreasureBaseInfo, ?> createAdapter() {
        return new MyTreasureTradeRecordAdapter(this);
    }

    @Override
    public TreasurePresenter createPresenter() {
        return new TreasurePresenter(this, status);
    }

    @Override
    public void showResultDialog(SeizeTreasureBaseInfo seizeTreasureBaseInfo) {
        // A null record is ignored; otherwise the dialog opens on the current activity.
        if (seizeTreasureBaseInfo != null) {
            TreasureResultDialog dialog = new TreasureResultDialog(getActivity(), seizeTreasureBaseInfo);
            dialog.show();
        }
    }

    @Override
    public ListHelper.ViewFactory createHeaderFactory() {
        return new TreasureEmptyHeader(this);
    }

    public static class TreasureEmptyHeader extends BaseListHeaderProvider<SeizeTreasureBaseInfo> {

        public final WeakReference<MyTreasureRecordFragment> fragmentRef;

        public TreasureEmptyHeader(MyTreasureRecordFragment fragment) {
            super(fragment.recyclerView, fragment.listCallback);
            fragmentRef = new WeakReference<>(fragment);
            // Sets the empty-state text on the provider itself, as soon as it is constructed.
            setEmptyText("你没有相关的夺宝记录");
        }

        @Override
        public View createEmptyView() {
            // Builds no empty view once the weakly held fragment has been collected, or while it
            // has no activity.
            MyTreasureRecordFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return null;
            }

            Context context = fragment.getActivity();
            if (context == null) {
                return null;
            }

            // Inflating against the RecyclerView without attaching gives the root RecyclerView
            // layout params, which extend MarginLayoutParams. That lets the cast succeed, so 20dp
            // top and bottom margins can be set.
            View view = LayoutInflater.from(context).inflate(R.layout.app_view_load_empty, fragment.recyclerView, false);
            ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lps.setMargins(0, DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20));
            // Recolours the two side lines to the line colour and the text to the hint colour.
            view.findViewById(R.id.view_left).setBackgroundColor(context.getResources().getColor(R.color.ppx_view_line));
            view.findViewById(R.id.view_right).setBackgroundColor(context.getResources().getColor(R.color.ppx_view_line));
            ((TextView) view.findViewById(R.id.tv_content)).setTextColor(context.getResources().getColor(R.color.ppx_text_hint));
            return view;
        }
    }


    @Override
    public void onItemClick(int position, SeizeTreasureBaseInfo info) {
        // Null rows are skipped; otherwise the game opens by its id and name.
        if (info != null) {
            AppRouter.openGame(info.getGameId(), info.getGameName(), true);
        }
    }


}
