// Stand-in for the Intel WebRTC P2P SDK (com.intel.webrtc.p2p, not served): the signaling channel
// the P2P client talks through (the app's is XmppSignalingChannel).
package com.intel.webrtc.p2p;

import com.intel.webrtc.base.ActionCallback;

public interface SignalingChannelInterface {

    interface SignalingChannelObserver {
        void onMessage(String from, String message);

        void onServerDisconnected();
    }

    void addObserver(SignalingChannelObserver observer);

    void removeObserver(SignalingChannelObserver observer);

    void connect(String uid, ActionCallback<String> callback);

    void disconnect(ActionCallback<Void> callback);

    void sendMessage(String message, String to, ActionCallback<Void> callback);
}
