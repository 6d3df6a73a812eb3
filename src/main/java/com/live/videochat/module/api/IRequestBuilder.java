package com.live.videochat.module.api;

import com.google.protobuf.nano.MessageNano;
import com.live.videochat.module.api.protocol.nano.VCProto;

/**
 * Builds the protobuf body of an API action from its parameters.
 */
public interface IRequestBuilder<P> {
    MessageNano buildRequest(String action, P params);

    VCProto.ClientInfo buildClientInfo();

    VCProto.DeviceInfo buildDeviceInfo();

    VCProto.UserInfo buildUserInfo();
}
