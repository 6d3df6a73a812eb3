/*
 * Runs every call session over XMPP from one shared instance: it keeps Call objects in mCallList,
 * found by sid, turns call actions into BaseRtcInfo IQs, and hands incoming WebRTC messages to
 * each call in sequence order. Sends and deliveries are posted to one handler thread, so they run
 * in posting order off the caller's thread. A heartbeat thread scans the list every 5 seconds and
 * blocks on mRvBlock while the list is empty. handleCallEnd sets a call's state at once under
 * mEndLock and leaves listener callbacks and failure IQs to the handler thread.
 */
package co.weldania.xmpp.webrtc.xmpp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import co.weldania.xmpp.XMPPIQManager;
import co.weldania.xmpp.webrtc.iq.BaseRtcInfo;

import com.torletor.rtc.RtcChatManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.json.JSONObject;

public class XMPPCallManager implements IHandleInterface, ISendInterface {
    /**
     * Declared volatile so the double-checked locking in shared() never publishes a half-built
     * instance to another thread.
     */
    private static volatile XMPPCallManager _instance;
    /**
     * Values of Message.what for mHandler; each one matches one case in the handler's switch.
     */
    public static final int MSG_CALL_ERROR = 0;
    public static final int MSG_TRAN_RTC = 1;
    public static final int MSG_TRAN_CALL_IQ = 7;
    public static final int MSG_TRAN_RTC_IQ = 8;
    public static final int MSG_NEW_TRAN_RTC = 9;

    public static final String ACTION_CALL_IN = "com.torletor.rtc_action_callin";
    public static final String EXTRA_CALL_SID = "call_sid";

    /**
     * Walked newest-first by notifyCallIn; every access holds this list's own monitor.
     */
    private final List<OnCallInListener> callInListeners = new LinkedList<>();

    /**
     * Told when a P2P call ends, on the handler thread; it may stay null, in which case no
     * callback is made.
     */
    private ICallManagerListener mCallManagerListener;

    private String mClientIP;

    public void setClientIP(String clientIP) {
        this.mClientIP = clientIP;
    }

    /**
     * Returns an empty string instead of null when no IP was set.
     */
    public String getClientIP() {
        return TextUtils.isEmpty(mClientIP) ? "" : mClientIP;
    }

    /**
     * Chooses the path in sendRtcMsgWithNo: true keeps a number the caller already set and sends
     * through sendRtcIq, while false always renumbers and sends as a plain call IQ.
     */
    boolean isErrCheckEnable = true;

    public void setCallManagerListener(ICallManagerListener callManagerListener) {
        this.mCallManagerListener = callManagerListener;
    }

    private Context mContext;

    private Handler mHandler;

    private HandlerThread mHandlerThread;

    /**
     * Held while mCallList changes or is searched, and for the whole heartbeat scan; Java monitors
     * are reentrant, so handleCallEnd can run inside the scan.
     */
    private Object mEndLock = new Object();

    /*
        a call has state and sid.
        at any time, one call can be found with sid.
     */
    public ArrayList<Call> mCallList = new ArrayList<Call>();

    /**
     * Monitor the heartbeat thread waits on while mCallList is empty; addToCallList notifies it.
     */
    private Object mRvBlock = new Object();

    private Thread mHeartThread;

    // delivers queued messages in sequence-number order, restarting the scan after each delivery
    private synchronized void findMsg(Call tmp) {
        new StringBuilder("current no is ").append(tmp.mReceNo).append(" sid is ").append(tmp.getSid());
        try {
            // Messages stay in the queue, so each pass rescans it and only mReceNo prevents a
            // repeat. Setting i to -1 restarts at index 0 after each delivery: with numbers [2, 0,
            // 1] and mReceNo 0, it delivers 0, then 1, then 2, leaving mReceNo at 3. A gap, such
            // as a missing 1, stops delivery until that number arrives.
            for (int i = 0; i < tmp.mReceMsgQueue.size(); ++i) {
                // Stops mid-pass once the call has ended, leaving the rest undelivered.
                if (tmp.isCallEnded()) {
                    break;
                }
                RtcTrsMsg msg = tmp.mReceMsgQueue.get(i);
                if (msg != null && msg.getmMsgNo() == tmp.mReceNo) {
                    tmp.mReceNo++;
                    // The channel receives a copy with its retry count reset, not the queued
                    // object.
                    RtcTrsMsg copyMsg = new RtcTrsMsg(msg);
                    tmp.getXmppChannel().onMsgReceive(copyMsg.getPeerid(), copyMsg.getMessage(),
                            copyMsg.getmMsgNo(), copyMsg.getSid());
                    i = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHanlderThread() {
        // A single named thread with its own looper, so every posted message is handled one at a
        // time, in order.
        mHandlerThread = new HandlerThread("msg_receiver");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CALL_ERROR: {
                        // Bundle filled by handleCallEnd, where detail is never null.
                        Bundle data = msg.getData();
                        String sid = data.getString("sid");
                        String reason = data.getString("reason");
                        String detail = data.getString("detail");
                        Call call = getCallById(sid);
                        new StringBuilder("msg receive call error:").append(sid).append("\t").append(reason)
                                .append("\t").append(detail).append("\tcall:").append(call);
                        if (call != null) {
                            // The caller side reports CANCEL and the callee MISSED. If the call
                            // had reached CALLING, the status becomes CONNECT with the call time;
                            // otherwise the duration is 0. For example, a P2P caller ended while
                            // its old state was IDLE reports CANCEL with 0L. Chat roles and other
                            // old states get no callback.
                            CallStatus status = CallStatus.MISSED;
                            if (call.getCallRole() == Call.CallRole.P2P_CALLER) {
                                status = CallStatus.CANCEL;
                            }
                            if (mCallManagerListener != null) {
                                if (call.getCallRole() == Call.CallRole.P2P_CALLER || call.getCallRole() == Call.CallRole.P2P_CALLEE) {
                                    if (call.getOldState() == Call.CallState.IDLE) {
                                        mCallManagerListener.onCallEnded(status, call.getCaller(),
                                                call.getCallee(), 0L);
                                    } else if (call.getOldState() == Call.CallState.CALLING) {
                                        status = CallStatus.CONNECT;
                                        mCallManagerListener.onCallEnded(status, call.getCaller(),
                                                call.getCallee(), call.getCallTime());
                                    }
                                }
                            }

                            new StringBuilder("initHanlderThread:oldState:").append(call.getOldState());
                            // A call whose old state was CALLING is terminated; any other gets
                            // onCallError.
                            if (call.getOldState() == Call.CallState.CALLING) {
                                call.onCallTerminate(reason, detail);
                            } else {
                                call.onCallError(reason, detail);
                            }

                            // For these failure reasons the server is told too: sids starting with
                            // tmp-sid- come from sendChat and are cancelled by mid, and all others
                            // get SessionFail.
                            if (isSessionFailed(reason)) {
                                if (sid.startsWith("tmp-sid-")) {
                                    sendChatCancel(call.getMid());
                                } else {
                                    sendRtcFail(sid);
                                }
                            }
                        }
                        break;
                    }

                    case MSG_TRAN_RTC: {
                        // Runs findMsg for the sid; handleRtcMsgWithNo posts this 100 ms after an
                        // incoming message.
                        String sid = (String) msg.obj;
                        Call call = getCallById(sid);
                        if (call != null) {
                            findMsg(call);
                        }
                        break;
                    }

                    case MSG_TRAN_CALL_IQ: {
                        // Call IQs go out through sendCallIqEx, while numbered WebRTC content in
                        // the next case goes through sendRtcIq.
                        BaseRtcInfo iq = (BaseRtcInfo) msg.obj;
                        XMPPIQManager.share().sendCallIqEx(iq);
                        break;
                    }

                    case MSG_TRAN_RTC_IQ: {
                        BaseRtcInfo iq = (BaseRtcInfo) msg.obj;
                        XMPPIQManager.share().sendRtcIq(iq);
                        break;
                    }

                    case MSG_NEW_TRAN_RTC: {
                        // Queues the message on the handler thread, so it is in mReceMsgQueue
                        // before any MSG_TRAN_RTC posted after it; messages for an unknown sid are
                        // dropped.
                        RtcTrsMsg rtc = (RtcTrsMsg) msg.obj;
                        Call call = getCallById(rtc.getSid());
                        if (call != null) {
                            try {
                                call.mReceMsgQueue.add(rtc);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * True only for these six reasons, matched exactly and case-sensitively; a null reason would
     * throw NullPointerException.
     */
    private boolean isSessionFailed(String reason) {
        boolean isFailed = false;
        if (reason.equals("publish_fail")
                || reason.equals("rtc_type_err")
                || reason.equals("rtc_exception")
                || reason.equals("call_exception")
                || reason.equals("call_type_err")
                || reason.equals("call_over")) {
            isFailed = true;
        }
        return isFailed;
    }

    /**
     * Starts the handler thread first, so mHandler exists before the heartbeat thread can call
     * handleCallEnd or send heartbeats.
     */
    private XMPPCallManager() {
        initHanlderThread();

        mHeartThread = new Thread() {
            @Override
            public void run() {
                while (true) {
                    new StringBuilder("call list size is ").append(mCallList.size());
                    if (mCallList.size() > 0) {
                        synchronized (mEndLock) {
                        for (int i = 0; i < mCallList.size(); ++i) {
                            // For each call: one in CALLING state gets a heartbeat. An ended one
                            // is removed on the pass after it is first seen, so mCheckCount goes
                            // from 0 to 1 and the call is destroyed about 5 seconds later. Any
                            // other call is checked for timeout.
                            if (mCallList.get(i).getCallState() == Call.CallState.CALLING) {
                                sendHeartBeat(mCallList.get(i).getSid());
                            } else {
                                if (mCallList.get(i).isCallEnded()) {
                                    if (mCallList.get(i).mCheckCount > 0) {
                                        Call call = mCallList.remove(i);
                                        call.destroy();
                                        // Steps back because remove shifted the next call into
                                        // index i.
                                        i--;
                                    } else {
                                        mCallList.get(i).mCheckCount++;
                                    }
                                } else {
                                    Call call = mCallList.get(i);
                                    // Waiting calls time out after 40 seconds, or 60 for P2P
                                    // roles; for example, a P2P call started 61 seconds ago ends
                                    // with local_timeout.
                                    long timeout = 40000L;
                                    if (call.getCallRole() == Call.CallRole.P2P_CALLEE
                                            || call.getCallRole() == Call.CallRole.P2P_CALLER) {
                                        timeout = 60000L;
                                    }

                                    if (System.currentTimeMillis() - call.getCallStartTime() > timeout && !call.isCallEnded()) {
                                        handleCallEnd(call.getSid(), "local_timeout", null);
                                    }
                                }
                            }
                        }
                        }
                        try {
                            // Sleeps outside mEndLock so other threads can change the list between
                            // passes.
                            sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        synchronized (mRvBlock) {
                            try {
                                // Rechecked under mRvBlock so a call added just before the wait is
                                // not missed; addToCallList notifies under the same lock.
                                if (mCallList.isEmpty()) {
                                    mRvBlock.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
        mHeartThread.start();
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking; the first call builds the instance and starts both threads.
     */
    public static XMPPCallManager shared() {
        if (_instance == null) {
            synchronized (XMPPCallManager.class) {
                if (_instance == null) {
                    _instance = new XMPPCallManager();
                }
            }
        }

        return _instance;
    }

    /**
     * Adds under mEndLock, then wakes the heartbeat thread if it is waiting on an empty list.
     */
    public void addToCallList(Call call) {
        synchronized (mEndLock) {
            mCallList.add(call);
        }
        synchronized (mRvBlock) {
            mRvBlock.notifyAll();
        }
    }

    /**
     * Offers an incoming sid to the registered listeners.
     */
    @Override
    public void handleCallIn(String sid) {
        notifyCallIn(sid);
    }

    /**
     * Refreshes ICE only for a live call; an ended or unknown sid is ignored.
     */
    @Override
    public void handleIceServer(String sid) {
        synchronized (mEndLock) {
            Call call = getCallById(sid);
            if (call != null && !call.isCallEnded()) {
                call.onUpdateIce();
                new StringBuilder("handle ice sid is ").append(sid).append(" mid is ").append(call.getMid());
            } else if (call != null) {
                new StringBuilder("handle ice call is over sid is ").append(sid).append(" mid is ")
                        .append(call.getMid());
            }
        }
    }

    /**
     * Acts only on the first end of a live call. The state is set synchronously under mEndLock,
     * while listener callbacks and terminate or error handling run later on the handler thread via
     * MSG_CALL_ERROR.
     */
    @Override
    public void handleCallEnd(String sid, String reason, String detail) {
        synchronized (mEndLock) {
            Call call = getCallById(sid);
            if (call != null && !call.isCallEnded()) {
                // A null detail becomes empty, so the handler receives a non-null string.
                if (detail == null) {
                    detail = "";
                }
                new StringBuilder("call error reason is ").append(reason).append(" sid is ").append(sid)
                        .append(" detail is ").append(detail);
                call.setCallState(Call.CallState.CANCEL, reason);
                Message msg = new Message();
                msg.what = MSG_CALL_ERROR;
                Bundle bundle = new Bundle();
                bundle.putString("sid", sid);
                bundle.putString("reason", reason);
                bundle.putString("detail", detail);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Queues an incoming message unless its peer id is CalleeSync. Once the call's RTC state has
     * left IDLE, it also schedules delivery 100 ms later.
     */
    public void handleRtcMsgWithNo(RtcTrsMsg rtcResult) {
        Call call = getCallById(rtcResult.getSid());
        if (call != null && !call.isCallEnded()) {
            // CalleeSync messages are not queued, but they can still trigger delivery of messages
            // already queued.
            if (!rtcResult.getPeerid().equals("CalleeSync")) {
                try {
                    JSONObject jsonObj = new JSONObject(rtcResult.getMessage());
                    String type = jsonObj.getString("type");
                    type.equals("stream-type");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.obtainMessage(MSG_NEW_TRAN_RTC, rtcResult).sendToTarget();

            }
            if (call.getRtcState() != RtcChatManager.ChatState2.IDLE) {
                // Handler.removeMessages matches obj by reference, so a pending delivery posted
                // with the same sid object is replaced, and a burst of messages leads to one
                // findMsg run.
                mHandler.removeMessages(MSG_TRAN_RTC, call.getSid());
                Message msg = new Message();
                msg.what = MSG_TRAN_RTC;
                msg.obj = call.getSid();
                mHandler.sendMessageDelayed(msg, 100);
            }
        }
    }

    /**
     * Searches chat-role calls only, in list order, and returns the first match; an empty or null
     * mid returns null.
     */
    public Call getChatCallByMid(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            for (int i = 0; mCallList != null && i < mCallList.size(); ++i) {
                if (mCallList.get(i).getCallRole() == Call.CallRole.CHAT_CALLER
                        || mCallList.get(i).getCallRole() == Call.CallRole.CHAT_CALLEE) {
                    if (!TextUtils.isEmpty(mid) && mCallList.get(i).getMid().equals(mid)) {
                        return mCallList.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Answers with CallReady only while the call is live.
     */
    @Override
    public void handleCallResponse(String sid) {
        Call call = getCallById(sid);
        if (call != null && !call.isCallEnded()) {
            shared().sendCallReady(sid);
        }
    }

    /**
     * Posts the IQ to the handler thread; it is sent later, in order with other posted work.
     */
    private void sendCallIq(BaseRtcInfo iq) {
        Message msg = new Message();
        msg.what = MSG_TRAN_CALL_IQ;
        msg.obj = iq;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * CallCheck is the only IQ in this class sent with type get; all the others use set.
     */
    @Override
    public void sendCallCheck(String sid) {
        Call call = getCallById(sid);
        if (call == null) {
            return;
        }
        BaseRtcInfo callIq = new BaseRtcInfo(call, "CallCheck");
        callIq.setType(IQ.Type.get);
        sendCallIq(callIq);
    }

    @Override
    public void sendCallAccept(String sid) {
        Call call = getCallById(sid);
        if (call == null) {
            return;
        }
        BaseRtcInfo callIq = new BaseRtcInfo(call, "CallAccept");
        callIq.setType(IQ.Type.set);
        sendCallIq(callIq);
    }

    /**
     * The reject IQ is posted before handleCallEnd posts MSG_CALL_ERROR, so the handler sends it
     * first.
     */
    @Override
    public void sendCallReject(String sid) {
        Call call = getCallById(sid);
        if (call == null) {
            return;
        }
        BaseRtcInfo callIq = new BaseRtcInfo(call, "CallReject");
        callIq.setType(IQ.Type.set);
        sendCallIq(callIq);
        handleCallEnd(sid, "self_reject", null);
    }

    @Override
    public void handleFaceRecognition(String sid, boolean hasFace) {
        Call call = getCallById(sid);
        if (call != null && !call.isCallEnded()) {
            call.onFaceRecognition(hasFace);
        }
    }

    @Override
    public void handleCallBlur(String sid, boolean blur) {
        Call call = getCallById(sid);
        if (call != null && !call.isCallEnded()) {
            call.onCallBlur(blur);
        }
    }

    @Override
    public void handleRtcFailed(String sid) {
        Call call = getCallById(sid);
        if (call != null && !call.isCallEnded()) {
            handleCallEnd(sid, "rtc_failed", null);
        }
    }

    @Override
    public void handleRtcTerminate(String sid) {
        Call call = getCallById(sid);
        if (call != null && !call.isCallEnded()) {
            handleCallEnd(sid, "by_terminate", null);
        }
    }

    /**
     * For an unknown sid both steps do nothing; otherwise the CallCancel IQ is posted before the
     * local end.
     */
    @Override
    public void sendCallCancel(String sid) {
        getCallById(sid);
        sendSimpleCallIq(sid, "CallCancel");
        handleCallEnd(sid, "self_cancel", null);
    }

    /**
     * Sends nothing for an ended or unknown call.
     */
    @Override
    public void sendFaceRecognition(String sid, boolean hasFace) {
        Call call = getCallById(sid);
        if (call != null && !call.isCallEnded()) {
            BaseRtcInfo callIq = new BaseRtcInfo(call, "Recognition");
            callIq.setFaceHas(hasFace);
            callIq.setType(IQ.Type.set);
            sendCallIq(callIq);
        }
    }

    @Override
    public void sendBlur(String sid, boolean blur) {
        Call call = getCallById(sid);
        if (call != null && !call.isCallEnded()) {
            BaseRtcInfo callIq = new BaseRtcInfo(call,
                    blur ? "Blur" : "BlurCancel");
            callIq.setType(IQ.Type.set);
            sendCallIq(callIq);
        }
    }

    /**
     * Ends the call locally first; the IQ still goes out because sendSimpleCallIq does not check
     * the state. Chat calls with a tmp-sid- sid cancel by mid instead of sending SessionTerminate.
     */
    @Override
    public void sendRtcTerminate(String sid) {
        Call call = getCallById(sid);
        if (call != null && !call.isCallEnded()) {
            handleCallEnd(sid, "send_terminate", null);
            if (sid.startsWith("tmp-sid-")) {
                sendChatCancel(call.getMid());
            } else {
                sendSimpleCallIq(sid, "SessionTerminate");
            }
        }
    }

    @Override
    public void sendChatCancel(String mid) {
        Call call = getChatCallByMid(mid);

        BaseRtcInfo callIq = new BaseRtcInfo(call, "ChatCancel");
        callIq.setMid(mid);
        callIq.setType(IQ.Type.set);

        sendCallIq(callIq);
    }

    /**
     * Gives the call a temporary sid built from the mid; for example, mid 42 gives tmp-sid-42,
     * which later code tests by prefix. Unlike sendP2pCall, this does not add the call to
     * mCallList.
     */
    @Override
    public void sendChat(String mid, Call call) {
        call.setMid(mid);
        call.setSid("tmp-sid-" + mid);

        BaseRtcInfo chatIq = new BaseRtcInfo(call, "Chat");
        chatIq.setMid(mid);
        chatIq.setType(IQ.Type.set);

        sendCallIq(chatIq);
    }

    /**
     * Called by the heartbeat thread for each call in CALLING state.
     */
    public void sendHeartBeat(String sid) {
        sendSimpleCallIq(sid, "SessionHeartbeat");
    }

    @Override
    public void sendRtcFail(String sid) {
        sendSimpleCallIq(sid, "SessionFail");
    }

    /**
     * Does nothing for an unknown sid, and does not check whether the call has ended.
     */
    private void sendSimpleCallIq(String sid, String type) {
        Call call = getCallById(sid);
        if (call != null) {
            BaseRtcInfo callIq = new BaseRtcInfo(call, type);
            callIq.setType(IQ.Type.set);

            sendCallIq(callIq);
        }
    }

    @Override
    public void sendRtcConnect(String sid) {
        if (getCallById(sid) != null) {
            sendSimpleCallIq(sid, "SessionSuccess");
        }
    }

    @Override
    public void sendCallReady(String sid) {
        sendSimpleCallIq(sid, "CallReady");
    }

    /**
     * The IQ's stanza id becomes the sid of both the call and the IQ. The call is listed before
     * the IQ is posted, so any reply can find it by sid, and listing it wakes the heartbeat
     * thread.
     */
    @Override
    public void sendP2pCall(Call call) {
        BaseRtcInfo p2pCallIq = new BaseRtcInfo(call, "SessionRequest");
        p2pCallIq.setType(IQ.Type.set);
        new StringBuilder("send p2p call iq id is ").append(p2pCallIq.getStanzaId()).append("\t")
                .append(p2pCallIq.getSid());
        call.setSid(p2pCallIq.getStanzaId());
        p2pCallIq.setSid(p2pCallIq.getStanzaId());

        addToCallList(call);

        sendCallIq(p2pCallIq);
    }

    /**
     * Both failure notices are sent only for a live call.
     */
    @Override
    public void setCallFailForOffline(Call call) {
        if (call != null && !call.isCallEnded()) {
            BaseRtcInfo iq = new BaseRtcInfo(call, "CallFailForOffline");
            iq.setType(IQ.Type.set);
            sendCallIq(iq);
        }
    }

    @Override
    public void setCallFailForBusy(Call call) {
        if (call != null && !call.isCallEnded()) {
            BaseRtcInfo iq = new BaseRtcInfo(call, "CallFailForBusy");
            iq.setType(IQ.Type.set);
            sendCallIq(iq);
        }
    }

    /**
     * Scans the list under mEndLock and returns the first call whose sid equals the argument; an
     * empty or null sid returns null.
     */
    public Call getCallById(String sid) {
        if (!TextUtils.isEmpty(sid)) {
            synchronized (mEndLock) {
            for (int i = 0; mCallList != null && i < mCallList.size(); ++i) {
                if (mCallList.get(i).getSid().equals(sid)) {
                    return mCallList.get(i);
                }
            }
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    private BaseRtcInfo buildRtcMsg(RtcTrsMsg rtcMsg) {
        Call call = getCallById(rtcMsg.getSid());
        BaseRtcInfo baseRtcInfo = null;
        if (call != null) {
            baseRtcInfo = new BaseRtcInfo(call, "WebRTCContent");
            baseRtcInfo.setmRtcJid(rtcMsg.getPeerid());
            baseRtcInfo.setmRtcMsg(rtcMsg.getMessage());
            baseRtcInfo.setType(IQ.Type.set);
        }
        return baseRtcInfo;
    }

    /**
     * Sends a WebRTC message for a live call as a numbered WebRTCContent IQ; ended or unknown
     * calls send nothing.
     */
    public void sendRtcMsgWithNo(RtcTrsMsg rtcMsg) {
        Call call = getCallById(rtcMsg.getSid());
        if (call != null && !call.isCallEnded()) {
            if (isErrCheckEnable) {
                // Only an unnumbered message (-1) takes the next send number, so with mSendNo at 4
                // it becomes 5; a message that already has a number keeps it.
                if (rtcMsg.getmMsgNo() == -1) {
                    call.mSendNo++;
                    rtcMsg.setmMsgNo(call.mSendNo);
                }
                try {
                    JSONObject jsonObj = new JSONObject(rtcMsg.getMessage());
                    String type = jsonObj.getString("type");
                    type.equals("stream-type");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BaseRtcInfo baseRtcInfo = new BaseRtcInfo(call, "WebRTCContent");
                baseRtcInfo.setmRtcJid(rtcMsg.getPeerid());
                baseRtcInfo.setmRtcMsg(rtcMsg.getMessage());
                baseRtcInfo.setmRtcMsgNo(rtcMsg.getmMsgNo());
                baseRtcInfo.setType(IQ.Type.set);
                Message msg = new Message();
                msg.what = MSG_TRAN_RTC_IQ;
                msg.obj = baseRtcInfo;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } else {
                // This path renumbers every message, even one that already carries a number.
                call.mSendNo++;
                rtcMsg.setmMsgNo(call.mSendNo);
                BaseRtcInfo baseRtcInfo = new BaseRtcInfo(call, "WebRTCContent");
                baseRtcInfo.setmRtcJid(rtcMsg.getPeerid());
                baseRtcInfo.setmRtcMsg(rtcMsg.getMessage());
                baseRtcInfo.setmRtcMsgNo(rtcMsg.getmMsgNo());
                baseRtcInfo.setType(IQ.Type.set);
                sendCallIq(baseRtcInfo);
            }
        }
    }

    /**
     * Null listeners are ignored; the same listener added twice is kept twice.
     */
    public void addCallInListener(OnCallInListener listener) {
        if (listener != null) {
            synchronized (callInListeners) {
                callInListeners.add(listener);
            }
        }
    }

    /**
     * Removes only the first equal entry.
     */
    public void removeCallInListener(OnCallInListener listener) {
        if (listener != null) {
            synchronized (callInListeners) {
                callInListeners.remove(listener);
            }
        }
    }

    // newest listener first; stops at the first one that handles the call
    private void notifyCallIn(String sid) {
        synchronized (callInListeners) {
        if (!callInListeners.isEmpty()) {
            // For example, with listeners A then B added, B is asked first, and A is asked only if
            // B returns false.
            for (int i = callInListeners.size() - 1; i >= 0; i--) {
                if (callInListeners.get(i).onCallIn(sid)) {
                    break;
                }
            }
        }
        }
    }

    /**
     * Return true to claim the call and stop listeners added earlier from being asked.
     */
    public interface OnCallInListener {
        boolean onCallIn(String sid);
    }

    public enum CallStatus {
        CONNECT, //状态是接通
        CANCEL,//    对方接听前挂断或取消
        MISSED// 对方已拒绝或无应答
    }
}
