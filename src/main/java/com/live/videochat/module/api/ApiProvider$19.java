/*
 * Consumes a login response by turning it into text with String.valueOf, which also accepts a null
 * response.
 */
package com.live.videochat.module.api;

import com.live.videochat.module.api.protocol.nano.VCProto;

import io.reactivex.functions.Consumer;

final class ApiProvider$19 implements Consumer<VCProto.LoginResponse> {
    @Override
    public final void accept(VCProto.LoginResponse loginResponse) throws Exception {
        String.valueOf(loginResponse);
    }
}
