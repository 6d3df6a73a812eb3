/*
 * Type 2 chat item wrapping a VCProto.Material with a count and unread flag. Unlike the other
 * items, its type field is public and assignable.
 */
package com.live.videochat.module.chat.message;

import com.live.videochat.module.api.protocol.nano.VCProto;

public final class MaterialMessage implements MessageType {
    public VCProto.Material material;
    public int count;
    public boolean unread;

    public int type = 2;

    @Override
    public final int getType() {
        return type;
    }
}
