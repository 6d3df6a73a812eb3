/*
 * Names each notification kind; toString returns its key string, which is stored as notify_action
 * and hashed into notification ids, so changing a key changes those ids.
 */
package com.live.videochat.module.notification;

public enum NotifyAction {
    ACTION_CALL("action_call"),
    ACTION_CONVERSATION("action_conversation"),
    ACTION_ONLINE("action_online"),
    ACTION_TOP_GIVER("action_top_giver"),
    ACTION_CHARMING("action_charming"),
    XMPP_ACTION_MESSAGE_ADD("xmpp_notify_meage_add"),
    XMPP_ACTION_ANCHOR_ONLINE("xmpp_notify_anchor_online"),
    XMPP_ACTION_CHARMING("xmpp_notify_charming"),
    XMPP_ACTION_TOP_GIVER("xmpp_notify_top_giver"),
    VIDEO_CHAT_CONTINUE("video_chat_continue");

    private final String key;

    NotifyAction(String key) {
        this.key = key;
    }

    @Override
    public final String toString() {
        return this.key;
    }
}
