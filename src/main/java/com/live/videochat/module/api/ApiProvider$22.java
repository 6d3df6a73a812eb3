/*
 * Consumes a main-info response by building text that starts with "MainInfoResponse:" and ends
 * with the response's toString, or "null" when the response is null.
 */
package com.live.videochat.module.api;

import com.live.videochat.module.api.protocol.nano.VCProto;

import io.reactivex.functions.Consumer;

final class ApiProvider$22 implements Consumer<VCProto.MainInfoResponse> {
    @Override
    public final void accept(VCProto.MainInfoResponse mainInfoResponse) throws Exception {
        new StringBuilder("MainInfoResponse:").append(mainInfoResponse == null ? "null" : mainInfoResponse.toString());
    }
}
