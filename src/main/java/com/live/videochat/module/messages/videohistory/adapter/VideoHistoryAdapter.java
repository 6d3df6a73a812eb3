/*
 * Feeds VideoHistoryItem rows from the inherited items list into VideoHistoryItemView views, one
 * view per ViewHolder. The listener given to the constructor is passed to every view it creates,
 * so item clicks and long presses reach the fragment.
 */
package com.live.videochat.module.messages.videohistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.live.videochat.base.adapter.BaseRecyclerAdapter;
import com.live.videochat.module.messages.listener.ThreadActionListener;
import com.live.videochat.module.messages.videohistory.VideoHistoryItem;

public final class VideoHistoryAdapter extends BaseRecyclerAdapter {
    private ThreadActionListener messageClickListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((VideoHistoryViewHolder) viewHolder).view.bindData((VideoHistoryItem) this.items.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new holder gets its own item view, which onBindViewHolder then rebinds to whichever
        // item is at position i.
        return new VideoHistoryViewHolder(new VideoHistoryItemView(viewGroup.getContext(), this.messageClickListener));
    }

    public VideoHistoryAdapter(ThreadActionListener threadActionListener) {
        this.messageClickListener = threadActionListener;
    }
}
