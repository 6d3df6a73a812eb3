/*
 * Callback for chat item changes. ChatEventHub calls onItemAdded with the thread and the mapped
 * item for each new message.
 */
package com.live.videochat.module.chat.session;

import co.weldania.core.dao.Thread;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

public interface ChatListener {

    void onItemAdded(Thread thread, BaseMessage item);

    void onItemUpdated(BaseMessage item);

    void onItemRemoved(BaseMessage item);
}
