/*
 * Passes 0 to onAnchorIdChanged for any error, the same fallback CharmsConsumer uses for unusable
 * responses.
 */
package com.live.videochat.module.live.present;

import io.reactivex.functions.Consumer;

public final class CharmsErrorConsumer implements Consumer {
    final AnchorVideoPresenter presenter;

    @Override
    public final void accept(Object obj) throws Exception {
        this.presenter.view.onAnchorIdChanged(0L);
    }

    public CharmsErrorConsumer(AnchorVideoPresenter anchorVideoPresenter) {
        this.presenter = anchorVideoPresenter;
    }
}
