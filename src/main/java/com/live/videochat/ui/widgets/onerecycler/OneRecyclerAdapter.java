/*
 * Adapter that places header holders first, then the data items, then an optional footer holder,
 * and maps each position to a view type: headers get -2 minus their index, the footer gets -1, and
 * data rows get 0. Header and footer holders are built once and returned as they are from
 * onCreateViewHolder. Data rows come from the factory at index 0. Nothing is shown until the data
 * list is non-empty.
 */
package com.live.videochat.ui.widgets.onerecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过构造参数传入的ViewHolderFactory列表实例化ViewHolder，
 * 并支持头部和加载更多的底部布局
 */
public final class OneRecyclerAdapter<S extends OneViewHolder<T>, T> extends RecyclerView.Adapter {
    private List<ViewHolderFactory<S>> factories;
    List<OneViewHolder<Object>> headers;
    private OneViewHolder<Object> footer;

    List<Object> data;

    public OneRecyclerAdapter(List<ViewHolderFactory<S>> factories) {
        this(factories, null);
    }

    public OneRecyclerAdapter(List<ViewHolderFactory<S>> factories, View footer) {
        this.factories = factories;
        if (footer != null) {
            this.footer = new OneViewHolder<Object>(footer) {
                @Override
                public void bind(int position, Object item) {

                }
            };
        }
        this.headers = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position < headers.size()) {
            // Example: with two headers, position 1 gets -3, and onCreateViewHolder maps -3 back
            // to header index 1.
            viewType = -2 - position;
        } else if (footer != null && position == getItemCount() - 1) {
            viewType = -1;
        } else {
            Object item = data.get(position - headers.size());
            if (factories.size() > 0) {
                ViewHolderFactory factory = factories.get(0);
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OneViewHolder<Object> viewHolder = (OneViewHolder<Object>) holder;
        // Only data rows are bound; the data index is the adapter position minus the header count,
        // e.g. position 3 with two headers binds item 1.
        if (getItemViewType(position) > -2 && getItemViewType(position) != -1) {
            int dataPosition = position - headers.size();
            viewHolder.bind(dataPosition, data.get(dataPosition));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= -2) {
            return headers.get(-2 - viewType);
        } else if (viewType == -1) {
            return footer;
        }
        // Data rows always have view type 0, so this uses the factory at index 0.
        return factories.get(viewType).createViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null or empty list gives zero rows, which also hides the headers and the footer.
        if (data != null && data.size() != 0) {
            if (footer != null)
                count += 1;
            count += data.size();
            count += headers.size();
        }
        return count;
    }

    void setData(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    List<Object> getData() {
        return data;
    }

    void addHeader(View header) {
        headers.add(new HeaderViewHolder(this, header));
        notifyDataSetChanged();
    }

    void addData(List<Object> data) {
        if (data != null && !data.isEmpty()) {
            // Appends to the list already held, so setData must first have given a non-null list
            // that can be modified.
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
}
