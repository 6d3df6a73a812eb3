/*
 * Type 5 chat item holding only a count and a selection flag.
 */
package com.live.videochat.module.chat.message;

public final class SystemMessage implements MessageType {
    public int count;
    public boolean selected;

    private int type = 5;

    @Override
    public final int getType() {
        return type;
    }
}
