/*
 * Holds the state of one call: participants, type and streams, sid, ICE servers, and the
 * RtcChatManager that carries the media. The inner ChatListener receives RtcChatManager events,
 * turns them into state changes and ICallListener callbacks keyed by sid, and hands call endings
 * to XMPPCallManager. State only moves forward through IDLE, CALLING, CANCEL and OVER via
 * setCallState, and once CANCEL or OVER is reached most listener callbacks are suppressed. setSid
 * must be called to create the XmppSignalingChannel, setRtcService attaches the RTC observer, and
 * destroy releases all of these.
 */
package co.weldania.xmpp.webrtc.xmpp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import co.weldania.xmpp.webrtc.XmppSignalingChannel;

import com.torletor.rtc.BandwidthStats;
import com.torletor.rtc.RtcChatManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Call {
    private String mSid;
    private String caller;
    private String callee;
    private CallType type;
    private CallStreams streams;
    private CallState mCallState;
    private String mIceRole;
    private List<IceServer> iceServers;
    private RtcChatManager mRtcService;
    private ICallListener mListener;
    public int mSendNo = -1;
    public int mReceNo = 0;
    /**
     * Set by onUpdateIce; while it is -1, every reported connect duration is -1.
     */
    private long mConnectingTime = -1;
    private boolean enableErrorDeal = false;
    private CallState mOldState;
    public LinkedList<RtcTrsMsg> mReceMsgQueue = new LinkedList<>();
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    private String mMid = "";
    private CallRole mCallRole;
    /**
     * Set when the call is established; -1 means not yet, and both getCallTime and onCallTerminate
     * check for it.
     */
    private long mCallTime = -1;

    public int mCheckCount = 0;
    /**
     * Fixed when the object is created, unlike mCallTime, which marks the moment the media
     * connects.
     */
    private long mCallStartTime = System.currentTimeMillis();
    public enum CallType {
        P2P, MEETING
    }

    public enum CallRole {
        P2P_CALLER, P2P_CALLEE, CHAT_CALLER, CHAT_CALLEE
    }

    public enum CallStreams {
        VIDEO,AUDIO
    }

    /**
     * Declaration order matters: setCallState accepts only a state with a higher ordinal than the
     * current one.
     */
    public enum CallState {
        IDLE, CALLING, CANCEL, OVER
    }

    public static class IceServer {
        public String url;
        public String user;
        public String password;

        public IceServer(String url) {
            this.url = url;
            user = "";
            password = "";
        }

        public IceServer(String url, String user, String password) {
            this.url = url;
            this.user = user;
            this.password = password;
        }
    }

    public void setCallListener(ICallListener listener) {
        mListener = listener;
    }

    public void onFaceRecognition(boolean hasFace) {
        if(mListener != null && !isCallEnded()) {
            mListener.onFaceRecognition(mSid, hasFace);
        }
    }

    public void onCallBlur(boolean blur){
        if(mListener != null && !isCallEnded()) {
            mListener.onCallBlur(mSid, blur);
        }
    }

    public boolean isCallEnded() {
        return mCallState == CallState.CANCEL || mCallState == CallState.OVER;
    }

    /**
     * Returns milliseconds since the call was established, or 0 before that.
     */
    public long getCallTime() {
        if(mCallTime != -1) {
            return System.currentTimeMillis() - mCallTime;
        } else {
            return 0;
        }

    }

    public void onUpdateIce() {
        if(mListener != null && !isCallEnded()) {
            mConnectingTime = System.currentTimeMillis();
            mListener.onUpdateIce(mSid);
        }

    }

    /**
     * Durations are whole seconds, or -1 when the matching start time was never recorded; for
     * example, a call established 95,400 ms earlier gives callDuration 95. Unlike most callbacks,
     * this one fires even after the call has ended.
     */
    public void onCallTerminate(String reason, String connectState) {
        if(mListener != null) {
            long callDuration = mCallTime == -1 ? -1 : (System.currentTimeMillis() - mCallTime) / 1000;
            long connectDuration = mConnectingTime > -1 ? (System.currentTimeMillis() - mConnectingTime) / 1000 : -1;
            mListener.onCallTerminate(mSid, callDuration, reason, connectState, connectDuration);
        }
    }

    /**
     * Fires regardless of call state; the connect duration follows the same rule as in
     * onCallTerminate.
     */
    public void onCallError(String errorCode, String msg) {
        new StringBuilder("onCallError:").append(errorCode).append("\t").append(msg).append("\t").append(mListener);
        if(mListener != null) {
            long connectDuration = mConnectingTime > -1 ? (System.currentTimeMillis() - mConnectingTime) / 1000 : -1;
            mListener.onCallError(mSid, errorCode, msg, connectDuration);
        }
    }

    public CallState getOldState(){
        return mOldState;
    }

    /**
     * Only forward moves are applied: from CALLING, setting IDLE or CALLING is ignored, while
     * CANCEL or OVER goes through. The listener hears about the change only if the current state
     * is not already an ended one, so a move from CANCEL to OVER updates mOldState and the state
     * without a callback.
     */
    public synchronized void setCallState(CallState callState, String reason) {
        if(callState.ordinal() > mCallState.ordinal()) {
            if(mListener != null && !isCallEnded()) {
                mListener.onCallStateChange(mSid, mCallState, callState);
            }
            mOldState = mCallState;
            mCallState = callState;
            new StringBuilder("set call state is ").append(callState).append(" reason is ").append(reason)
                    .append(" sid is ").append(mSid);
        }
    }

    public CallState getCallState() {
        return mCallState;
    }

    /**
     * Reports IDLE when no RTC service is attached.
     */
    public RtcChatManager.ChatState2 getRtcState() {
        return mRtcService != null ? mRtcService.state : RtcChatManager.ChatState2.IDLE;
    }

    public void setIceRole(String role) {
        mIceRole = role;
    }

    public void setMid(String mid) {
        mMid = mid;
    }

    public String getMid() {
        return mMid;
    }

    public long getCallStartTime() {
        return mCallStartTime;
    }

    public void setCallRole(CallRole role) {
        mCallRole = role;
    }

    public CallRole getCallRole() {
        return mCallRole;
    }

    /**
     * Clears the listener first so no callbacks fire during teardown. The RTC service is
     * disconnected only while its state lies strictly between IDLE and DISCONNECTED, and its
     * listener and signaling references are then dropped. Afterwards iceServers and mReceMsgQueue
     * are null.
     */
    public void destroy() {
        new StringBuilder("call destroy sid is ").append(mSid).append(" state is ").append(mCallState);
        mListener = null;
        if(mRtcService != null) {
            int statesValue = mRtcService.state.ordinal();
            if(statesValue > RtcChatManager.ChatState2.IDLE.ordinal() && statesValue < RtcChatManager.ChatState2.DISCONNECTED.ordinal()) {
                mRtcService.disconnect();
            }
            mRtcService.listener = null;
            mRtcService.signaling = null;
        }
        mRtcService = null;
        if(iceServers != null) {
            iceServers.clear();
            iceServers = null;
        }
        if(mReceMsgQueue != null) {
            mReceMsgQueue.clear();
            mReceMsgQueue = null;
        }

        if(mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if(mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }

    private XmppSignalingChannel mXmppSignalingChannel;
    /**
     * The sid starts as "" and the state as IDLE, with mOldState equal to it; a real sid arrives
     * later through setSid.
     */
    public Call(String caller, String callee, CallType type, CallStreams streams) {
        mSendNo = -1;
        mReceNo = 0;
        mSid = "";
        this.caller = caller;
        this.callee = callee;
        this.type = type;
        this.streams = streams;
        mCallState = CallState.IDLE;
        mOldState = mCallState;
        iceServers = new ArrayList<>();
        if(this.enableErrorDeal) {
            if(mHandlerThread == null) {
                mHandlerThread = new HandlerThread("call_handler");
                mHandlerThread.start();
            }

            if(mHandler == null) {
                mHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                       switch(msg.what) {
                           case 0:
                               if(!isCallEnded()) {
                                   if(mRtcService != null && mCallState == CallState.CALLING) {
                                       mRtcService.publish();
                                   }
                               }
                               break;
                       }
                    }
                };
            }
        }


    }

    public CallStreams getStreams() {
        return streams;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public CallType getCallType() {
        return type;
    }

    public List<IceServer> getIceServers() {
        return iceServers;
    }

    /**
     * A null username or credential is stored as "", which matches the single-argument IceServer
     * constructor; this requires iceServers to be non-null, so it cannot be called after destroy.
     */
    public void addIceServer(String url, String username, String credential) {
        if(username == null) {
            username = "";
        }
        if(credential == null) {
            credential = "";
        }
        iceServers.add(new IceServer(url, username, credential));
    }

    /**
     * rtcService must be non-null; from here on its events go to mRtcObserver and, through it, to
     * this call's listener.
     */
    public void setRtcService(RtcChatManager rtcService) {
        mRtcService = rtcService;
        mRtcService.listener = mRtcObserver;
    }

    public String getSid() {
        return mSid;
    }

    /**
     * Creates a new signaling channel for each sid, so getXmppChannel returns null until this is
     * called.
     */
    public void setSid(String sid) {
        mSid = sid;
        mXmppSignalingChannel = new XmppSignalingChannel(mSid);
    }

    /**
     * Translates RtcChatManager events into call state changes and sid-tagged callbacks; most
     * calls to the listener are skipped once the call has ended.
     */
    private RtcChatManager.ChatListener mRtcObserver = new RtcChatManager.ChatListener() {

        @Override
        public void onServerConnected() {
            new StringBuilder("server connect and call sid is ").append(mSid).append(" ice role is ").append(mIceRole);

            // mIceRole must be set before the server connects, because equals is called on it.
            // Only the offer side invites the callee, and only when a peer client exists; on
            // either side a CalleeSync message is then passed to XMPPCallManager.
            if(mIceRole.equals("offer")) {
                if(mRtcService != null) {
                    RtcChatManager rtcService = mRtcService;
                    String peer = callee;
                    // 仅在已有对端连接时发起邀请
                    if(rtcService.peerClient != null) {
                        rtcService.remoteUserId = peer;
                        rtcService.peerClient.invite(peer, rtcService.defaultCallback);
                    }
                }
            }
            RtcTrsMsg rtcMsg = new RtcTrsMsg("CalleeSync", mSid, "");
            XMPPCallManager.shared().handleRtcMsgWithNo(rtcMsg);
        }

        @Override
        public void onServerDisconnected(String reason) {
            new StringBuilder("server disconnected sid is ").append(mSid).append(" call state is ")
                    .append(mCallState).append(" reason is ").append(reason);
            // Ends the call as "call_over" only if it has not already ended, so a disconnect after
            // a cancel does not end it twice.
            if(!isCallEnded()) {
                XMPPCallManager.shared().handleCallEnd(mSid, "call_over", null);
            }
        }

        @Override
        public void onCallEstablished() {
            new StringBuilder("chating sid is ").append(mSid);
            // Records the start time before moving to CALLING so that getCallTime and callDuration
            // count from this point.
            mCallTime = System.currentTimeMillis();
            setCallState(CallState.CALLING, "");
            if(mListener != null && !isCallEnded()) {
                long connectDuration = mConnectingTime == -1 ? -1 : (System.currentTimeMillis() - mConnectingTime) / 1000;
                mListener.onCallEstablished(mSid, connectDuration);
            }
        }

        @Override
        public void onCallToPublish() {
            if(mListener != null && !isCallEnded()) {
                mListener.onCallToPublish(mSid);
            }
        }

        @Override
        public void onPublishResult(boolean success, String msg) {
            new StringBuilder("publish result ").append(success).append(" detail is ").append(msg);
            if(mListener != null && !isCallEnded()) {
                mListener.onPublishResult(mSid, success, msg);
            }
            // A failed publish ends a live call with "publish_fail", after the listener has been
            // told the result.
            if(!isCallEnded() && !success) {
                XMPPCallManager.shared().handleCallEnd(mSid, "publish_fail", null);
            }
        }

        @Override
        public void onInvited() {
            new StringBuilder("onInvited sid is ").append(mSid);
        }

        @Override
        public void onAccepted() {
            new StringBuilder("onAccepted sid is ").append(mSid);
        }

        public void onConnectionStatsUpdate(BandwidthStats stats) {

        }

        @Override
        public void onStreamAdded() {
            if(mListener != null && !isCallEnded()) {
                mListener.onStreamAdded(mSid);
            }
        }

        @Override
        public void onMessageReceived(String message) {
            //不需要作处理
        }
    };

    public XmppSignalingChannel getXmppChannel() {
        return mXmppSignalingChannel;
    }
}
