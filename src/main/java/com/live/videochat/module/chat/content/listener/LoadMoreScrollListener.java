/*
 * onScrolled stores the first visible position. When the scroll state changes at position 0, one
 * onLoadMore fires if hasMore is true and no load is running. The owner must set hasMore and clear
 * loading when a page arrives.
 */
package com.live.videochat.module.chat.content.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for older items once the list has been scrolled to its first position.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Stays 0 until onScrolled first runs, so a state change before any scroll counts as being at
     * the top.
     */
    private int firstVisiblePosition;
    public boolean loading = false;
    public boolean hasMore = false;

    public LoadMoreListener listener;

    @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (firstVisiblePosition == 0) {
            if (!loading && listener != null && hasMore) {
                // loading stays true until the owner sets it false, which blocks repeated calls
                // while a load runs.
                loading = true;
                listener.onLoadMore();
            }
        }
    }

    @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast needs a LinearLayoutManager; any other manager throws ClassCastException.
        final LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        firstVisiblePosition = lm.findFirstVisibleItemPosition();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
