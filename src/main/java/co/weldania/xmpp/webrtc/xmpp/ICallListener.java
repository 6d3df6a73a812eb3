/*
 * Callbacks a Call delivers to its owner, each tagged with the call's sid. Durations are whole
 * seconds, or -1 when the relevant start time was never recorded. onCallStateChange carries the
 * old and new states.
 */
package co.weldania.xmpp.webrtc.xmpp;

public interface ICallListener {
    void onCallToPublish(String sid);
    void onStreamAdded(String sid);
    void onCallTerminate(String sid, long callDuration, String reason, String connectState, long connectDuration);
    void onCallEstablished(String sid, long connectDuration);
    void onPublishResult(String sid, boolean result, String msg);
    void onFaceRecognition(String sid, boolean hasFace);
    void onCallBlur(String sid, boolean blur);
    void onCallError(String sid, String error, String msg, long connectDuration);
    void onCallStateChange(String sid, Call.CallState oldState, Call.CallState newState);
    void onUpdateIce(String sid);
}
