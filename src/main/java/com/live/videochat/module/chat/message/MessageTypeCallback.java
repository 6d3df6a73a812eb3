/*
 * Callback handed a chat item, typed only as MessageType, on click.
 */
package com.live.videochat.module.chat.message;

public interface MessageTypeCallback {

    void onItemClick2(MessageType item);

}
