/*
 * A concrete BaseLivePresenter with no behaviour of its own; everything is inherited.
 */
package com.live.videochat.module.live.present;

import android.content.Context;

import com.live.videochat.module.live.view.MaterialPanelListener;

public final class LivePresenter extends BaseLivePresenter {
    public LivePresenter(Context context, MaterialPanelListener materialPanelListener) {
        super(context, materialPanelListener);
    }
}
