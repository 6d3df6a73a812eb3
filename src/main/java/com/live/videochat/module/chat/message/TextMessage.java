/*
 * Type 4 chat item holding text, a count and a selection flag.
 */
package com.live.videochat.module.chat.message;

public final class TextMessage implements MessageType {
    public String text;
    public int count;
    public boolean selected;

    private int type = 4;

    @Override
    public final int getType() {
        return type;
    }
}
