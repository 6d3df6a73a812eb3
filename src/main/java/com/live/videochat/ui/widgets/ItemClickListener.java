package com.live.videochat.ui.widgets;

/**
 * Told which item of a list or panel was clicked.
 */
public interface ItemClickListener<T> {

    void onItemClick(T item);
}
