package com.torletor.rtc;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.WoogeenException;

public final class ServerConnectCallback implements ActionCallback {
    public ServerConnectCallback(RtcChatManager ma) {
        manager = ma;
    }

    @Override
    public final void onSuccess(Object t) {
        manager.setState(RtcChatManager.ChatState2.CONNECTED);
        if (manager.listener != null) {
            manager.listener.onServerConnected();
        }
    }

    /**
     * The listener hears about the failure before teardown starts. Teardown only starts if
     * disconnect() has not already run on this manager.
     */
    @Override
    public final void onFailure(WoogeenException e) {
        if (manager.listener != null) {
            manager.listener.onServerDisconnected("connect failed");
        }
        manager.disconnect();
    }

    final RtcChatManager manager;
}
