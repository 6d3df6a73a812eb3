/*
 * Outgoing signalling operations for the call flow. Most take a sid. Starting a call and the busy
 * or offline failures take the whole Call, chat cancel takes the chat mid, and sendRtcConnect
 * takes a peer session id.
 */
package co.weldania.xmpp.webrtc.xmpp;

public interface ISendInterface {
    void sendCallReady(String sid);
    void sendCallCheck(String sid);
    void sendCallCancel(String sid);
    void sendCallAccept(String sid);
    void sendCallReject(String sid);
    void sendBlur(String sid, boolean blur);
    void setCallFailForBusy(Call call);
    void setCallFailForOffline(Call call);
    void sendP2pCall(Call call);
    void sendChat(String callee, Call call);
    void sendRtcConnect(String peerSessionId);
    void sendRtcFail(String sid);
    void sendChatCancel(String mid);
    void sendFaceRecognition(String sid, boolean hasFace);
    void sendRtcTerminate(String sid);
}
