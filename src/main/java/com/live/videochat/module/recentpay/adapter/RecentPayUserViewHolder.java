/*
 * Wraps a RecentPayUserItemView, which the adapter reaches through the holder's view field to bind
 * each user.
 */
package com.live.videochat.module.recentpay.adapter;

import com.live.videochat.base.adapter.BaseViewHolder;

public final class RecentPayUserViewHolder extends BaseViewHolder<RecentPayUserItemView> {

    public RecentPayUserViewHolder(RecentPayUserItemView itemView) {
        super(itemView);
    }
}
