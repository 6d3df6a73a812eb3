/*
 * Wraps one AboutUsItemView and registers itself as that view's click listener. Each tap is
 * forwarded as the row's layout position to an AboutUsItemListener, or ignored when the listener
 * is null.
 */
package com.live.videochat.module.setting.about.adapter;

import android.view.View;

import com.live.videochat.base.adapter.BaseViewHolder;

public final class AboutUsViewHolder extends BaseViewHolder<AboutUsItemView> implements View.OnClickListener {

    private AboutUsItemListener listener;

    public AboutUsViewHolder(AboutUsItemView itemView, AboutUsItemListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            // The layout position is the row's current index in the list, which AboutUsActivity
            // maps to an action.
            listener.onClick(getLayoutPosition());
        }
    }


    /**
     * Implemented by AboutUsActivity to receive row positions.
     */
    public interface AboutUsItemListener {
        void onClick(int position);
    }
}
