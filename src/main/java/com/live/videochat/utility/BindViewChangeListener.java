package com.live.videochat.utility;

/**
 * Told which row shows the item with the given key (a download url), so that row can be
 * refreshed when the item changes.
 */
public interface BindViewChangeListener {

    void onBindViewChangeListener(String key, int position);
}
