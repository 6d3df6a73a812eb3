/*
 * Writes a fetched AnchorItem into the recycler's data at the index found by
 * FindPositionSubscriber, and redraws just that row. The range check drops results for items that
 * are gone or for a list that has shrunk since the lookup.
 */
package com.live.videochat.module.discovery;

import com.live.videochat.module.discovery.model.AnchorItem;

import io.reactivex.functions.Consumer;

import java.util.List;

final class PositionUpdateConsumer implements Consumer {
    final UserFetchCallback callback;
    final AnchorItem anchorItem;

    PositionUpdateConsumer(UserFetchCallback callback, AnchorItem anchorItem) {
        this.callback = callback;
        this.anchorItem = anchorItem;
    }

    @Override
    public void accept(Object value) throws Exception {
        Integer position = (Integer) value;
        // Skips the update when the recycler is no longer available.
        if (callback.fragment.binding.recyclerView != null) {
            List data = callback.fragment.binding.recyclerView.getData();
            // Rejects -1 (not found) and any index past the current end.
            if (position >= 0 && position < data.size()) {
                // Replacing in place keeps row order, and only the changed row is notified.
                data.set(position, anchorItem);
                callback.fragment.binding.recyclerView.notifyPosition(position);
                new StringBuilder().append("notify position ").append(position);
            } else {
                new StringBuilder().append("notify ").append(anchorItem.jid).append(" not found");
            }
        }
    }
}
