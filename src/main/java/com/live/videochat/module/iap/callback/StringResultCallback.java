/*
 * Callback receiving a ResultHolder whose payload is typed as String.
 */
package com.live.videochat.module.iap.callback;

import com.live.videochat.module.iap.model.ResultHolder;

public interface StringResultCallback {
    void onResult(ResultHolder<String> resultHolder);
}
