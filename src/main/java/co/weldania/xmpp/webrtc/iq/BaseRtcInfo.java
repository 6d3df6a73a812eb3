/*
 * Builds the outgoing call-signalling IQ: a "vhub" child in the "vshow:vhub" namespace, sent from
 * the full local JID to the video service. The (Call, action) constructor copies caller, callee,
 * type, streams and sid from a Call and adds the client IP and the current user's country code.
 * Setters then fill in the extras that only some actions use. When the IQ is serialized,
 * getIQChildElementBuilder writes the common attributes and then, depending on the action, one
 * nested element: rtcnode for WebRTCContent, mid for Chat or ChatCancel, and face for Recognition.
 * Any other action gives an element with attributes only.
 */
package co.weldania.xmpp.webrtc.iq;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.User;
import co.weldania.xmpp.XMPPIQManager;
import co.weldania.xmpp.XMPPManager;
import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import org.jivesoftware.smack.packet.IQ;

public class BaseRtcInfo extends IQ {
    public static final String BASE_NAMESPACE = "vshow:vhub";
    public static final String BASE_RESULT_NAMESPACE = "vshow:vhub-result";
    public static final String BASE_ELEMENT = "vhub";
    public static final String BASE_ATT_REGION = "region";
    public static final String BASE_ATT_IP = "ip";
    public static final String BASE_ATT_ACTION = "action";
    public static final String BASE_ATT_CALLER = "caller";
    public static final String BASE_ATT_CALLEE = "callee";
    public static final String BASE_ATT_TYPE = "type";
    public static final String BASE_ATT_STREAM = "streams";
    public static final String BASE_ATT_SID = "sid";

    public static final String FACE_ELEMENT = "face";
    public static final String FACE_ATT_HAS = "facehas";
    public static final String ERR_ELEMENT = "reason";

    public static final String RTC_ATT_JID = "rtcjid";
    public static final String RTC_ATT_MSG = "rtcmessage";
    public static final String RTC_ATT_MSGNO = "rtcmsgno";

    public static final String ICE_ELEMENT = "ice-servers";
    public static final String ICE_ITEM_ELEMENT = "item";
    public static final String ICE_ATT_URL = "url";
    public static final String ICE_ATT_USERNAME = "username";
    public static final String ICE_ATT_PWD = "credential";
    public static final String ICE_ATT_ROLE = "role";

    public static final String RTC_ELEMENT = "rtcnode";
    public static final String CHAT_ELEMENT = "mid";


    public static final String ACTION_SESSION_DISCONNECT = "SessionTerminate";
    public static final String ACTION_SESSION_CONNECTED = "SessionSuccess";
    public static final String ACTION_SESSION_FAILED = "SessionFail";
    public static final String ACTION_CALLFAILFORBUSY = "CallFailForBusy";
    public static final String ACTION_CALLFAILOFFLINE = "CallFailForOffline";
    public static final String ACTION_CALLERROR = "CallError";
    public static final String ACTION_CALLIN = "CallIn";
    public static final String ACTION_BLUR = "Blur";
    public static final String ACTION_BLURCANCEL = "BlurCancel";
    public static final String ACTION_CALLCHECK = "CallCheck";
    public static final String ACTION_HEARTBEAT = "SessionHeartbeat";
    public static final String ACTION_CALLACCEPT = "CallAccept";
    public static final String ACTION_CALLREJECT = "CallReject";
    public static final String ACTION_CALLREADY = "CallReady";
    public static final String ACTION_P2PCALL = "SessionRequest";
    public static final String ACTION_WEBRTC = "WebRTCContent";
    public static final String ACTION_CHAT = "Chat";
    public static final String ACTION_CHATCANCEL = "ChatCancel";
    public static final String ACTION_PEERANSWERED = "PeerAnswered";
    public static final String ACTION_CALL_CANCEL = "CallCancel";
    public static final String ACTION_RECOGNITION = "Recognition";



    /**
     * Chooses which nested element getIQChildElementBuilder writes; that method calls equals on
     * it, so it has to be set before the IQ is serialized.
     */
    protected String mAction;
    protected Call.CallStreams mStreams;
    protected Call.CallType mType;
    protected String mCaller;
    protected String mCallee;
    protected String mSid;
    /**
     * Holds the string "yes" or "no" so it can be written as-is into the facehas attribute; it
     * stays null until setFaceHas is called.
     */
    protected String mFaceHas;
    protected String mRtcJid;
    protected String mRtcMsg;
    /**
     * Defaults to 0 and is always written inside rtcnode, because String.valueOf of an int is
     * never null.
     */
    protected int mRtcMsgNo;
    protected String mIp;
    protected String mRegion;
    protected String mMid;

    public void setFaceHas(boolean has) {
        if(has) {
            mFaceHas = "yes";
        } else {
            mFaceHas = "no";
        }
    }

    /**
     * True only for the exact string "yes"; both null and "no" read as false, and the isEmpty
     * check keeps a null value from reaching equals.
     */
    public boolean isFaceHas() {
        return !TextUtils.isEmpty(mFaceHas) && mFaceHas.equals("yes");
    }

    public void setMid(String mid) {
        this.mMid = mid;
    }

    public String getMid() {
        return this.mMid;
    }

    public String getmRtcJid() {
        return mRtcJid;
    }

    public void setmRtcJid(String mRtcJid) {
        this.mRtcJid = mRtcJid;
    }

    public String getmRtcMsg() {
        return mRtcMsg;
    }

    public void setmRtcMsg(String mRtcMsg) {
        this.mRtcMsg = mRtcMsg;
    }

    public int getmRtcMsgNo() {
        return mRtcMsgNo;
    }

    public void setmRtcMsgNo(int mRtcMsgNo) {
        this.mRtcMsgNo = mRtcMsgNo;
    }

    public void setCallType(Call.CallType type) {
        mType = type;
    }


    public Call.CallType getCallType() {
        return mType;
    }

    public void setCallStream(Call.CallStreams stream) {
        mStreams = stream;
    }

    public Call.CallStreams getCallStream() {
        return mStreams;
    }


    public String getAction() {
        return mAction;
    }

    public void setAction(String action){
        mAction = action;
    }


    public String getCaller(){
        return mCaller;
    }

    public void setCaller(String caller){
        mCaller = caller;
    }


    public String getCallee() {
        return mCallee;
    }

    public void setCallee(String callee) {
        mCallee = callee;
    }


    public String getSid() {
        return mSid;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    /**
     * initFullJId runs before fullFromJid is read so that the from address is filled in; every
     * instance is addressed to the video service name.
     */
    public BaseRtcInfo() {
        super(BASE_ELEMENT, BASE_NAMESPACE);
        XMPPIQManager.share().initFullJId();
        setFrom(XMPPIQManager.share().fullFromJid);
        setTo(XMPPManager.shared().getVideoServiceName());
    }

    /**
     * Calls this() first, so addressing is set before the call data is copied in.
     */
    public BaseRtcInfo(Call call, String action) {
        this();
        mIp = XMPPCallManager.shared().getClientIP();
        User currentUser = ChatCore.currentUser();
        // Region stays empty when no user is logged in, so mRegion is never null.
        mRegion = "";
        if(currentUser != null) {
            mRegion = currentUser.getCountryCode();
        }
        mCaller = call.getCaller();
        mCallee = call.getCallee();
        mType = call.getCallType();
        mStreams = call.getStreams();
        // A null or empty sid on the call is normalised to "", so mSid is never null after this
        // constructor.
        if(TextUtils.isEmpty(call.getSid())) {
            mSid = "";
        } else {
            mSid = call.getSid();
        }

        mAction = action;

    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.optAttribute(BASE_ATT_ACTION, mAction);
        xml.optAttribute(BASE_ATT_SID, mSid);
        xml.optAttribute(BASE_ATT_CALLEE, mCallee);
        xml.optAttribute(BASE_ATT_CALLER, mCaller);
        // Enums are written by their names, for example P2P or VIDEO, which BaseRtcMsgParser turns
        // back into values with valueOf.
        xml.optAttribute(BASE_ATT_TYPE, mType == null ? "" : mType.toString());
        xml.optAttribute(BASE_ATT_STREAM, mStreams == null ? "" : mStreams.toString());
        xml.optAttribute(BASE_ATT_IP, mIp);
        xml.optAttribute(BASE_ATT_REGION, mRegion);

        // Closes the opening vhub tag so that the elements below become its children; the closing
        // vhub tag is added by the surrounding IQ serialization.
        xml.rightAngleBracket();
        // mAction is dereferenced here, so it must be non-null; the three branches are exclusive,
        // and actions outside them add no child.
        if(mAction.equals(ACTION_WEBRTC)) {
            xml.halfOpenElement(RTC_ELEMENT);
            xml.optAttribute(RTC_ATT_JID, mRtcJid);
            xml.optAttribute(RTC_ATT_MSG, mRtcMsg);
            xml.optAttribute(RTC_ATT_MSGNO, String.valueOf(mRtcMsgNo));
            xml.rightAngleBracket();
            xml.closeElement(RTC_ELEMENT);
        } else if(mAction.equals(ACTION_CHAT) || mAction.equals(ACTION_CHATCANCEL)) {
            // The chat id is sent as the text of mid rather than as an attribute; optAppend leaves
            // the element empty when mMid is null.
            xml.openElement(CHAT_ELEMENT);
            xml.optAppend(mMid);
            xml.closeElement(CHAT_ELEMENT);
        } else if(mAction.equals(ACTION_RECOGNITION)) {
            // Written only when the action is Recognition; facehas carries the yes/no value set
            // through setFaceHas.
            xml.halfOpenElement(FACE_ELEMENT);
            xml.optAttribute(FACE_ATT_HAS, mFaceHas);
            xml.rightAngleBracket();
            xml.closeElement(FACE_ELEMENT);
        }
        return xml;
    }
}
