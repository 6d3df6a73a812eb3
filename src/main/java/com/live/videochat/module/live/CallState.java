/*
 * Names six call states as plain constants; the enum carries no fields or behaviour.
 */
package com.live.videochat.module.live;

public enum CallState {
    MATCHING, CONNECTING, CONVERSATION, CALL, RING, NORMAL
}
