/*
 * Hot tab list: requests the roster in featured order and tags its view holders "hot".
 */
package com.live.videochat.module.discovery;

import co.weldania.core.types.FeedOrder;

public final class HotFragment extends DiscoveryListFragment {

    @Override
    protected FeedOrder getSortType() {
        return FeedOrder.featured;
    }

    @Override
    protected String getListType() {
        return "hot";
    }

}
