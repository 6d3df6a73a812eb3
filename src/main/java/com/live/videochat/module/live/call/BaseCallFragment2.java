/*
 * Base for the video call screens, covering both placing a call and answering one. In CALL mode
 * onActivityCreated builds an outgoing P2P call, prepares RTC and asks the server for the peer's
 * presence, and the call offer goes out only if the peer is idle and no hang-up has begun. In RING
 * mode it takes an existing call by id from XMPPCallManager. Call-manager callbacks that touch
 * views are posted to mainHandler and passed to the subclass through startVideo, stopVideo and
 * playVideo. While the fragment is alive, callInListener rejects any other incoming call.
 */
package com.live.videochat.module.live.call;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import co.weldania.core.dao.User;
import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.xmpp.webrtc.xmpp.ICallListener;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;
import co.weldania.core.ChatCore;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterEntry2;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.live.CallState;
import com.live.videochat.module.live.ImageFilter;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseCallFragment2 extends Fragment implements ICallListener, ImageFilter.FilterStateListener {

    private static WeakReference<Object> sharedRef = null;

    /**
     * The active call. It is null before setup and after endCallSession, and callbacks act only
     * when their sid matches this call's sid.
     */
    protected Call call;
    /**
     * Filled in asynchronously by loadPeerUser, so it can still be null while the call is
     * starting.
     */
    protected User peerUser;
    /**
     * This flag and isIncoming are not assigned in this class. Together they decide whether the
     * device check runs and whether rejectOrCancelCall sends a cancel or a reject.
     */
    protected boolean isOutgoing;
    protected boolean isIncoming;
    /**
     * When false, onUpdateIce attaches the call to LiveStreamManager. It is never set in this
     * class.
     */
    protected boolean isStreamReady;
    /**
     * CALL starts an outgoing call and RING attaches to an incoming one. Any other value skips
     * call setup but still registers callInListener.
     */
    protected CallState callMode;
    protected String peerJid;
    /**
     * Every Rx subscription made here goes into this set, and onDestroy disposes all of them.
     */
    protected Set<Disposable> disposables;

    public long callStartTime;

    /**
     * Created in onActivityCreated, so any callback that posts to it depends on that having run
     * first.
     */
    protected Handler mainHandler;

    /**
     * Shared between hangUp and the presence consumer. Once a hang-up starts, a late presence
     * result can no longer send the call offer.
     */
    AtomicBoolean isHangingUp = new AtomicBoolean(false);

    public BaseCallFragment2() {
        disposables = new HashSet<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainHandler = new Handler(getActivity().getMainLooper());
        // The support check runs only when one of the direction flags is set. Failing it shows a
        // toast and closes the activity, and callInListener is not registered.
        if ((isOutgoing || isIncoming) && !DeviceUtils.isCallSupported(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.ez), Toast.LENGTH_SHORT)
                    .show();
            getActivity().finish();
        } else {
            LiveStreamManager.getInstance().init();
            // Cleared on each setup so a previous hang-up does not block the new call's offer.
            isHangingUp.set(false);
            if (callMode == CallState.CALL) {
                String myJid = getArguments().getString("EXTRA_ACCOUNT");
                String peerJid = getArguments().getString("EXTRA_CONTACT");
                // Both the account and the contact extras must be non-empty. Otherwise the
                // activity is closed without creating a call.
                if (!TextUtils.isEmpty(myJid) && !TextUtils.isEmpty(peerJid)) {
                    this.peerJid = peerJid;
                    loadPeerUser(peerJid);
                    call = new Call(myJid, peerJid, Call.CallType.P2P, Call.CallStreams.VIDEO);
                    call.setCallListener(this);
                    call.setCallRole(Call.CallRole.P2P_CALLER);
                    LiveStreamManager.getInstance().setupRtc();
                    // This hook runs before presence is known, so a subclass sees "ready" before
                    // the offer is actually sent.
                    onCallReady();
                    // The lookup sends a one-element jid list. If no entry matches, map returns
                    // null, which RxJava 2 treats as an error, so the Throwable consumer handles
                    // that case.
                    disposables.add(RxUtils.subscribe(ChatCore.getNetworkApi()
                                    .getAnchorStatus(Collections.singletonList(this.peerJid))
                                    .map(new Function<List<RosterEntry2>, Presence2>() {

                                        @Override
                                        public final Presence2 apply(List<RosterEntry2> entry2s) throws Exception {
                                            if (entry2s != null && entry2s.size() > 0) {
                                                for (RosterEntry2 callPeer : entry2s) {
                                                    if (TextUtils.equals(callPeer.jid, BaseCallFragment2.this.peerJid)) {
                                                        return callPeer.presence;
                                                    }
                                                }
                                            }
                                            return null;
                                        }
                                    }),
                            new Consumer<Presence2>() {

                                @Override
                                public final void accept(Presence2 presence) throws Exception {
                                    // Only idle counts as reachable. For example, busy leads to
                                    // onPeerBusy, and any other presence leads to onCallFailed.
                                    boolean callReady = presence == Presence2.idle;
                                    // If a hang-up already started or endCallSession cleared the
                                    // call, only a failure is reported and no callback runs.
                                    if (!isHangingUp.get() && call != null) {
                                        if (callReady) {
                                            EventTracker.reportP2pCall("Success", isHangingUp.get(), call, callReady);
                                            XMPPCallManager.shared().sendP2pCall(call);
                                        } else {
                                            EventTracker.reportP2pCall("Failure", isHangingUp.get(), call, callReady);
                                            if (presence == Presence2.busy) {
                                                onPeerBusy();
                                            } else {
                                                onCallFailed();
                                            }
                                        }
                                    } else {
                                        EventTracker.reportP2pCall("Failure", isHangingUp.get(), call, callReady);
                                    }
                                }
                            }, new Consumer<Throwable>() {

                                @Override
                                public final void accept(Throwable throwable) throws Exception {
                                    // on error the peer's presence is unknown
                                    Presence2 presence = null;
                                    // Presence is always null here, so callReady is false and this
                                    // path ends in onCallFailed unless a hang-up is under way.
                                    boolean callReady = presence == Presence2.idle;
                                    if (!isHangingUp.get() && call != null) {
                                        if (callReady) {
                                            EventTracker.reportP2pCall("Success", isHangingUp.get(), call, callReady);
                                            XMPPCallManager.shared().sendP2pCall(call);
                                        } else {
                                            EventTracker.reportP2pCall("Failure", isHangingUp.get(), call, callReady);
                                            if (presence == Presence2.busy) {
                                                onPeerBusy();
                                            } else {
                                                onCallFailed();
                                            }
                                        }
                                    } else {
                                        EventTracker.reportP2pCall("Failure", isHangingUp.get(), call, callReady);
                                    }
                                }
                            }
                    ));
                } else {
                    getActivity().finish();
                }
            } else if (callMode == CallState.RING) {
                String sid = getArguments().getString("callid");
                // The call id must still be known to the manager. Otherwise the screen closes.
                call = XMPPCallManager.shared().getCallById(sid);
                if (call == null) {
                    getActivity().finish();
                } else {
                    new StringBuilder("CALL PHONE:").append(call.getCallState());
                    this.peerJid = call.getCaller();
                    if (call.isCallEnded()) {
                        // An already-ended call goes through onCallError. A CANCEL state passes
                        // "canceled" and any other state passes "timeout". Neither is a
                        // self-initiated reason, so playVideo and endCallSession are posted.
                        onCallError(sid, call.getCallState() == Call.CallState.CANCEL ? "canceled" : "timeout", "", 0);
                    } else {
                        // The listener is attached only to live calls, so an ended call raises no
                        // further callbacks here.
                        call.setCallListener(this);
                        new StringBuilder("CALL PHONE:").append(call);
                        loadPeerUser(call.getCaller());
                        LiveStreamManager.getInstance().setupRtc();
                    }
                }
            }
            XMPPCallManager.shared().addCallInListener(callInListener);
        }
    }

    public void onCallReady() {

    }

    protected void onPeerBusy() {

    }

    protected void onCallFailed() {

    }

    /**
     * Rejects every call that arrives while this screen's activity is alive. It returns true
     * whether or not it sent a reject.
     */
    private XMPPCallManager.OnCallInListener callInListener = new XMPPCallManager.OnCallInListener() {
        @Override
        public final boolean onCallIn(String sid) {
            if (LiveUtils.isActivityAlive(getActivity())) {
                EventTracker.reportCallIn(sid, "web_rtc_fragment");
                XMPPCallManager.shared().sendCallReject(sid);
            }
            return true;
        }
    };

    /**
     * Loads the peer's User from its jid and stores it in peerUser, then passes the converted
     * profile to the subclass.
     */
    private void loadPeerUser(String aPeerAccount) {
        disposables.add(RxUtils.subscribe(io.reactivex.Observable.just(aPeerAccount)
                        .map(new Function<String, User>() {

                            @Override
                            public final User apply(String aPeerAccount) throws Exception {
                                return ChatCore.getCore().loadUserFromJid(aPeerAccount);
                            }
                        }),
                new Consumer<User>() {

                    @Override
                    public final void accept(User user) throws Exception {
                        peerUser = user;
                        showUserProfile(UserProfile.convert(peerUser));
                    }
                }
        ));
    }

    protected abstract void showUserProfile(UserProfile profile);

    /**
     * Tears down the RTC connection and its renderers only if one exists. It clears call in every
     * case, so later callbacks, which compare sids against call, are ignored.
     */
    protected final void endCallSession() {
        LiveStreamManager streamManager = LiveStreamManager.getInstance();
        if (streamManager.rtcManager != null) {
            streamManager.rtcManager.disconnect();
            streamManager.rtcManager = null;
            streamManager.localRenderer = null;
            streamManager.remoteRenderer = null;
        }
        call = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here pairs with the registration in onActivityCreated, so calls
        // are no longer auto-rejected after the screen is gone.
        XMPPCallManager.shared().removeCallInListener(callInListener);
        LiveUtils.disposeAll(disposables);
    }

    @Override
    public final void onStateChanged(boolean recognition) {
        if (call != null && !call.isCallEnded()) {
            XMPPCallManager.shared().sendFaceRecognition(call.getSid(), recognition);
        }
    }

    @Override
    public void onUpdateIce(String aSid) {
        if (call != null && TextUtils.equals(aSid, call.getSid())) {
            EventTracker.reportRtcGetIce(aSid, call.getCaller(), call.getCallee(), String.valueOf(call.getCallType()));
            Call updated = XMPPCallManager.shared().getCallById(aSid);
            if (updated == null) {
                return;
            }
            call = updated;
            new StringBuilder("on update ice == ").append(call.getCallRole());
            if (getActivity() != null && !getActivity().isFinishing()) {

                // UI work is posted. It registers this fragment as the filter's state listener
                // before startVideo, so filter changes reach onStateChanged.
                mainHandler.post(new Runnable() {

                    @Override
                    public final void run() {
                        // set image filter listener
                        LiveStreamManager allStates = LiveStreamManager.getInstance();
                        if (allStates.filterEngine != null) {
                            allStates.filterEngine.stateListener = BaseCallFragment2.this;
                        }

                        startVideo();
                    }
                });
                if (!isStreamReady) {
                    // Runs on the callback thread, not through mainHandler, and only while
                    // isStreamReady is false.
                    LiveStreamManager.getInstance().attachCall(call);
                }
            }
        }
    }

    @Override
    public void onCallToPublish(String aSid) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                LiveStreamManager liveStreamState = LiveStreamManager.getInstance();
                // facing 1 is the front camera
                liveStreamState.setMirror(liveStreamState.cameraInfos[liveStreamState.frontCameraId].facing == 1);

                LiveStreamManager streamState = LiveStreamManager.getInstance();
                // Publishing is skipped when endCallSession has already dropped the RTC manager.
                if (streamState.rtcManager != null) {
                    streamState.rtcManager.publish();
                }
            }
        });

    }

    @Override
    public void onPublishResult(String aSid, boolean aBoolean, String aResultId) {
        String caller = null;
        String callee = null;
        String callType = null;
        // Only used for analytics. If the manager has lost the call, caller, callee and type are
        // reported as null.
        Call call = XMPPCallManager.shared().getCallById(aSid);
        if (call != null) {
            caller = call.getCaller();
            callee = call.getCallee();
            callType = String.valueOf(call.getCallType());
        }
        EventTracker.reportPublishResult(aSid, aBoolean, aResultId, caller, callee, callType);
    }

    @Override
    public void onStreamAdded(String aSid) {
        String caller = null;
        String callee = null;
        String callType = null;
        Call call = XMPPCallManager.shared().getCallById(aSid);
        if (call != null) {
            caller = call.getCaller();
            callee = call.getCallee();
            callType = String.valueOf(call.getCallType());
        }
        EventTracker.reportStreamAdd(aSid, caller, callee, callType);
    }

    @Override
    public void onCallStateChange(String s, Call.CallState callState, Call.CallState callState1) {
        EventTracker.reportCallStateChange(s, callState.toString(), callState1.toString());
    }

    @Override
    public void onCallEstablished(String sid, long aConnectId) {
        // The analytics event records whether a sticker or filter path is saved in preferences.
        boolean hasSticker = !TextUtils.isEmpty(AppPreferences.getInstance().getStringDefault("selected_sticker_path"));
        boolean hasFilter = !TextUtils.isEmpty(AppPreferences.getInstance().getStringDefault("selected_filter_path"));
        Call call = XMPPCallManager.shared().getCallById(sid);
        EventTracker.reportVideoConnectSuccess(sid, aConnectId, hasSticker, hasFilter,
                call == null ? null : call.getCaller(),
                call == null ? null : call.getCallee(),
                call == null ? null : String.valueOf(call.getCallType()));
        // The connect signal uses the fragment's own call rather than the sid argument, so nothing
        // is sent after endCallSession.
        if (this.call != null) {
            XMPPCallManager.shared().sendRtcConnect(this.call.getSid());
        }
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                stopVideo();
            }
        });
    }

    public void hangUp() {
        // The flag is set before anything else so that a presence result still in flight cannot
        // send the offer after this point.
        isHangingUp.set(true);
        if (call != null) {
            XMPPCallManager.shared().sendRtcTerminate(call.getSid());
        }
        endCallSession();
    }

    public void acceptCall() {
        // Assumes call is non-null, so it must not be used after endCallSession.
        XMPPCallManager.shared().sendCallAccept(call.getSid());
    }

    public void rejectOrCancelCall() {
        if (call != null) {
            // Outgoing calls are cancelled and incoming calls are rejected. With neither flag set,
            // nothing is sent.
            if (isOutgoing) {
                XMPPCallManager.shared().sendCallCancel(call.getSid());
            } else if (isIncoming) {
                XMPPCallManager.shared().sendCallReject(call.getSid());
            }
        }
    }

    protected abstract void playVideo(String reason);

    protected abstract void startVideo();

    protected abstract void stopVideo();

    @Override
    public void onCallTerminate(String sid, long aConnectId, String aReasonStr, String aDescription, long aDuration) {
        Call call = XMPPCallManager.shared().getCallById(sid);
        EventTracker.reportEndVideo(sid, aConnectId, aReasonStr, aDescription, aDuration,
                call == null ? null : call.getCaller(),
                call == null ? null : call.getCallee(),
                call == null ? null : String.valueOf(call.getCallType()));
        // These three reasons come from ending the call locally, so no reason video is played.
        if (aReasonStr != null && (aReasonStr.equals("send_terminate") || aReasonStr.equals("self_reject") || aReasonStr.equals("self_cancel"))) {

        } else {
            if (this.call != null && TextUtils.equals(this.call.getSid(), sid)) {
                // playVideo runs before endCallSession so the subclass still sees the reason while
                // call is set.
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        playVideo(aReasonStr);
                        endCallSession();
                    }
                });
            }
        }
    }

    @Override
    public void onFaceRecognition(String sid, boolean recognized) {

    }

    @Override
    public void onCallError(String aSid, String aErrorStr, String aDescription, long aConnectId) {
        new StringBuilder("onCallError:aSid:")
                .append(aSid).append("\taError:").append(aErrorStr)
                .append("\taDetail:").append(aDescription)
                .append("\taConnectTime:").append(aConnectId).append("\tcall.getSid:").append(this.call == null ? null : this.call.getSid());
        EventTracker.reportCallError(aSid, aErrorStr, aDescription, aConnectId);
        // Every error is reported, but the self-initiated reasons, like those in onCallTerminate,
        // stop before the UI.
        if (aErrorStr != null && (aErrorStr.equals("send_terminate") || aErrorStr.equals("self_reject") || aErrorStr.equals("self_cancel"))) {

        } else {
            if (call != null && TextUtils.equals(aSid, call.getSid())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        playVideo(aErrorStr);
                        endCallSession();
                    }
                });
            }
        }
    }

    public final void setBlur(boolean aBoolean) {
        // Blur state is sent only for a call that is still live.
        if (call != null && !call.isCallEnded()) {
            XMPPCallManager.shared().sendBlur(call.getSid(), aBoolean);
        }
    }
}
