/*
 * The activity version of the paged list page. BaseTitleActivity inflates app_view_list under the
 * title bar, and ListHelper wires that list to the adapter and presenter. The presenter reports
 * pages through onListLoaded and onListFailed. Refreshes and later pages are sent to the two
 * overridable success hooks, which by default hand them to ListHelper.show.
 */
package com.brivivia.sdk.common.base.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import listing.BaseListHeaderProvider;
import listing.IntegralListPresenter;
import paging.ListData;

/**
 * A titled page with one paged list. The first page loads when the page is created.
 */
public abstract class BaseListActivity<P extends IntegralListPresenter<T>, T> extends BaseTitleActivity<P>
        implements ListHelper.Callback<T> {
    public RecyclerView mRecyclerView;
    /**
     * The header provider receives this callback. A subclass can point it elsewhere before
     * createHeaderProvider runs.
     */
    public ListHelper.Callback<T> mListCallback = this;
    public BaseRecyclerAdapter<T, ?> mAdapter;
    private ListHelper<T> listHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.app_view_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor view already holds app_view_list, because super.onCreate set the content view.
        listHelper = new ListHelper<>(getWindow().getDecorView());
        mRecyclerView = listHelper.recyclerView;
        mAdapter = createAdapter();
        // Uses mPresenter, made by super.onCreate, so createPresenter must return a non-null
        // presenter for this and the refresh below.
        listHelper.setup(mAdapter, mPresenter, createHeaderProvider(), this::onItemClick);
        mPresenter.refresh();
    }

    public abstract BaseRecyclerAdapter<T, ?> createAdapter();

    public ListHelper.ViewFactory createHeaderProvider() {
        return new BaseListHeaderProvider<>(mRecyclerView, mListCallback);
    }

    public void onItemClick(int position, T data) {
    }

    public void setRefreshEnabled(boolean enabled) {
        listHelper.refreshLayout.setEnabled(enabled);
    }

    @Override
    public void onListLoaded(ListData<T> data, boolean refresh, boolean fromCache) {
        // fromCache is not passed on, and a refresh always reports isRefresh as true.
        if (refresh) {
            onRefreshSuccess(data, true);
        } else {
            // isRemain is the presenter's hasMore; the default hook ignores it and just appends.
            onLoadMoreSuccess(data, mPresenter.hasMore());
        }
    }

    @Override
    public void onListFailed(String msg) {
        listHelper.showFailed(msg);
    }

    public void onRefreshSuccess(ListData<T> data, boolean isRefresh) {
        listHelper.show(data, true);
    }

    public void onLoadMoreSuccess(ListData<T> data, boolean isRemain) {
        listHelper.show(data, false);
    }
}
