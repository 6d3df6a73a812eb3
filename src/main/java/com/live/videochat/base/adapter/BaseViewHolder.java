package com.live.videochat.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A ViewHolder that keeps its item view under its own type as view.
 */
public class BaseViewHolder<V extends View> extends RecyclerView.ViewHolder {

    public final V view;

    public BaseViewHolder(V view) {
        super(view);
        this.view = view;
    }
}
