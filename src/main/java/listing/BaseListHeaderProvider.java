/*
 * Supplies the ListHelper views for a RecyclerView list: no header, and for the empty state a
 * centred TextView with settable text, built from the RecyclerView's context.
 */
package listing;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.base.list.ListHelper;

/**
 * The default list header (none) and empty view (a centred text).
 */
public class BaseListHeaderProvider<T> implements ListHelper.ViewFactory {
    protected final RecyclerView recyclerView;
    protected final ListHelper.Callback<T> callback;
    /**
     * Read each time createEmptyView runs, so setEmptyText changes only empty views created after
     * it.
     */
    private String emptyText = "暂无数据";

    public BaseListHeaderProvider(RecyclerView recyclerView, ListHelper.Callback<T> callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    @Override
    public View createHeaderView() {
        // Null gives the list no header; a subclass overrides this to add one.
        return null;
    }

    @Override
    public View createEmptyView() {
        TextView textView = new TextView(getContext());
        textView.setText(emptyText);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public Context getContext() {
        return recyclerView.getContext();
    }
}
