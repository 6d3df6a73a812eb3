/*
 * Type 3 chat item wrapping a VCProto.VPBProp plus a count, with no selection flag.
 */
package com.live.videochat.module.chat.message;

import com.live.videochat.module.api.protocol.nano.VCProto;

public final class PropMessage implements MessageType {
    public VCProto.VPBProp prop;
    public int count;
    private int type = 3;

    @Override
    public final int getType() {
        return type;
    }
}
