/*
 * Pairs a user card with its 1-based position in a giver ranking.
 */
package com.live.videochat.module.rank;

import com.live.videochat.module.api.protocol.nano.VCProto;

public final class UserRankItem {
    public int rank;

    public VCProto.UserVCard userCard;

}
