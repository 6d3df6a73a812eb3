package com.live.videochat.module.messages.listener;

import android.view.View;

/**
 * Taps on the video history's rows: a tap hands over the row's record, a long press the row item
 * and the view a menu is placed against.
 */
public interface ThreadActionListener {

    void onItemClick(Object item);

    void onItemLongClick(Object item, View anchor);
}
