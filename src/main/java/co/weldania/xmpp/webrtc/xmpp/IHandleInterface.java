/*
 * Handlers for signalling events received for a call; each identifies the call by sid, except
 * handleIceServer, which takes a JSON payload.
 */
package co.weldania.xmpp.webrtc.xmpp;

public interface IHandleInterface {
    void handleIceServer(String json);
    void handleRtcFailed(String sid);
    void handleCallResponse(String sid);
    void handleFaceRecognition(String sid, boolean hasFace);
    void handleCallBlur(String sid, boolean blur);
    void handleCallEnd(String sid, String reason, String detail);
    void handleCallIn(String sid);
    void handleRtcTerminate(String sid);
}
