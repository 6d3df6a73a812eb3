/*
 * Base holder for every row: subclasses fill bind with the item and its index in the data list.
 * The second constructor inflates a layout into the parent without attaching it.
 */
package com.live.videochat.ui.widgets.onerecycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class OneViewHolder<T> extends RecyclerView.ViewHolder {

    public OneViewHolder(View itemView) {
        super(itemView);
    }

    public OneViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public abstract void bind(int position, T item);
}
