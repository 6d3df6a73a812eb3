/*
 * Receives the new account info whenever SessionManager's stored account info changes.
 */
package com.live.videochat.module.account;

import com.live.videochat.module.api.protocol.nano.VCProto;

public interface AccountInfoListener {
    void onChange(VCProto.AccountInfo account);
}
