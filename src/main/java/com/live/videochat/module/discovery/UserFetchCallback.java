/*
 * Receives per-user detail results from ApiHelper.fetchUserOneByOne for a page of the list. Each
 * non-null AnchorItem goes through FindPositionSubscriber to find its row by jid, then through
 * PositionUpdateConsumer to replace that row.
 */
package com.live.videochat.module.discovery;

import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.discovery.model.AnchorItem;
import com.live.videochat.support.rx.RxUtils;

import io.reactivex.Observable;

final class UserFetchCallback implements ApiCallback {
    final DiscoveryListFragment fragment;

    UserFetchCallback(DiscoveryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        final AnchorItem anchorItem = (AnchorItem) result;
        // A null result leaves the placeholder row unchanged.
        if (anchorItem != null) {
            // The lookup and the write each read the recycler's data fresh, so the row is matched
            // by jid, not by its position when the fetch started.
            RxUtils.subscribe(Observable.create(new FindPositionSubscriber(this, anchorItem)),
                    new PositionUpdateConsumer(this, anchorItem));
        }
    }

    @Override
    public void onFail(String message) {

    }
}
