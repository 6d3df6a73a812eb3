/*
 * Handles the account-service reply for the profile fragment. When the first account entry is
 * present, it shows its id, passes it to the fragment's bindAccountInfo (which each profile kind
 * overrides) and refreshes unit prices. On success and on failure alike, it then requests main
 * info through a MainInfoCallback chained to this object, so the age lookup follows either way.
 */
package com.live.videochat.module.mine;

import com.live.videochat.module.account.UnitPriceManager;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.protocol.nano.VCProto;

/**
 * 查询账号服务信息的回调
 */

final class AccountServiceCallback implements ApiCallback {
    final ProfileBaseFragment fragment;

    AccountServiceCallback(ProfileBaseFragment profileBaseFragment) {
        fragment = profileBaseFragment;
    }

    @Override
    public final void onSuccess(Object data) {
        VCProto.AccountServiceResponse response = (VCProto.AccountServiceResponse) data;
        // Only the first entry is read. A null or empty array skips binding but still goes on to
        // the main-info request.
        if (response.accountInfo != null && response.accountInfo.length > 0) {
            VCProto.AccountInfo info = response.accountInfo[0];
            if (info != null) {
                fragment.binding.idText.setText("ID:" + info.id);
                fragment.bindAccountInfo(info);
                UnitPriceManager.getInstance().refreshPrices();
            }
        }
        ApiProvider.requestMainInfo(fragment.bindUntilDestroy(), new MainInfoCallback(this));
    }

    @Override
    public void onFail(String msg) {
        ApiProvider.requestMainInfo(fragment.bindUntilDestroy(), new MainInfoCallback(this));
    }
}
