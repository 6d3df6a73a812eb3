/*
 * Callback contract for taps, long presses and menu presses on a chat message row; the latter two
 * pass an anchor view.
 */
package com.live.videochat.module.chat;

import android.view.View;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

public interface ChatItemListener {

    void onItemClick(BaseMessage message);

    void onItemLongClick(BaseMessage message, View anchor);

    void onItemMenuClick(BaseMessage message, View anchor);

}
