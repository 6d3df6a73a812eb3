/*
 * Receives touches on the chat list; ChatInputFragment's controller implements it.
 */
package com.live.videochat.module.chat.content.listener;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent ev);
}
