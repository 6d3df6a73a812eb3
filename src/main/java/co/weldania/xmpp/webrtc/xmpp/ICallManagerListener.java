package co.weldania.xmpp.webrtc.xmpp;

/**
 * Told when a P2P call ends: how it ended, who called whom, and the talk time in ms (0 when it
 * never connected).
 */
public interface ICallManagerListener {
    void onCallEnded(XMPPCallManager.CallStatus status, String caller, String callee, long talkTime);
}
