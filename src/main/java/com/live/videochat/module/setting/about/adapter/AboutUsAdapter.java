/*
 * Turns a list of title strings into AboutUsItemView rows. Each new row holder receives whatever
 * listener this adapter holds at that moment, so taps report their position to that listener.
 */
package com.live.videochat.module.setting.about.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.live.videochat.base.adapter.BaseRecyclerAdapter;

public final class AboutUsAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Read only in onCreateViewHolder. Holders created before it is set keep a null listener, and
     * their taps are ignored.
     */
    public AboutUsViewHolder.AboutUsItemListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AboutUsViewHolder(new AboutUsItemView(parent.getContext()), listener);
    }

    /**
     * Casts the holder and its view back to the types onCreateViewHolder made, then shows the
     * title at this position.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AboutUsItemView) ((AboutUsViewHolder) holder).itemView).bindData(items.get(position));
    }

}
