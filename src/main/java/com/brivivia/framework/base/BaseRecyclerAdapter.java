package com.brivivia.framework.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter over a list of items. Subclasses bind one item in onBindItem; a tap on a row goes to the
 * item click listener. Items are looked up by the key that getKey gives.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    /** A holder that finds the row's views by id. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        public <V extends View> V find(int id) {
            return itemView.findViewById(id);
        }
    }

    protected final List<T> items = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public void setData(List<T> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Null for a position outside the list, such as -1 from indexOfKey. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected Object getKey(T item) {
        return null;
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(getKey(items.get(i)), key)) {
                return i;
            }
        }
        return -1;
    }

    public T getItemByKey(Object key) {
        return getItem(indexOfKey(key));
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        T item = items.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
        onBindItem(holder, item, position);
    }

    protected abstract void onBindItem(VH holder, T item, int position);
}
