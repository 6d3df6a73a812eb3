package com.live.videochat.module.messages.conversation.model;

import co.weldania.core.dao.Thread;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

/**
 * One conversation: its stored thread, the last message as a chat item, the unread count and the
 * peer's profile. ThreadUtils.populateThreadItem fills it.
 */
public class ChatSession {
    /** Entity id of the thread (the peer's bare jid for a private thread). */
    public String threadId;
    public Thread thread;
    public BaseMessage lastMessage;
    public ThreadItemType itemType;
    public int unreadCount;
    public UserProfile userProfile;
}
