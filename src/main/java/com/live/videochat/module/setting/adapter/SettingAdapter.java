/*
 * Turns title strings into SettingItemView rows. Each new holder receives the listener this
 * adapter holds at creation time, so taps and long presses reach that listener with the row's
 * position.
 */
package com.live.videochat.module.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.live.videochat.base.adapter.BaseRecyclerAdapter;

public final class SettingAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Read only when a holder is created, so it has to be set before rows are laid out.
     */
    public SettingViewHolder.SettingItemListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(new SettingItemView(parent.getContext()), listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SettingItemView) ((SettingViewHolder) holder).itemView).bindData(items.get(position));
    }

}
