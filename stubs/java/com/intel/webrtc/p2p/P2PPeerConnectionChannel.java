// Stand-in for the Intel WebRTC P2P SDK's peer connection (com.intel.webrtc.p2p; native WebRTC, not
// served). It carries no media. It negotiates with the peer's channel over the signaling channel as
// the real one does: the caller sends offers, the callee asks for one with chat-negotiation-needed
// and answers, and each session description lists the ids of the streams its side publishes. It
// tells PeerClient that the chat has started once both descriptions are set, that a stream was
// added or removed when the peer's description lists a new id or drops one, that data arrived, and
// that the chat stopped when a connected channel closes or one never connects in time. A publish
// succeeds once a description carrying the stream has been answered.
package com.intel.webrtc.p2p;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

final class P2PPeerConnectionChannel {

    enum PeerConnectionState {
        READY, OFFERED, PENDING, MATCHED, CONNECTING, CONNECTED
    }

    private static MediaCodec.VideoCodec videoCodec;
    private static int connectionTimeout;
    private static final List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    private static final Timer timer = new Timer("P2PPeerConnectionChannel", true);

    static void setVideoCodecInternal(MediaCodec.VideoCodec codec) {
        videoCodec = codec;
    }

    static void setConnectionTimeout(int timeoutMs) {
        connectionTimeout = timeoutMs;
    }

    static void clearIceServersInternal() {
        iceServers.clear();
    }

    static void addIceServerInternal(PeerConnection.IceServer iceServer) {
        iceServers.add(iceServer);
    }

    private final PeerClient peerClient;
    private final SignalingChannelInterface signaling;
    private final String remoteId;
    private boolean isCaller;
    private boolean destFireFox;
    private PeerConnectionState state = PeerConnectionState.READY;
    private final List<LocalStream> localStreams = new ArrayList<>();
    private final Map<String, RemoteStream> remoteStreams = new HashMap<>();
    /**
     * Publish callbacks, each with the version of the offer that first carried its stream (0 while
     * none has).
     */
    private final Map<ActionCallback<Void>, Integer> pendingPublishes = new LinkedHashMap<>();
    private int offerVersion;
    private boolean closed;
    private TimerTask timeoutTask;

    P2PPeerConnectionChannel(PeerClient peerClient, SignalingChannelInterface signaling, String remoteId, boolean isCaller) {
        this.peerClient = peerClient;
        this.signaling = signaling;
        this.remoteId = remoteId;
        this.isCaller = isCaller;
    }

    synchronized void changeState(PeerConnectionState newState) {
        state = newState;
        // Once matched, the connection has connectionTimeout ms to come up.
        if (newState == PeerConnectionState.MATCHED && timeoutTask == null && connectionTimeout > 0) {
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    onConnectionTimeout();
                }
            };
            timer.schedule(timeoutTask, connectionTimeout);
        }
    }

    synchronized PeerConnectionState getState() {
        return state;
    }

    void setDestFireFox(boolean destFireFox) {
        this.destFireFox = destFireFox;
    }

    synchronized void setIsCaller(boolean isCaller) {
        this.isCaller = isCaller;
    }

    /**
     * The peer accepted this side's invitation: the caller makes the first offer.
     */
    synchronized void onAccepted() {
        if (isCaller) {
            sendOffer();
        }
    }

    /**
     * The callee asked for a new offer because its streams changed.
     */
    synchronized void dispatchRenegotiation() {
        if (isCaller) {
            sendOffer();
        }
    }

    synchronized void dispatchMessage(String chatSignal) {
        if (closed) {
            return;
        }
        try {
            JSONObject signal = new JSONObject(chatSignal);
            String type = signal.getString("type");
            if ("offer".equals(type)) {
                int version = setRemoteDescription(signal.getString("sdp"));
                sendSignal("answer", description(version));
                // The answer carries every stream published here.
                succeedPublishes(Integer.MAX_VALUE);
                onConnected();
            } else if ("answer".equals(type)) {
                succeedPublishes(setRemoteDescription(signal.getString("sdp")));
                onConnected();
            } else if ("data".equals(type)) {
                peerClient.onDataReceived(remoteId, signal.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isForcePublishing: the channel is not connected yet, so the stream goes out with the
     * description that connects it.
     */
    synchronized void publish(LocalStream stream, ActionCallback<Void> callback, boolean isForcePublishing) {
        if (!localStreams.contains(stream)) {
            localStreams.add(stream);
        }
        if (callback != null) {
            pendingPublishes.put(callback, 0);
        }
        if (!isForcePublishing) {
            negotiate();
        }
    }

    synchronized void unpublish(LocalStream stream, ActionCallback<Void> callback) {
        localStreams.remove(stream);
        negotiate();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    void getStats(Stream stream, ActionCallback<ConnectionStats> callback) {
        if (callback != null) {
            callback.onSuccess(new ConnectionStats(System.currentTimeMillis()));
        }
    }

    /**
     * The stand-in's data channel runs over the signaling channel.
     */
    void sendData(String message) throws WoogeenException {
        try {
            JSONObject data = new JSONObject();
            data.put("type", "data");
            data.put("data", message);
            sendChatSignal(data);
        } catch (JSONException e) {
            throw new WoogeenException(e.getMessage());
        }
    }

    void close() {
        boolean wasConnected;
        List<RemoteStream> removed;
        List<ActionCallback<Void>> failed;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            wasConnected = state == PeerConnectionState.CONNECTED;
            state = PeerConnectionState.READY;
            removed = new ArrayList<>(remoteStreams.values());
            remoteStreams.clear();
            failed = new ArrayList<>(pendingPublishes.keySet());
            pendingPublishes.clear();
        }
        for (RemoteStream stream : removed) {
            peerClient.onStreamRemoved(remoteId, stream);
        }
        for (ActionCallback<Void> callback : failed) {
            callback.onFailure(new WoogeenException("Peer connection closed."));
        }
        if (wasConnected) {
            peerClient.onChatStopped(remoteId);
        }
    }

    private void onConnectionTimeout() {
        synchronized (this) {
            if (closed || state == PeerConnectionState.CONNECTED) {
                return;
            }
        }
        peerClient.removePeerConnection(remoteId);
        peerClient.onChatStopped(remoteId);
    }

    private void onConnected() {
        if (state != PeerConnectionState.CONNECTED) {
            state = PeerConnectionState.CONNECTED;
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            peerClient.onChatStarted(remoteId);
        }
    }

    private void negotiate() {
        if (isCaller) {
            sendOffer();
        } else {
            try {
                JSONObject message = new JSONObject();
                message.put("type", "chat-negotiation-needed");
                signaling.sendMessage(message.toString(), remoteId, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendOffer() {
        offerVersion++;
        for (Map.Entry<ActionCallback<Void>, Integer> entry : pendingPublishes.entrySet()) {
            if (entry.getValue() == 0) {
                entry.setValue(offerVersion);
            }
        }
        sendSignal("offer", description(offerVersion));
    }

    /**
     * Reports the publishes whose streams went out in an offer up to this version (the callee
     * passes Integer.MAX_VALUE: its answer carries them all).
     */
    private void succeedPublishes(int answeredVersion) {
        Iterator<Map.Entry<ActionCallback<Void>, Integer>> it = pendingPublishes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ActionCallback<Void>, Integer> entry = it.next();
            if (answeredVersion == Integer.MAX_VALUE || (entry.getValue() > 0 && entry.getValue() <= answeredVersion)) {
                it.remove();
                entry.getKey().onSuccess(null);
            }
        }
    }

    private String description(int version) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(version)
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\na=msid-semantic: WMS");
        for (LocalStream stream : localStreams) {
            sdp.append(' ').append(stream.getName());
        }
        return sdp.append("\r\n").toString();
    }

    /**
     * Applies the peer's streams from its description and returns the description's version.
     */
    private int setRemoteDescription(String sdp) {
        int version = 0;
        Set<String> ids = new HashSet<>();
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("o=")) {
                version = Integer.parseInt(line.split(" ")[1]);
            } else if (line.startsWith("a=msid-semantic: WMS")) {
                for (String id : line.substring("a=msid-semantic: WMS".length()).trim().split(" ")) {
                    if (!id.isEmpty()) {
                        ids.add(id);
                    }
                }
            }
        }
        for (String id : ids) {
            if (!remoteStreams.containsKey(id)) {
                RemoteStream stream = new RemoteStream(id);
                remoteStreams.put(id, stream);
                peerClient.onStreamAdded(remoteId, stream);
            }
        }
        Iterator<Map.Entry<String, RemoteStream>> it = remoteStreams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, RemoteStream> entry = it.next();
            if (!ids.contains(entry.getKey())) {
                it.remove();
                peerClient.onStreamRemoved(remoteId, entry.getValue());
            }
        }
        return version;
    }

    private void sendSignal(String type, String sdp) {
        try {
            JSONObject signal = new JSONObject();
            signal.put("type", type);
            signal.put("sdp", sdp);
            sendChatSignal(signal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendChatSignal(JSONObject data) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("type", "chat-signal");
        message.put("data", data.toString());
        signaling.sendMessage(message.toString(), remoteId, null);
    }
}
