/*
 * Holds one VideoHistoryItemView, reached as view, which VideoHistoryAdapter binds for each
 * position.
 */
package com.live.videochat.module.messages.videohistory.adapter;

import com.live.videochat.base.adapter.BaseViewHolder;

public final class VideoHistoryViewHolder extends BaseViewHolder<VideoHistoryItemView> {
    public VideoHistoryViewHolder(VideoHistoryItemView videoHistoryItemView) {
        super(videoHistoryItemView);
    }
}
