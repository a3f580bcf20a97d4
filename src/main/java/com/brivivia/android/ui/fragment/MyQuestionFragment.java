/*
 * Lists the questions the user has asked, under a header with their count. Mode 1 is passed to
 * both the adapter and the presenter, together with the keyword from the hosting activity. The
 * header provider inflates the header and puts its count view into countView. onDataLoaded and
 * onDataRefreshed then write the total into that view, so they depend on the header having been
 * created first.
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
 * 我的问答 - 我的提问
 *
 */
public class MyQuestionFragment extends BaseListFragment<QaListPresenter, QaInfo> implements QaListPresenter.QaListCallback {

    public TextView countView;

    public static MyQuestionFragment newInstance() {
        return new MyQuestionFragment();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<QaInfo, ?> createAdapter() {
        return new MyQaListAdapter(1);
    }

    @Override
    public ListHelper.ViewFactory createHeaderFactory() {
        return new MyQuestionHeader(this);
    }

    @Override
    public QaListPresenter createPresenter() {
        String keyword;
        // Casting requires the host to be a MyQaActivity; before the fragment has an activity, the
        // keyword falls back to null.
        MyQaActivity activity = (MyQaActivity) getActivity();
        if (activity != null) {
            keyword = activity.getKeyword();
        }
        else {
            keyword = null;
        }
        return new QaListPresenter(this, 1, keyword);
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
        // A total of 3 is shown as "发起了 3 次提问".
        countView.setText(String.format("发起了 %d 次提问", data.getTotal()));
    }

    public static class MyQuestionHeader extends BaseListHeaderProvider<QaInfo> {

        /**
         * A weak reference, so the header provider does not keep the fragment from being
         * collected.
         */
        public final WeakReference<MyQuestionFragment> fragmentRef;

        public MyQuestionHeader(MyQuestionFragment fragment) {
            super(fragment.recyclerView, fragment.listCallback);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public View createHeaderView() {
            MyQuestionFragment fragment = fragmentRef.get();
            // When the fragment is gone, no header view is returned and countView stays
            // unassigned.
            if (fragment == null) {
                return null;
            }

            View view = View.inflate(getContext(), R.layout.app_view_header_my_qa, null);
            fragment.countView = view.findViewById(R.id.tv_count);
            return view;
        }
    }
}
