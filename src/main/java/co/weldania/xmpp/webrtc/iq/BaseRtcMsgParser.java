/*
 * Parses incoming vhub extension elements and acts on them directly instead of building an
 * element, so parse always returns null. A CallIn action creates a callee-side Call from the
 * element's attributes, registers it with XMPPCallManager and acknowledges it with a CallCheck
 * carrying the sid. A CallError action ends the call named by sid, using the text of the reason
 * child. When sid is empty, it instead finds the chat call through the mid child and ends it with
 * "chat_cancel". getMid and getReason advance the same parser to reach that child text.
 */
package co.weldania.xmpp.webrtc.iq;

import android.text.TextUtils;

import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class BaseRtcMsgParser extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        if (parser == null) {
            return null;
        }

        // Starts from the parser's current event, normally the vhub START_TAG itself, so the first
        // pass of the loop sees its attributes.
        int tag = parser.getEventType();

        do {
            if ((tag == XmlPullParser.START_TAG) && (parser.getName().equals(BaseRtcInfo.BASE_ELEMENT))) {
                String action = parser.getAttributeValue(null, BaseRtcInfo.BASE_ATT_ACTION);
                String sid = parser.getAttributeValue(null, BaseRtcInfo.BASE_ATT_SID);
                if(BaseRtcInfo.ACTION_CALLIN.equals(action)) {
                    String caller = parser.getAttributeValue(null, BaseRtcInfo.BASE_ATT_CALLER);
                    String callee = parser.getAttributeValue(null, BaseRtcInfo.BASE_ATT_CALLEE);
                    String streamType = parser.getAttributeValue(null, BaseRtcInfo.BASE_ATT_TYPE);
                    String callStreamStr = parser.getAttributeValue(null, BaseRtcInfo.BASE_ATT_STREAM);
                    // valueOf throws when type or streams is missing or is not an enum name such
                    // as P2P or VIDEO, and that exception propagates out of parse.
                    Call mCall = new Call(caller, callee, Call.CallType.valueOf(streamType), Call.CallStreams.valueOf(callStreamStr));
                    mCall.setCallRole(Call.CallRole.P2P_CALLEE);
                    mCall.setSid(sid);
                    XMPPCallManager.shared().addToCallList(mCall);

                    //回执的时候需要带着sid
                    XMPPCallManager.shared().sendCallCheck(sid);
                } else if(BaseRtcInfo.ACTION_CALLERROR.equals(action)){
                    // A non-empty sid identifies a P2P call directly; otherwise the error refers
                    // to a chat, which is looked up by its mid.
                    if(!TextUtils.isEmpty(sid)) {
                        XMPPCallManager.shared().handleCallEnd(sid, getReason(parser, initialDepth), null);
                    } else {
                        //处理chatCancel
                        String mid = getMid(parser, initialDepth);
                        Call mCall = XMPPCallManager.shared().getChatCallByMid(mid);
                        // No call is ended when no chat call matches the mid, including when
                        // getMid found none and returned "".
                        if(mCall != null) {
                            XMPPCallManager.shared().handleCallEnd(mCall.getSid(), "chat_cancel", null);
                        }
                    }
                }
            }

            // Stops on the end tag at the starting depth so the parser is left on the element's
            // close; the loop condition also exits once depth returns to initialDepth.
            if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                break;
            }
            tag = parser.next();
        } while (parser.getDepth() != initialDepth);
        return null;
    }

    /**
     * Moves the shared parser forward until a mid start tag, then steps once and returns that
     * event's text. It returns "" when no mid appears before the depth returns to initialDepth, or
     * when parsing throws. The consumed position carries over to the caller's loop.
     */
    public String getMid(XmlPullParser parser, int initialDepth) {
        int tag;
        String reason = "";
        try {
            tag = parser.getEventType();
            do {
                if ((tag == XmlPullParser.START_TAG)
                        && (parser.getName().equals(BaseRtcInfo.CHAT_ELEMENT))) {
                    parser.next();
                    reason = parser.getText();
                    return reason;
                }

                tag = parser.next();
            } while (parser.getDepth() != initialDepth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reason;
    }

    /**
     * Works like getMid but looks for the reason element; "" means no reason was found or parsing
     * failed.
     */
    public String getReason(XmlPullParser parser, int initialDepth) {
        int tag;
        String reason = "";
        try {
            tag = parser.getEventType();
            do {
                if ((tag == XmlPullParser.START_TAG)
                        && (parser.getName().equals(BaseRtcInfo.ERR_ELEMENT))) {
                    parser.next();
                    reason = parser.getText();
                    return reason;
                }

                tag = parser.next();
            } while (parser.getDepth() != initialDepth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reason;
    }


}
