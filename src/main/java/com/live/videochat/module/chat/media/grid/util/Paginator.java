package com.live.videochat.module.chat.media.grid.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a list into pages for the sticker and gift grids.
 */
public final class Paginator {

    /**
     * Pages of size items each, the last one shorter; both levels are ArrayLists, so the result
     * can go into a Bundle as a Serializable.
     */
    public static <T> ArrayList<List<T>> partition(List<T> list, int size) {
        ArrayList<List<T>> pages = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return pages;
    }
}
