/*
 * Finishes an action request. On success it posts a task with zero delay that clears
 * requestInFlight, passes the boolean result to LiveStreamManager and refreshes the view. On
 * failure it only clears requestInFlight, on the calling thread.
 */
package com.live.videochat.module.live.present;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.WoogeenException;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.module.live.LiveUtils;

public final class WebRtcActionCallback implements ActionCallback<Boolean> {
    final BaseLivePresenter presenter;

    @Override
    public final void onSuccess(Boolean bool) {
        // The result is captured in a final local so the posted task can read it.
        final Boolean bool2 = bool;
        LiveUtils.postDelayed2(new Runnable() {
            @Override
            public final void run() {
                WebRtcActionCallback.this.presenter.requestInFlight.set(false);
                LiveStreamManager.getInstance().onActionResult(bool2.booleanValue());
                WebRtcActionCallback.this.presenter.inputView.onRefresh();
            }
        }, 0L);
    }

    @Override
    public final void onFailure(WoogeenException woogeenException) {
        // A failure notifies neither LiveStreamManager nor the view.
        this.presenter.requestInFlight.set(false);
    }

    public WebRtcActionCallback(BaseLivePresenter baseLivePresenter) {
        this.presenter = baseLivePresenter;
    }
}
