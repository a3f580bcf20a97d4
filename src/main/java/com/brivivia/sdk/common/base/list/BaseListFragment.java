/*
 * The fragment version of the paged list page. The arguments are read, the presenter is made,
 * app_view_list is inflated and wired through ListHelper, and then the first page is requested.
 * Pages come back through onListLoaded, which passes fromCache on to the two overridable hooks.
 */
package com.brivivia.sdk.common.base.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import listing.BaseListHeaderProvider;
import listing.IntegralListPresenter;
import paging.ListData;

/**
 * A fragment with one paged list. The arguments are read before the presenter is created, and
 * the first page loads once the view exists.
 */
public abstract class BaseListFragment<P extends IntegralListPresenter<T>, T> extends BaseMvpFragment<P>
        implements ListHelper.Callback<T> {
    public RecyclerView recyclerView;
    public ListHelper.Callback<T> listCallback = this;
    protected BaseRecyclerAdapter<T, ?> adapter;
    private ListHelper<T> listHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate calls createPresenter, so the presenter can use fields filled
        // from the arguments.
        readArguments();
        super.onCreate(savedInstanceState);
    }

    public void readArguments() {
    }

    @Override
    public View createContentView() {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View root = getLayoutInflater().inflate(R.layout.app_view_list, null);
        listHelper = new ListHelper<>(root);
        recyclerView = listHelper.recyclerView;
        adapter = createAdapter();
        // presenter already exists because onCreate runs before onCreateView.
        listHelper.setup(adapter, presenter, createHeaderFactory(), this::onItemClick);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested only once the view and adapter exist, so its result has
        // somewhere to go.
        presenter.refresh();
    }

    public abstract BaseRecyclerAdapter<T, ?> createAdapter();

    public ListHelper.ViewFactory createHeaderFactory() {
        return new BaseListHeaderProvider<>(recyclerView, listCallback);
    }

    public void onItemClick(int position, T entity) {
    }

    @Override
    public void onListLoaded(ListData<T> data, boolean refresh, boolean fromCache) {
        if (refresh) {
            // Unlike the activity version, fromCache reaches the hooks; the default hooks ignore
            // it.
            onDataRefreshed(data, fromCache);
        } else {
            onDataLoaded(data, fromCache);
        }
    }

    @Override
    public void onListFailed(String msg) {
        listHelper.showFailed(msg);
    }

    public void onDataRefreshed(ListData<T> data, boolean isFromCache) {
        listHelper.show(data, true);
    }

    public void onDataLoaded(ListData<T> data, boolean isFromCache) {
        listHelper.show(data, false);
    }
}
