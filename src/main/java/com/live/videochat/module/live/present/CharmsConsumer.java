/*
 * Passes the anchor's charms from an account service response to the view through
 * onAnchorIdChanged. It passes 0 when the response is null, its status is not 1, or it has no
 * account entries. It also passes 0 when the first entry has no anchor account.
 */
package com.live.videochat.module.live.present;

import com.live.videochat.module.api.protocol.nano.VCProto;

import io.reactivex.functions.Consumer;

public final class CharmsConsumer implements Consumer {
    final AnchorVideoPresenter presenter;

    @Override
    public final void accept(Object obj) throws Exception {
        VCProto.AccountServiceResponse accountServiceResponse = (VCProto.AccountServiceResponse) obj;
        if (accountServiceResponse == null || accountServiceResponse.status != 1 || accountServiceResponse.accountInfo == null || accountServiceResponse.accountInfo.length <= 0 || accountServiceResponse.accountInfo[0].anchorAccount == null) {
            this.presenter.view.onAnchorIdChanged(0L);
        } else {
            // Only the first account entry is consulted.
            this.presenter.view.onAnchorIdChanged(accountServiceResponse.accountInfo[0].anchorAccount.charms);
        }
    }

    public CharmsConsumer(AnchorVideoPresenter anchorVideoPresenter) {
        this.presenter = anchorVideoPresenter;
    }
}
