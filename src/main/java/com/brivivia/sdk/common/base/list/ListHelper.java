/*
 * Ties the app_view_list views to an adapter and an IntegralListPresenter. setup must run before
 * show, because show uses the adapter and factory stored there. A pull to refresh calls
 * presenter.refresh. Reaching the bottom calls loadMore while hasMore holds. Results come back
 * through show, which replaces or appends items, and showFailed; both stop the refresh spinner.
 */
package com.brivivia.sdk.common.base.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import listing.IntegralListPresenter;
import paging.ListData;
import toast.ToastUtils;

/**
 * The list view that both list bases show (app_view_list): the factory's header above a
 * RecyclerView in a SwipeRefreshLayout, the factory's empty view when a refresh brings nothing,
 * and the next page when the list is scrolled to its end.
 */
public class ListHelper<T> {

    /** The list view that IntegralListPresenter hands its pages to. */
    public interface Callback<T> {
        /**
         * refresh is true for a first page that replaces the list and false for a later page that
         * is appended.
         */
        void onListLoaded(ListData<T> data, boolean refresh, boolean fromCache);

        void onListFailed(String msg);
    }

    /**
     * Either method may return null: a null header is skipped, and a null empty view leaves the
     * empty area blank.
     */
    public interface ViewFactory {
        View createHeaderView();

        View createEmptyView();
    }

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    private final FrameLayout headerLayout;
    private final FrameLayout emptyLayout;
    private BaseRecyclerAdapter<T, ?> adapter;
    private ViewFactory viewFactory;

    /**
     * root must contain the four list ids; the vertical layout manager is set here, before any
     * adapter is attached.
     */
    public ListHelper(View root) {
        recyclerView = root.findViewById(R.id.list_recycler);
        refreshLayout = root.findViewById(R.id.list_refresh);
        headerLayout = root.findViewById(R.id.list_header);
        emptyLayout = root.findViewById(R.id.list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public void setup(BaseRecyclerAdapter<T, ?> adapter, IntegralListPresenter<T> presenter, ViewFactory viewFactory,
                      BaseRecyclerAdapter.OnItemClickListener<T> clickListener) {
        this.adapter = adapter;
        this.viewFactory = viewFactory;
        adapter.setOnItemClickListener(clickListener);
        recyclerView.setAdapter(adapter);
        View header = viewFactory.createHeaderView();
        if (header != null) {
            headerLayout.addView(header);
        }
        // Swiping down restarts from the first page through the presenter.
        refreshLayout.setOnRefreshListener(presenter::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) being false means the list cannot move further down, so
                // the next page is requested if one exists.
                if (!view.canScrollVertically(1) && presenter.hasMore()) {
                    presenter.loadMore();
                }
            }
        });
    }

    public void show(ListData<T> data, boolean refresh) {
        // Stops the spinner for both a refresh and an appended page.
        refreshLayout.setRefreshing(false);
        if (refresh) {
            adapter.setData(data.getList());
            // Emptiness is judged after setData, so a null list also counts as empty.
            boolean empty = adapter.getItemCount() == 0;
            // The empty view is created on the first empty result only and then reused by toggling
            // the container's visibility.
            if (empty && emptyLayout.getChildCount() == 0) {
                View emptyView = viewFactory.createEmptyView();
                if (emptyView != null) {
                    emptyLayout.addView(emptyView);
                }
            }
            emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        } else {
            // Later pages only append; the empty view keeps the visibility set by the last
            // refresh.
            adapter.addData(data.getList());
        }
    }

    /**
     * On failure the items already shown stay in place, and the message is shown as a toast.
     */
    public void showFailed(String msg) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(msg);
    }
}
