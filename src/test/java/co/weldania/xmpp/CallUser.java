/*
 * One signed-in test user that plays the Party role of XMPPCallManagerTest and also listens to its
 * own calls. login registers and signs in an account and installs an incoming-call listener. Both
 * that listener and placeCall hand the call to setupRtc, which keeps the call and a new engine
 * under the call's sid. The listener callbacks then drive the engine: onUpdateIce connects it,
 * onCallToPublish publishes, and a terminate or error records its reason and disconnects it.
 * Incoming sids wait in a queue for awaitCallIn, while per-sid maps let the test read state, end
 * reasons, received signalling messages and blur flags.
 */
package co.weldania.xmpp;

import android.content.Context;

import co.weldania.core.ChatCore;
import co.weldania.core.ChatSession;
import co.weldania.core.storage.LocalStorage;
import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.xmpp.webrtc.xmpp.ICallListener;
import co.weldania.xmpp.webrtc.xmpp.RtcTrsMsg;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManagerTest;

import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import com.intel.webrtc.p2p.PeerClient;
import com.intel.webrtc.p2p.SignalingChannelInterface;
import com.torletor.rtc.RtcChatManager;
import com.torletor.rtc.ServerConnectCallback;
import com.torletor.rtc.WoogeenSurfaceRenderer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

/**
 * One signed-in user of the app, loaded by its own SeparateAppLoader (XMPPCallManagerTest) with
 * its own preferences and database. It places, answers and ends calls the way the call screens
 * do (BaseCallFragment2 with LiveStreamManager's setupRtc and attachCall), with the stand-in engine.
 */
public class CallUser implements XMPPCallManagerTest.Party, ICallListener {
    /**
     * The context that login points storage and session at, and that the engine and renderer are
     * built with.
     */
    private final Context context;
    /**
     * Filled by the incoming-call listener and drained by awaitCallIn, which blocks until a sid
     * arrives or the timeout passes and then returns null.
     */
    private final BlockingQueue<String> callIns = new LinkedBlockingQueue<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, RtcChatManager> engines = new ConcurrentHashMap<>();
    /**
     * Holds the reason or error a call ended with; hangUp itself records nothing here.
     */
    private final Map<String, String> endReasons = new ConcurrentHashMap<>();
    /**
     * Only calls accepted by this user get a list, so received returns null for any other sid.
     */
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Map<String, Boolean> blurs = new ConcurrentHashMap<>();
    /**
     * Set by placeCall; when false, onUpdateIce leaves the engine unconnected. It starts true, so
     * a user that only answers calls does connect its engine.
     */
    private boolean withEngine = true;
    private final String accountPrefix;

    public CallUser(Context context) {
        this(context, "u");
    }

    /** A user whose account name starts with accountPrefix ("anchor" for an anchor). */
    public CallUser(Context context, String accountPrefix) {
        this.context = context;
        this.accountPrefix = accountPrefix;
    }

    @Override
    public String login() throws Exception {
        // setUpApp points storage and session at the application, and the next two lines then
        // point them at this user's own context, so the order matters.
        XMPPTestServer.setUpApp(RuntimeEnvironment.getApplication());
        LocalStorage.shared().contextRef = new WeakReference<>(context);
        ChatSession.getInstance().contextRef = new WeakReference<>(context);
        String jid = XMPPTestServer.register(accountPrefix);
        XMPPTestServer.login(jid);
        // The call listener is set before setupRtc, and the sid is queued last, so a test woken by
        // awaitCallIn already finds the call in calls.
        XMPPCallManager.shared().addCallInListener(new XMPPCallManager.OnCallInListener() {
            @Override
            public boolean onCallIn(String sid) {
                // The ringing screen (BaseCallFragment2 in RING mode) takes the call.
                Call call = XMPPCallManager.shared().getCallById(sid);
                call.setCallListener(CallUser.this);
                setupRtc(call);
                callIns.add(sid);
                return true;
            }
        });
        return jid;
    }

    @Override
    public void logout() {
        XMPPManager.shared().logout();
    }

    @Override
    public String placeCall(String callee, boolean withEngine) {
        this.withEngine = withEngine;
        Call call = new Call(ChatCore.auth().getCurrentUserEntityID(), callee, Call.CallType.P2P, Call.CallStreams.VIDEO);
        call.setCallListener(this);
        call.setCallRole(Call.CallRole.P2P_CALLER);
        // The call is sent before setupRtc builds the engine; the engine is only connected later,
        // in onUpdateIce.
        XMPPCallManager.shared().sendP2pCall(call);
        setupRtc(call);
        return call.getSid();
    }

    @Override
    public String awaitCallIn(long timeoutMs) throws InterruptedException {
        return callIns.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void accept(String sid) {
        Call call = calls.get(sid);
        final List<String> messages = new CopyOnWriteArrayList<>();
        received.put(sid, messages);
        // The observer is added before the accept is sent, so signalling messages that answer the
        // accept are recorded.
        call.getXmppChannel().addObserver(new SignalingChannelInterface.SignalingChannelObserver() {
            @Override
            public void onMessage(String from, String message) {
                messages.add(message);
            }

            @Override
            public void onServerDisconnected() {
            }
        });
        XMPPCallManager.shared().sendCallAccept(sid);
    }

    @Override
    public String state(String sid) {
        // Returns null for a sid this user never saw, otherwise the name of the call's state
        // constant.
        Call call = calls.get(sid);
        return call == null ? null : call.getCallState().name();
    }

    @Override
    public String endReason(String sid) {
        return endReasons.get(sid);
    }

    @Override
    public void hangUp(String sid) {
        // The terminate is sent first and the engine released after; endCallSession does nothing
        // for a sid whose engine is already gone.
        XMPPCallManager.shared().sendRtcTerminate(sid);
        endCallSession(sid);
    }

    @Override
    public void sendRtc(String sid, String to, String message, int msgNo) {
        RtcTrsMsg msg = new RtcTrsMsg(to, sid, message);
        msg.setmMsgNo(msgNo);
        XMPPCallManager.shared().sendRtcMsgWithNo(msg);
    }

    @Override
    public List<String> received(String sid) {
        return received.get(sid);
    }

    /**
     * LiveStreamManager.setupRtc: the engine with the camera stream and the remote video view.
     */
    private void setupRtc(Call call) {
        // The call is stored before the engine is built, so state still answers for it if building
        // fails; any failure is rethrown as an IllegalStateException.
        calls.put(call.getSid(), call);
        try {
            RtcChatManager rtc = new RtcChatManager(context,
                    new LocalCameraStream(new LocalCameraStreamParameters(true, true, true)), EglBase.create());
            rtc.resetConfig();
            rtc.renderer = new WoogeenSurfaceRenderer(context);
            // The renderer is bound to the engine's own EGL context.
            rtc.renderer.init(rtc.eglBase.getEglBaseContext(), null);
            engines.put(call.getSid(), rtc);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void endCallSession(String sid) {
        // Removing rather than reading the engine means it is disconnected at most once per sid,
        // whichever of hang-up, terminate or error comes first.
        RtcChatManager rtc = engines.remove(sid);
        if (rtc != null) {
            rtc.disconnect();
        }
    }

    /**
     * LiveStreamManager.attachCall, for the call whose ICE servers and role arrived.
     */
    @Override
    public void onUpdateIce(String sid) {
        RtcChatManager rtc = engines.get(sid);
        Call call = XMPPCallManager.shared().getCallById(sid);
        // Returns early when placeCall turned the engine off, or when this user has no engine or
        // the manager has no call for the sid.
        if (!withEngine || rtc == null || call == null) {
            return;
        }
        rtc.resetConfig();
        // The engine signals over the call's XMPP channel, the same channel accept observes.
        rtc.signaling = call.getXmppChannel();
        // Each of the call's ICE servers is copied into the engine's peer config with its url,
        // user and password.
        for (Call.IceServer iceServer : call.getIceServers()) {
            rtc.peerConfig.getIceServers().add(new PeerConnection.IceServer(iceServer.url, iceServer.user, iceServer.password));
        }
        rtc.peerConfig.setConnectionTimeout(30000);
        // The call gets the engine as its RTC service before the peer client is built and
        // connected.
        call.setRtcService(rtc);
        rtc.peerClient = new PeerClient(rtc.peerConfig, rtc.signaling);
        rtc.peerClient.setForcePublish(rtc.forcePublish);
        // The engine's observer is added before connect is called, and connect signs in as the
        // current user's entity ID.
        rtc.peerClient.addObserver(rtc.peerObserver);
        rtc.peerClient.connect(ChatCore.auth().getCurrentUserEntityID(), new ServerConnectCallback(rtc));
    }

    @Override
    public void onCallToPublish(String sid) {
        RtcChatManager rtc = engines.get(sid);
        if (rtc != null) {
            rtc.publish();
        }
    }

    @Override
    public void onCallEstablished(String sid, long connectDuration) {
        // An established call is reported back over XMPP with a connect message.
        XMPPCallManager.shared().sendRtcConnect(sid);
    }

    @Override
    public void onCallTerminate(String sid, long callDuration, String reason, String connectState, long connectDuration) {
        endReasons.put(sid, reason);
        endCallSession(sid);
    }

    @Override
    public void onCallError(String sid, String error, String msg, long connectDuration) {
        // The error goes into the same map as terminate reasons, so endReason returns whichever
        // was recorded last.
        endReasons.put(sid, error);
        endCallSession(sid);
    }

    @Override
    public void onStreamAdded(String sid) {
    }

    @Override
    public void onPublishResult(String sid, boolean result, String msg) {
    }

    @Override
    public void onFaceRecognition(String sid, boolean hasFace) {
    }

    @Override
    public Boolean blurred(String sid) {
        // Null until onCallBlur has fired for the sid.
        return blurs.get(sid);
    }

    @Override
    public void onCallBlur(String sid, boolean blur) {
        blurs.put(sid, blur);
    }

    @Override
    public void onCallStateChange(String sid, Call.CallState oldState, Call.CallState newState) {
    }
}
