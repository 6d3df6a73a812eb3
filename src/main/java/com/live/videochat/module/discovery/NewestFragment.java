/*
 * Newest tab list: requests the roster in newest order and tags its view holders "newest".
 */
package com.live.videochat.module.discovery;

import co.weldania.core.types.FeedOrder;

public final class NewestFragment extends DiscoveryListFragment {

    @Override
    protected FeedOrder getSortType() {
        return FeedOrder.newest;
    }

    @Override
    protected String getListType() {
        return "newest";
    }

}
