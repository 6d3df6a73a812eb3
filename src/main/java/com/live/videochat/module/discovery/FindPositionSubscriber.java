/*
 * Finds the current index, by jid, of a freshly fetched AnchorItem in the recycler's data, and
 * emits it for PositionUpdateConsumer. The list is read at subscription time, so items added or
 * replaced since the page was requested are taken into account.
 */
package com.live.videochat.module.discovery;

import android.text.TextUtils;

import com.live.videochat.module.discovery.model.AnchorItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

final class FindPositionSubscriber implements ObservableOnSubscribe<Integer> {
    final UserFetchCallback callback;
    final AnchorItem anchorItem;

    FindPositionSubscriber(UserFetchCallback callback, AnchorItem anchorItem) {
        this.callback = callback;
        this.anchorItem = anchorItem;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        List data = callback.fragment.binding.recyclerView.getData();
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            // TextUtils.equals tolerates null jids, and the first match wins.
            if (TextUtils.equals(((AnchorItem) data.get(i)).jid, anchorItem.jid)) {
                position = i;
                break;
            }
        }
        // -1 when the item is no longer in the list
        emitter.onNext(position);
    }
}
