/*
 * Chat item contract: getType gives an int code telling item kinds apart, and the implementations
 * here use codes 0 to 5.
 */
package com.live.videochat.module.chat.message;

public interface MessageType {

    int getType();

}
