/*
 * Pages through a server list behind one command. refresh asks for page 1 and loadMore for the
 * page after the last one loaded; each request sends the caller's parameters plus page and
 * pageSize, and the answer is parsed into ListData of the item class. A second load is ignored
 * while one is in flight. With useCache, the last first page for each command and parameter set is
 * kept in a process-wide map, and refresh delivers it at once before the network answer arrives.
 */
package listing;

import com.brivivia.sdk.common.base.list.ListHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import mvp.BasePresenter;
import paging.ListData;
import request.ApiClient;

/**
 * Loads a paged list with one server command: page 1 on refresh, the next page on loadMore. With
 * useCache, a refresh first hands on the last first page of the same command and parameters.
 */
public class IntegralListPresenter<T> extends BasePresenter<ListHelper.Callback<T>> {
    /**
     * Shared by all instances and keyed by cacheKey, so presenters with the same command and
     * parameters see each other's first page.
     */
    private static final Map<String, ListData<?>> FIRST_PAGES = new HashMap<>();

    private final Type dataType;
    private final int cmd;
    private final boolean useCache;
    private Map<String, Object> requestParams = new HashMap<>();
    private int pageSize = 20;
    private int page;
    private int total;
    private boolean loading;

    public IntegralListPresenter(ListHelper.Callback<T> view, Class<T> itemClass, int cmd, boolean useCache) {
        super(view);
        // Builds the ListData<itemClass> type at runtime, because the generic argument is erased
        // and Gson needs the full type to create the items.
        this.dataType = TypeToken.getParameterized(ListData.class, itemClass).getType();
        this.cmd = cmd;
        this.useCache = useCache;
    }

    public void setRequestParams(Map<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void refresh() {
        if (useCache && FIRST_PAGES.containsKey(cacheKey())) {
            view.onListLoaded((ListData<T>) FIRST_PAGES.get(cacheKey()), true, true);
        }
        load(1);
    }

    public void loadMore() {
        load(page + 1);
    }

    public boolean hasMore() {
        // For example, page 2 with pageSize 20 and total 45 gives 40 < 45, so more remains.
        return page * pageSize < total;
    }

    private String cacheKey() {
        // The command number followed by the map's text form, so different parameters get separate
        // cache entries.
        return cmd + "" + requestParams;
    }

    private void load(int target) {
        // The call is dropped, not queued: a loadMore while a refresh is running does nothing.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, Object> params = new HashMap<>(requestParams);
        params.put("page", target);
        params.put("pageSize", pageSize);
        ApiClient.enqueue(cmd, params, dataType, new ApiClient.Callback<ListData<T>>() {
            @Override
            public void onSuccess(ListData<T> data) {
                loading = false;
                // page advances only on success, so after a failed loadMore the next one asks for
                // the same page again.
                page = target;
                total = data.getTotal();
                if (useCache && target == 1) {
                    FIRST_PAGES.put(cacheKey(), data);
                }
                // target == 1 flags the first page; the third argument is true only in refresh's
                // cached delivery.
                view.onListLoaded(data, target == 1, false);
            }

            @Override
            public void onFailure(String msg) {
                loading = false;
                view.onListFailed(msg);
            }
        });
    }
}
