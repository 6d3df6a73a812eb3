// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): the result callback
// of the SDK's asynchronous calls.
package com.intel.webrtc.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(WoogeenException e);
}
