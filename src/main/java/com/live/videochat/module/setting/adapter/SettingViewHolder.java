/*
 * Wraps one SettingItemView and listens for both taps and long presses on it. Each is forwarded as
 * the row's layout position to a SettingItemListener when one is set.
 */
package com.live.videochat.module.setting.adapter;

import android.view.View;

import com.live.videochat.base.adapter.BaseViewHolder;

public final class SettingViewHolder extends BaseViewHolder<SettingItemView> implements View.OnClickListener, View.OnLongClickListener {

    private SettingItemListener listener;

    public SettingViewHolder(SettingItemView itemView, SettingItemListener listener) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(getLayoutPosition());
        }
    }

    /**
     * Returning true consumes the long press even with no listener. A long press therefore never
     * also triggers onClick on release.
     */
    @Override
    public final boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(getLayoutPosition());
        }
        return true;
    }

    /**
     * Callers receive the row's layout position for both a tap and a long press.
     */
    public interface SettingItemListener {
        void onClick(int position);
        void onItemLongClick(int pos);
    }
}
