/*
 * Smack request handler for vshow:vhub set IQs. It routes each parsed BaseRtcInfo to the
 * XMPPCallManager method for its action, keyed by the call's sid. Every non-null request is
 * acknowledged with a result IQ, whether or not an action matched. The namespace and element
 * constants are also used by BaseRtcIQParser to recognize the vhub element.
 */
package co.weldania.xmpp.webrtc.iq;

import co.weldania.xmpp.webrtc.xmpp.RtcTrsMsg;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.EmptyResultIQ;
import org.jivesoftware.smack.packet.IQ;

/**
 * vshow:vhub指令（Vthub指令）处理
 */
public class BaseRtcIQRequestHandler implements IQRequestHandler {

    public static final String BASE_NAMESPACE="vshow:vhub";
    public static final String BASE_ELEMENT="vhub";

    @Override
    public Mode getMode() {
        // Async mode lets Smack run this handler off the connection's stanza-processing path.
        return Mode.async;
    }

    @Override
    public IQ.Type getType() {
        return IQ.Type.set;
    }

    @Override
    public String getElement() {
        return BASE_ELEMENT;
    }

    @Override
    public String getNamespace() {
        return BASE_NAMESPACE;
    }

    @Override
    public IQ handleIQRequest(IQ iqRequest) {
        IQ reslutIq = null;
        if (iqRequest != null) {
            // Only parsed call stanzas are dispatched. An EmptyIq from the parser skips dispatch
            // but is still acknowledged below.
            if(iqRequest instanceof BaseRtcInfo){
                BaseRtcInfo info = (BaseRtcInfo) iqRequest;
                StringBuilder builder = new StringBuilder();
                builder.append("handleIQRequest:").append(info.getSid()).append("\t")
                        .append(info.toXML().toString());
                if(info.getAction().equals("PeerAnswered")){
                    // The ICE role and servers were already stored on the Call during parsing, so
                    // the sid alone is enough here.
                    XMPPCallManager.shared().handleIceServer(info.getSid());
                }else if(info.getAction().equals("WebRTCContent")){
                    RtcTrsMsg cmd = new RtcTrsMsg(info.getmRtcJid(),info.getSid(),info.getmRtcMsg());
                    // Carries the number parsed from rtcmsgno, which is -1 when the attribute was
                    // absent.
                    cmd.setmMsgNo(info.getmRtcMsgNo());

                    StringBuilder log = new StringBuilder();
                    log.append("handle with no ").append(cmd.getmMsgNo()).append(" sid is ").append(info.getSid())
                            .append("IQ id is ").append(info.getStanzaId()).append(" msg is ").append(cmd.getMessage());
                    XMPPCallManager.shared().handleRtcMsgWithNo(cmd);
                }else if(info.getAction().equals("SessionTerminate")){
                    XMPPCallManager.shared().handleRtcTerminate(info.getSid());
                } else if (info.getAction().equals("SessionFail")) {
                    XMPPCallManager.shared().handleRtcFailed(info.getSid());
                } else if (info.getAction().equals("Recognition")) {
                    XMPPCallManager.shared().handleFaceRecognition(info.getSid(),info.isFaceHas());
                } else if ("Blur".equals(info.getAction())||"BlurCancel".equals(info.getAction())) {
                    // The boolean is true for Blur and false for BlurCancel. SessionRequest and
                    // CallCheck match no branch and are only acknowledged.
                    XMPPCallManager.shared().handleCallBlur(info.getSid(), "Blur".equals(info.getAction()));
                }

            }
            // A result IQ is sent for every non-null request, including ones whose action matched
            // no branch.
            reslutIq = IQ.createResultIQ(iqRequest);

        } else {
            reslutIq = new EmptyResultIQ();
        }

        return reslutIq;
    }

}
