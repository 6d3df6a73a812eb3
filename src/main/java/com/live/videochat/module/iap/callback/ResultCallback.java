/*
 * Callback receiving a raw ResultHolder whose payload type is unchecked.
 */
package com.live.videochat.module.iap.callback;

import com.live.videochat.module.iap.model.ResultHolder;

public interface ResultCallback {

    void onResult(ResultHolder resultHolder);
}
