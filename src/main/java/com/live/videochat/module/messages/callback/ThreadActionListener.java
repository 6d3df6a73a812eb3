package com.live.videochat.module.messages.callback;

import android.view.View;

import com.live.videochat.module.messages.conversation.model.ChatSession;

/**
 * Taps on the conversation list's rows; anchor is the view a menu is placed against.
 */
public interface ThreadActionListener {

    void onThreadClick(ChatSession chatSession);

    void onThreadLongClick(ChatSession chatSession, View anchor);
}
