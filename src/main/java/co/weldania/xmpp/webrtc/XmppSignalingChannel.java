/*
 * Adapts XMPP transport to the WebRTC P2P signaling interface. Outgoing signaling strings are
 * wrapped with the session ID into RtcTrsMsg and sent through XMPPCallManager. Incoming ones
 * arrive via onMsgReceive and are fanned out to every registered observer. connect and disconnect
 * make no network calls of their own; they only answer the callback, and disconnect also notifies
 * observers.
 */
package co.weldania.xmpp.webrtc;

import co.weldania.xmpp.webrtc.xmpp.IRtcMessageListener;
import co.weldania.xmpp.webrtc.xmpp.RtcTrsMsg;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.p2p.SignalingChannelInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;

public class XmppSignalingChannel implements IRtcMessageListener, SignalingChannelInterface {
    /**
     * Call session ID given at construction. Every outgoing message is tagged with it.
     */
    private String mSid;
    private List<SignalingChannelObserver> observers;

    public XmppSignalingChannel(String sid)
    {
        mSid = sid;
        observers = new ArrayList<SignalingChannelObserver>();
    }

    @Override
    public void addObserver(SignalingChannelObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(SignalingChannelObserver observer) {
        observers.remove(observer);
    }


    @Override
    public void connect(String uid, ActionCallback<String> callback) {
        // Only builds a JSON object such as {"uid":"alice"} and returns it through onSuccess. A
        // JSON error is reported as a WoogeenException.
        try {
            JSONObject self = new JSONObject();
            self.put("uid", uid);
            callback.onSuccess(self.toString());
        } catch (Exception e) {
            WoogeenException we = new WoogeenException(e.getMessage());
            callback.onFailure(we);
        }
    }

    @Override
    public void disconnect(ActionCallback<Void> callback) {
        // The callback may be null. Observers are told the server disconnected whether or not one
        // was given.
        if (callback != null) {
            callback.onSuccess(null);
        }

        notifyServerDisconnected();
    }

    @Override
    public void sendMessage(String message, String to, ActionCallback<Void> callback) {

        try {
            // Parsing the destination as a JID only validates it. An invalid address fails the
            // callback and nothing is sent.
            JidCreate.from(to);
        } catch (Exception exception) {
            WoogeenException we = new WoogeenException(exception.getMessage());
            if (callback != null) {
                callback.onFailure(we);
            }
            return;
        }
            RtcTrsMsg rtcMsg = new RtcTrsMsg(to,mSid,message);
            XMPPCallManager.shared().sendRtcMsgWithNo(rtcMsg);
            // Success is reported once the message is handed to the call manager, not on delivery.
            if (callback != null) {
                callback.onSuccess(null);
            }
    }


    @Override
    public void onMsgReceive(String receiver, String message, int msgNo, String sid) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("get msg no ").append(msgNo).append(" message is ").append(message)
                .append(" sid is ").append(sid);
        try {
            JSONObject msg = new JSONObject(message);
            String streamType = msg.getString("type");
            streamType.equals("stream-type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each observer gets the raw message string, with the receiver argument as the sender ID,
        // regardless of how the JSON inspection above went.
        for (SignalingChannelObserver observer : observers) {
            observer.onMessage(receiver, message);
        }
    }

    private void notifyServerDisconnected() {
        for (SignalingChannelObserver observer : observers) {
            observer.onServerDisconnected();
        }
    }
}
