package com.live.videochat.module.messages.conversation.model;

/**
 * Kind of a conversation row.
 */
public enum ThreadItemType {
    Normal
}
