/*
 * Smack IQ provider for vshow:vhub call stanzas. parse scans for the vhub element, reads its
 * action and sid, and looks up the matching Call in XMPPCallManager. It then builds a BaseRtcInfo
 * for the action, using helper parsers for ICE servers, WebRTC content and face recognition. It
 * never returns null: an unknown sid, an unknown action or a failed helper yields an EmptyIq.
 * parseIceServer stores the ICE data straight on the Call, so later handling needs only the sid.
 */
package co.weldania.xmpp.webrtc.iq;

import android.text.TextUtils;

import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class BaseRtcIQParser extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        IQ info=null;
        if (parser != null) {
            int eventType = parser.getEventType();
            // Scanning ends when the depth returns to initialDepth, which is the end of the IQ
            // element.
            do{
                if (eventType == XmlPullParser.START_TAG) {
                    if(parser.getName().equals(BaseRtcIQRequestHandler.BASE_ELEMENT)){
                        String action= parser.getAttributeValue(null,"action");
                        String sid= parser.getAttributeValue(null,"sid");
                        //根据sid获取Call
                        Call call =XMPPCallManager.shared().getCallById(sid);

                        // An IQ for a sid with no live call is not parsed further and ends up as
                        // an EmptyIq.
                        if (call == null) {
                            break;
                        }else{
                            //根据action解析对应的IQ
                            if ("PeerAnswered".equals(action)) {
                                info = parseIceServer(parser,initialDepth,call,action);
                                break;
                            }
                            else  if ("WebRTCContent".equals(action)) {
                                info=parseRtcMsg(parser,initialDepth,call,action);
                                break;
                            }
                            else  if ("SessionTerminate".equals(action)) {
                                info=new BaseRtcInfo(call,action);
                                break;
                            }
                            else  if ("SessionFail".equals(action)) {
                                info=new BaseRtcInfo(call,action);
                                break;
                            }
                            else if ("Recognition".equals(action)) {
                                // Unlike the branches above, this one and those below do not
                                // break. Scanning continues to the end of the IQ, and info keeps
                                // its value unless another vhub element follows.
                                info = parseFaceMsg(parser, initialDepth, call, action);
                            }
                            else if ("Blur".equals(action)||"BlurCancel".equals(action)) {
                                info = new BaseRtcInfo(call,action);
                            }
                            // The server's replies (vshow:vhub-result) to these name the action
                            // that XMPPIQManager.sendCallIqEx steers the call by.
                            else if ("SessionRequest".equals(action) || "CallCheck".equals(action)) {
                                info = new BaseRtcInfo(call, action);
                            }
                        }
                    }
                }
                eventType = parser.next();
            }while (parser.getDepth() != initialDepth);
        }
        // A null from a helper (for example an unparseable message number) also lands here, so the
        // caller always receives an element.
        if(info==null){
            info = new EmptyIq();
        }
        return info;
    }

    /**
     * Reads the first rtcnode element's jid, message and message number into a new BaseRtcInfo. A
     * missing or empty rtcmsgno gives -1 and "7" gives 7. A non-numeric value throws, so null is
     * returned.
     */
    private BaseRtcInfo parseRtcMsg(XmlPullParser parser, int initialDepth, Call call, String action) {
        BaseRtcInfo info=null;
        //只解析WebRTCContent的rtcnode
        try {
            if (parser != null) {
                int eventType = parser.getEventType();
                do{
                    if(eventType == XmlPullParser.START_TAG){
                        if(parser.getName().equals("rtcnode")){
                            String rtcjid=parser.getAttributeValue(null,"rtcjid");
                            String rtcmessage =parser.getAttributeValue(null,"rtcmessage");
                            //解析msgno
                            String rtcMsgNo =parser.getAttributeValue(null,"rtcmsgno");
                            info=new BaseRtcInfo(call,action);
                            if(TextUtils.isEmpty(rtcMsgNo)){
                                info.setmRtcMsgNo(-1);
                            }else {
                                info.setmRtcMsgNo(Integer.valueOf(rtcMsgNo));
                            }
                            info.setmRtcJid(rtcjid);
                            info.setmRtcMsg(rtcmessage);
                            break;
                        }
                    }
                    eventType = parser.next();
                }while (parser.getDepth() != initialDepth);
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;

        }
        return info;
    }

    /**
     * Returns info for the first face element, or null if none is found. faceHas is true only for
     * the exact value "yes"; "YES" or a missing attribute gives false.
     */
    private BaseRtcInfo parseFaceMsg(XmlPullParser parser, int initialDepth, Call call, String action) {
        BaseRtcInfo info=null;
        try {
            if (parser != null) {
                int eventType = parser.getEventType();
                do{
                    if(eventType == XmlPullParser.START_TAG){
                        if(parser.getName().equals("face")){
                            String facehas=parser.getAttributeValue(null,"facehas");
                            info=new BaseRtcInfo(call,action);
                            info.setFaceHas(!TextUtils.isEmpty(facehas) && facehas.equals("yes"));
                            break;
                        }
                    }
                    eventType = parser.next();
                }while (parser.getDepth() != initialDepth);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return info;
    }

    /**
     * Reads the ice-servers role and each item's url, username and credential into the Call
     * itself, scanning to the end of the IQ. The info is created only if that scan finishes
     * without an exception, otherwise null is returned.
     */
    private BaseRtcInfo parseIceServer(XmlPullParser parser, int initialDepth, Call call, String action) {
        BaseRtcInfo info = null;
        if (parser != null) {
            try {
                int eventType = parser.getEventType();
                do {
                    if(eventType == XmlPullParser.START_TAG){
                        if(parser.getName().equals("ice-servers")){
                            String role=parser.getAttributeValue(null,"role");
                            call.setIceRole(role);
                        }else if(parser.getName().equals("item")){
                            String url=parser.getAttributeValue(null,"url");
                            String username=parser.getAttributeValue(null,"username");
                            String credential=parser.getAttributeValue(null,"credential");
                            call.addIceServer(url,username,credential);
                        }
                    }
                    eventType = parser.next();
                }while (parser.getDepth() != initialDepth);
                info = new BaseRtcInfo(call,action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }
}
