package co.weldania.xmpp.webrtc.xmpp;

/**
 * Receives a call's RTC messages in sequence-number order, from the peer named by receiver.
 */
public interface IRtcMessageListener {
    void onMsgReceive(String receiver, String message, int msgNo, String sid);
}
