package com.live.videochat.model;

import co.weldania.core.types.RosterEntry2;

import java.util.List;

/**
 * One page of followed anchors with their status: where the next page starts and whether there
 * is one.
 */
public class AnchorListInfo {

    private int last;
    private boolean hasMore;
    private List<RosterEntry2> list;

    public void setLast(int last) {
        this.last = last;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<RosterEntry2> list) {
        this.list = list;
    }
}
