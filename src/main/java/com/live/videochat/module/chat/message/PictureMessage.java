/*
 * Type 1 chat item with text, a count, a long timestamp and a selection flag.
 */
package com.live.videochat.module.chat.message;

public final class PictureMessage implements MessageType {
    public String text;
    public int count;
    public long timestamp;
    public boolean selected;

    private int type = 1;

    @Override
    public final int getType() {
        return type;
    }
}
