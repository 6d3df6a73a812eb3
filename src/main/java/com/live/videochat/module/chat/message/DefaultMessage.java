/*
 * Type 0 chat item carrying text, a count and a selection flag.
 */
package com.live.videochat.module.chat.message;

public final class DefaultMessage implements MessageType {
    public String text;
    public int count;
    public boolean selected;

    private int type = 0;

    @Override
    public final int getType() {
        return type;
    }
}
