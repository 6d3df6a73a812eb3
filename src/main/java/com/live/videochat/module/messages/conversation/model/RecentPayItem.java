package com.live.videochat.module.messages.conversation.model;

/**
 * The recent-payers row of the conversation list; it carries nothing, RecentPayDelegate draws it.
 */
public class RecentPayItem {
}
