/*
 * Callback interface that receives a VCProto user info object through its single method.
 */
package com.live.videochat.module.account;

import com.live.videochat.module.api.protocol.nano.VCProto;

public interface UserInfoCallback {
    void onUserInfo(VCProto.UserInfo userInfo);
}
