/*
 * Lists the user's own answers under a header that shows how many there are. Mode 2 goes to both
 * the adapter and the presenter, along with a search keyword taken from the hosting activity. The
 * header provider inflates the header and stores its count view in countView. Every load or
 * refresh then writes data.getTotal() into that view, so the header has to exist before the first
 * data arrives.
 */
package com.brivivia.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.android.ui.activity.MyQaActivity;
import com.brivivia.android.ui.adapter.MyQaListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListHelper;

import java.lang.ref.WeakReference;

import app.dialog.AppRouter;

import presenter.QaListPresenter;

import paging.ListData;

import listing.BaseListHeaderProvider;

/**
 * 我的问答 - 我的回答
 *
 */
public class MyAnswerFragment extends BaseListFragment<QaListPresenter, QaInfo> implements QaListPresenter.QaListCallback {

    public TextView countView;

    public static MyAnswerFragment newInstance() {
        return new MyAnswerFragment();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<QaInfo, ?> createAdapter() {
        return new MyQaListAdapter(2);
    }

    @Override
    public ListHelper.ViewFactory createHeaderFactory() {
        return new MyAnswerHeader(this);
    }

    @Override
    public QaListPresenter createPresenter() {
        String keyword;
        // The host must be a MyQaActivity for this cast to succeed; with no activity yet, the
        // presenter gets a null keyword.
        MyQaActivity activity = (MyQaActivity) getActivity();
        if (activity != null) {
            keyword = activity.getKeyword();
        }
        else {
            keyword = null;
        }
        return new QaListPresenter(this, 2, keyword);
    }

    @Override
    public void onItemClick(int position, QaInfo entity) {
        AppRouter.openQaDetail(entity.getQuestionId(), entity.getAppId());
    }

    @Override
    public void onDataLoaded(ListData<QaInfo> data, boolean isFromCache) {
        super.onDataLoaded(data, isFromCache);
        updateCount(data);
    }

    @Override
    public void onDataRefreshed(ListData<QaInfo> data, boolean isFromCache) {
        super.onDataRefreshed(data, isFromCache);
        updateCount(data);
    }

    public final void updateCount(ListData<QaInfo> data) {
        // For a total of 5, this shows "共回答了 5 条问题".
        countView.setText(String.format("共回答了 %d 条问题", data.getTotal()));
    }

    public static class MyAnswerHeader extends BaseListHeaderProvider<QaInfo> {

        /**
         * Held weakly so that the header provider does not keep the fragment alive.
         */
        public final WeakReference<MyAnswerFragment> fragmentRef;

        public MyAnswerHeader(MyAnswerFragment fragment) {
            super(fragment.recyclerView, fragment.listCallback);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public View createHeaderView() {
            MyAnswerFragment fragment = fragmentRef.get();
            // Builds no header once the fragment has been collected, and in that case countView is
            // never assigned.
            if (fragment == null) {
                return null;
            }

            View view = View.inflate(getContext(), R.layout.app_view_header_my_qa, null);
            fragment.countView = view.findViewById(R.id.tv_count);
            return view;
        }
    }
}
