/*
 * Runs peer-to-peer sessions over a signaling channel: it connects to the signaling server, runs
 * an invitation handshake with each remote peer, and keeps one P2PPeerConnectionChannel per remote
 * id in a table that both public calls and incoming messages read and change. Incoming text
 * arrives through onMessage, which sends chat-signal payloads to the matching channel, records
 * stream-type metadata in two per-stream maps, and hands every other type to dispatchPeerMessage
 * to move the channel's state. invite and stop need the client CONNECTED, while accept, deny,
 * publish, unpublish and send only refuse DISCONNECTED. Observer events are posted to a private
 * HandlerThread, so listeners run there and not on the thread that raised them.
 */
package com.intel.webrtc.p2p;

import android.os.Handler;
import android.os.HandlerThread;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalScreenStream;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenConst;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;
import com.intel.webrtc.p2p.P2PPeerConnectionChannel.PeerConnectionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

/**
 * Registers itself as the signaling channel's observer in the constructor, so onMessage and
 * onServerDisconnected are driven by that channel's threads.
 */
public final class PeerClient implements SignalingChannelInterface.SignalingChannelObserver {
    private static final String TAG = "WooGeen-PeerClient";
    /**
     * Own user id, taken from the "uid" field of connect's success result; it stays null until
     * then or if that result cannot be parsed.
     */
    String selfId;
    /**
     * Stream type per remote stream id, filled only by dispatchStreamInfo; a later stream-type
     * message for the same id overwrites the earlier entry.
     */
    Hashtable<String, StreamType> streamTypeHashtable;
    /**
     * Attributes per remote stream id; the value is null when the sender sent JSON null or no
     * attributes, which HashMap accepts where Hashtable would throw.
     */
    HashMap<String, JSONObject> streamAttributesHashmap;
    /**
     * When true, publish and unpublish go on to the channel even if it is not CONNECTED, instead
     * of failing.
     */
    private boolean forcePublish;
    /**
     * Integer.MAX_VALUE here means no cap until a publish call with options overwrites it; the
     * value is client-wide, not per peer.
     */
    private int maxVideoBw = Integer.MAX_VALUE;
    private int maxAudioBw = Integer.MAX_VALUE;
    /**
     * Like the two caps, this keeps the last value from PublishOptions and is read back through
     * getStartAudioBw.
     */
    private int startAudioBw = 0;
    /**
     * Signaling connection state; changed only through changeState, from connect, disconnect,
     * their callbacks and onServerDisconnected.
     */
    private PeerClientState peerState;
    /**
     * One channel per remote peer id; entries are added by invite or a received chat-invitation
     * and removed by stop, deny, chat-denied, chat-closed, removePeerConnection and stopAll.
     */
    private Hashtable<String, P2PPeerConnectionChannel> peerConnectionChannelsHashTable;
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper; every observer notification is posted here, so listeners
     * run one at a time in posting order.
     */
    private Handler handler;
    private SignalingChannelInterface signalingClient;
    private List<PeerClientObserver> peerObservers;

    /**
     * signalingChannel must be non-null, since addObserver is called on it at once; a null
     * configuration is replaced with defaults in configure.
     */
    public PeerClient(PeerClientConfiguration configuration, SignalingChannelInterface signalingChannel) {
        this.streamTypeHashtable = new Hashtable<String, StreamType>();
        this.streamAttributesHashmap = new HashMap<String, JSONObject>();
        this.peerState = PeerClientState.DISCONNECTED;
        this.peerConnectionChannelsHashTable = new Hashtable<String, P2PPeerConnectionChannel>();
        // The list is copied on write so that add and remove from any thread are atomic and
        // never break the handler thread's iteration.
        this.peerObservers = new CopyOnWriteArrayList<PeerClientObserver>();
        this.signalingClient = signalingChannel;
        this.signalingClient.addObserver(this);
        this.handlerThread = new HandlerThread("WooGeen-PeerClient");
        // The thread is started before getLooper is called, because a HandlerThread that is not
        // alive has no looper to return.
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
        this.configure(configuration);
    }

    /**
     * Codec, timeout and ICE servers are written through static methods of
     * P2PPeerConnectionChannel, so they are held class-wide rather than by this client.
     */
    private void configure(PeerClientConfiguration configuration) {
        if (configuration == null) {
            configuration = new PeerClientConfiguration();
        }

        P2PPeerConnectionChannel.setVideoCodecInternal(configuration.getVideoCodec());
        P2PPeerConnectionChannel.setConnectionTimeout(configuration.getConnectionTimeout());
        List<PeerConnection.IceServer> iceServers = configuration.getIceServers();
        Iterator<PeerConnection.IceServer> iter = iceServers.iterator();
        // The existing ICE server list is cleared only when the configuration provides at least
        // one server; an empty list leaves whatever was set before in place.
        if (iceServers.size() > 0) {
            P2PPeerConnectionChannel.clearIceServersInternal();
        }

        while (iter.hasNext()) {
            PeerConnection.IceServer iceServer = iter.next();
            P2PPeerConnectionChannel.addIceServerInternal(iceServer);
        }

    }

    public final boolean isForcePublish() {
        return this.forcePublish;
    }

    public final void setForcePublish(boolean forcePublish) {
        this.forcePublish = forcePublish;
    }

    public final void addObserver(PeerClientObserver observer) {
        this.peerObservers.add(observer);
    }

    public final void removeObserver(PeerClientObserver observer) {
        this.peerObservers.remove(observer);
    }

    /**
     * Synchronized with disconnect, so two calls cannot both pass the DISCONNECTED check. A null
     * or empty token fails without any state change; otherwise the state goes to CONNECTING at
     * once and then to CONNECTED or back to DISCONNECTED in the signaling callback.
     */
    public final synchronized void connect(String token, final ActionCallback<String> callback) {
        if (this.peerState != PeerClientState.DISCONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient is connected or connecting to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }

        } else if (token != null && !token.equals("")) {
            if (this.signalingClient == null) {
                if (callback != null) {
                    callback.onFailure(new WoogeenIllegalArgumentException("Signaling channel is invalid."));
                }

            } else {
                this.changeState(PeerClientState.CONNECTING);
                this.signalingClient.connect(token, new ActionCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The state is CONNECTED before the caller hears of success, so invite can
                        // be called from inside the callback.
                        changeState(PeerClientState.CONNECTED);
                        if (callback != null) {
                            // The caller's callback runs before selfId is parsed below, so code
                            // inside it still sees the previous selfId.
                            callback.onSuccess(result);
                        }

                        try {
                            JSONObject data = new JSONObject(result);
                            // A result without "uid" or that is not JSON leaves selfId unchanged;
                            // the connection is still reported as successful.
                            selfId = data.getString("uid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(WoogeenException e) {
                        // A failed connect returns the client to DISCONNECTED so a later connect
                        // passes the state check again.
                        changeState(PeerClientState.DISCONNECTED);
                        if (callback != null) {
                            callback.onFailure(e);
                        }

                    }
                });
            }
        } else if (callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Token is invalid."));
        }

    }

    /**
     * Synchronized with connect. A DISCONNECTED client fails at once without touching channels.
     */
    public final synchronized void disconnect(final ActionCallback<Void> callback) {
        if (this.peerState == PeerClientState.DISCONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }
        } else {
            // Channels are closed and chat-closed is sent to each peer first, while the signaling
            // channel can still carry those messages.
            this.stopAll();
            if (this.signalingClient == null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
                this.changeState(PeerClientState.DISCONNECTED);
            } else {
                this.signalingClient.disconnect(new ActionCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Only a successful signaling disconnect moves the state to DISCONNECTED.
                        changeState(PeerClientState.DISCONNECTED);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }

                    }

                    @Override
                    public void onFailure(WoogeenException e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }

                    }
                });
            }

        }
    }

    /**
     * Needs the client CONNECTED and a non-empty id other than selfId. The returned success only
     * means the invitation was sent; the answer arrives later as chat-accepted or chat-denied
     * through dispatchPeerMessage.
     */
    public final void invite(final String remotePeerId, final ActionCallback<Void> callback) {
        if (this.peerState != PeerClientState.CONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }
        } else if (remotePeerId != null && !remotePeerId.equals("")) {
            if (remotePeerId.equals(this.selfId)) {
                if (callback != null) {
                    callback.onFailure(new WoogeenIllegalArgumentException("Cannot invite yourself."));
                }

            } else {
                if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
                    P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
                    // A channel that is matched, negotiating or connected means this peer is
                    // already in a session, so nothing is sent.
                    if (pcc.getState() == PeerConnectionState.MATCHED || pcc.getState() == PeerConnectionState.CONNECTING || pcc.getState() == PeerConnectionState.CONNECTED) {
                        if (callback != null) {
                            callback.onFailure(new WoogeenIllegalArgumentException("Peer ID is already invited"));
                        }

                        return;
                    }

                    // A PENDING channel holds an invitation from this peer that must be answered
                    // with accept or deny instead.
                    if (pcc.getState() == PeerConnectionState.PENDING) {
                        if (callback != null) {
                            callback.onFailure(new WoogeenP2PException("Cannot send invitation when peer client got invitation already.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
                        }

                        return;
                    }

                    // Any other state, such as a leftover OFFERED or READY channel, is closed and
                    // replaced by a fresh one.
                    pcc.close();
                    this.peerConnectionChannelsHashTable.remove(remotePeerId);
                }

                // The new channel is the caller (true) and is stored as OFFERED before any message
                // goes out, so a chat-accepted or crossing chat-invitation reply finds it.
                final P2PPeerConnectionChannel finalPeerConnectionChannel = new P2PPeerConnectionChannel(this, this.signalingClient, remotePeerId, true);
                finalPeerConnectionChannel.changeState(PeerConnectionState.OFFERED);
                this.peerConnectionChannelsHashTable.put(remotePeerId, finalPeerConnectionChannel);
                if (this.signalingClient == null) {
                    if (callback != null) {
                        callback.onFailure(new WoogeenIllegalArgumentException("Signaling channel is invalid."));
                    }

                } else {
                    try {
                        JSONObject m = new JSONObject();
                        m.put("type", "chat-closed");
                        // chat-closed is sent first with no callback so the receiver drops any
                        // stale channel for this id; the receiver keeps a channel only if it is
                        // OFFERED, which is the crossing-invitation case.
                        this.signalingClient.sendMessage(m.toString(), remotePeerId, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ActionCallback<Void> sendMessageCallback = new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            if (callback != null) {
                                callback.onSuccess((Void) null);
                            }

                        }

                        // A failed invitation removes the channel again, so a later invite for the
                        // same id starts clean.
                        @Override
                        public void onFailure(WoogeenException e) {
                            finalPeerConnectionChannel.close();
                            peerConnectionChannelsHashTable.remove(remotePeerId);
                            if (callback != null) {
                                callback.onFailure(new WoogeenP2PException("Target user is unreachable.", WoogeenP2PException.Code.P2P_MESSAGING_TARGET_UNREACHABLE));
                            }

                        }
                    };

                    try {
                        JSONObject m = new JSONObject();
                        m.put("type", "chat-invitation");
                        // The user-agent constant is parsed as JSON; the receiver reads
                        // ua.runtime.name from it in dispatchPeerMessage.
                        JSONObject ua = new JSONObject(WoogeenConst.userAgent);
                        m.put("ua", ua);
                        this.signalingClient.sendMessage(m.toString(), remotePeerId, sendMessageCallback);
                    } catch (JSONException e) {
                        callback.onFailure(new WoogeenException(e.getLocalizedMessage()));
                    }

                }

            }
        } else if (callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Peer ID is invalid."));
        }

    }

    /**
     * Needs the client CONNECTED and an existing channel for the id. chat-closed is sent without
     * waiting for delivery, and the local channel is closed and removed whatever the send result
     * is.
     */
    public final void stop(String remotePeerId, ActionCallback<Void> callback) {
        if (this.peerState != PeerClientState.CONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }

        } else if (remotePeerId != null && !remotePeerId.equals("")) {
            if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
                P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
                // containsKey and get are separate calls, so another thread can remove the entry
                // in between; that case is reported as already stopped.
                if (pcc == null) {
                    if (callback != null) {
                        callback.onSuccess((Void) null);
                    }
                } else if (pcc.getState() == PeerConnectionState.READY) {
                    if (callback != null) {
                        callback.onFailure(new WoogeenP2PException("Another PeerClient haven't connect to me before stop!", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
                    }
                } else if (this.signalingClient == null) {
                    if (callback != null) {
                        callback.onFailure(new WoogeenIllegalArgumentException("Signaling channel is invalid."));
                    }
                } else {
                    try {
                        // Delivery results of chat-closed are ignored; the caller's success below
                        // does not wait for them.
                        ActionCallback<Void> sendMessageCallback = new ActionCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                            }

                            @Override
                            public void onFailure(WoogeenException e) {
                            }
                        };
                        JSONObject m = new JSONObject();
                        m.put("type", "chat-closed");
                        this.signalingClient.sendMessage(m.toString(), remotePeerId, sendMessageCallback);
                    } catch (JSONException e) {
                        if (callback != null) {
                            callback.onFailure(new WoogeenException(e.getLocalizedMessage()));
                        }

                        return;
                    }

                    pcc.close();
                    this.peerConnectionChannelsHashTable.remove(remotePeerId);
                    if (callback != null) {
                        callback.onSuccess((Void) null);
                    }
                }
            } else if (callback != null) {
                callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
            }
        } else if (callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Peer ID is invalid."));
        }

    }

    /**
     * Only a PENDING channel, one created from a received chat-invitation, can be accepted. It
     * moves to MATCHED before chat-accepted is sent, and success means the message was handed to
     * the signaling channel, not that it arrived.
     */
    public final void accept(String remotePeerId, ActionCallback<Void> callback) {
        if (this.peerState == PeerClientState.DISCONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }

        } else if (remotePeerId != null && !remotePeerId.equals("")) {
            if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
                P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
                if (pcc != null) {
                    if (pcc.getState() == PeerConnectionState.PENDING) {
                        // MATCHED lets the first chat-signal from this peer move the channel to
                        // CONNECTING in dispatchSignalingMsg.
                        pcc.changeState(PeerConnectionState.MATCHED);
                        if (this.signalingClient == null) {
                            if (callback != null) {
                                callback.onFailure(new WoogeenIllegalArgumentException("Signaling channel is invalid."));
                            }
                        } else {
                            try {
                                JSONObject m = new JSONObject();
                                m.put("type", "chat-accepted");
                                // The user-agent JSON lets the inviter set its flag for the
                                // receiver's browser when it handles chat-accepted.
                                JSONObject ua = new JSONObject(WoogeenConst.userAgent);
                                m.put("ua", ua);
                                ActionCallback<Void> messageCallback = new ActionCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                    }

                                    @Override
                                    public void onFailure(WoogeenException e) {
                                    }
                                };
                                this.signalingClient.sendMessage(m.toString(), remotePeerId, messageCallback);
                            } catch (JSONException e) {
                                if (callback != null) {
                                    callback.onFailure(new WoogeenException(e.getLocalizedMessage()));
                                }

                                return;
                            }

                            if (callback != null) {
                                callback.onSuccess((Void) null);
                            }
                        }
                    } else if (callback != null) {
                        callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
                    }
                }
            } else if (callback != null) {
                callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
            }
        } else if (callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
        }

    }

    /**
     * Only a PENDING channel can be denied. chat-denied makes the inviter close its OFFERED
     * channel and fire onDenied; here the entry is removed once the message has been handed off.
     */
    public final void deny(String remotePeerId, ActionCallback<Void> callback) {
        if (this.peerState == PeerClientState.DISCONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }

        } else if (remotePeerId != null && !remotePeerId.equals("")) {
            if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
                P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
                if (pcc.getState() == PeerConnectionState.PENDING) {
                    if (this.signalingClient == null) {
                        if (callback != null) {
                            callback.onFailure(new WoogeenIllegalArgumentException("Signaling Channel is invalid."));
                        }
                    } else {
                        try {
                            JSONObject m = new JSONObject();
                            m.put("type", "chat-denied");
                            ActionCallback<Void> messageCallback = new ActionCallback<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                }

                                @Override
                                public void onFailure(WoogeenException e) {
                                }
                            };
                            this.signalingClient.sendMessage(m.toString(), remotePeerId, messageCallback);
                        } catch (JSONException e) {
                            if (callback != null) {
                                callback.onFailure(new WoogeenException(e.getLocalizedMessage()));
                            }

                            return;
                        }

                        this.peerConnectionChannelsHashTable.remove(remotePeerId);
                        if (callback != null) {
                            callback.onSuccess((Void) null);
                        }

                    }
                } else if (callback != null) {
                    callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
                }
            } else if (callback != null) {
                callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
            }
        } else if (callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Peer ID is invalid."));
        }

    }

    /**
     * Options overwrite the client-wide bandwidth fields before publishing, so they stay in force
     * for later publish calls without options and for every peer; null options keep the previous
     * values.
     */
    public final void publish(LocalStream localStream, String remotePeerId, PublishOptions options, ActionCallback<Void> callback) {
        if (options != null) {
            this.maxVideoBw = options.getMaximumVideoBandwidth();
            this.maxAudioBw = options.getMaximumAudioBandwidth();
            this.startAudioBw = options.getStartAudioBw();
        }

        this.publish(localStream, remotePeerId, callback);
    }

    /**
     * Needs the client not DISCONNECTED, a stream with a media stream, and an existing channel for
     * the id. A channel that is not CONNECTED fails the call unless forcePublish is set, in which
     * case the channel is told it is a forced publish.
     */
    public final void publish(LocalStream localStream, String remotePeerId, ActionCallback<Void> callback) {
        if (this.peerState == PeerClientState.DISCONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }
        } else if (localStream != null && localStream.getMediaStream() != null && remotePeerId != null && !remotePeerId.equals("")) {
            if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
                boolean isForcePublishing = false;
                P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
                if (pcc.getState() != PeerConnectionState.CONNECTED) {
                    // With forcePublish set, no failure is reported here; the callback goes on to
                    // the channel instead.
                    if (callback != null && !this.forcePublish) {
                        callback.onFailure(new WoogeenP2PException("Another PeerClient haven't connect to me before publish stream!", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
                    }

                    if (!this.forcePublish) {
                        return;
                    }

                    isForcePublishing = true;
                }

                // The stream's type and attributes go out over signaling before the media publish
                // starts, so the receiver can store them under the stream name in
                // dispatchStreamInfo.
                this.sendStreamInfo(localStream, remotePeerId);
                pcc.publish(localStream, callback, isForcePublishing);
            } else if (callback != null) {
                callback.onFailure(new WoogeenIllegalArgumentException("Connection to remote Peer is not established."));
            }
        } else if (callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Peer ID or stream is invalid."));
        }

    }

    /**
     * Same gates as publish, including the forcePublish bypass, but no stream-type message is sent
     * and no forced flag is passed to the channel.
     */
    public final void unpublish(LocalStream localStream, String remotePeerId, ActionCallback<Void> callback) {
        if (this.peerState == PeerClientState.DISCONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }
        } else if (localStream != null && localStream.getMediaStream() != null && remotePeerId != null && !remotePeerId.equals("")) {
            if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
                P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
                if (pcc.getState() != PeerConnectionState.CONNECTED) {
                    if (callback != null && !this.forcePublish) {
                        callback.onFailure(new WoogeenP2PException("Another PeerClient haven't connect to me before unpublish stream!", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
                    }

                    if (!this.forcePublish) {
                        return;
                    }
                }

                pcc.unpublish(localStream, callback);
            } else if (callback != null) {
                callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
            }
        } else if (callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Invalid Stream or Peer ID."));
        }

    }

    public final void getConnectionStats(String remotePeerId, ActionCallback<ConnectionStats> callback) {
        this.getConnectionStats(remotePeerId, null, callback);
    }

    /**
     * Works in any client state as long as a channel exists for the id; mediaStream may be null,
     * as the two-argument overload passes.
     */
    public final void getConnectionStats(String remotePeerId, Stream mediaStream, ActionCallback<ConnectionStats> callback) {
        if (remotePeerId == null) {
            if (callback != null) {
                callback.onFailure(new WoogeenException("Invalid peerId"));
            }
        } else {
            P2PPeerConnectionChannel connectionChannel = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
            if (connectionChannel != null) {
                connectionChannel.getStats(mediaStream, callback);
            } else if (callback != null) {
                callback.onFailure(new WoogeenException("peerId is invalid."));
            }
        }

    }

    /**
     * The original error from getConnectionStats is replaced by a generic one, so callers see only
     * that stats failed.
     */
    public final void getAudioLevels(String peerId, final ActionCallback<ConnectionStats.AudioLevels> callback) {
        this.getConnectionStats(peerId, new ActionCallback<ConnectionStats>() {
            @Override
            public void onSuccess(ConnectionStats result) {
                // AudioLevels is built from the full stats result.
                ConnectionStats.AudioLevels audioLevels = new ConnectionStats.AudioLevels(result);
                if (callback != null) {
                    callback.onSuccess(audioLevels);
                }

            }

            @Override
            public void onFailure(WoogeenException e) {
                if (callback != null) {
                    callback.onFailure(new WoogeenException("Failed to get connection stats."));
                }

            }
        });
    }

    /**
     * Called from disconnect and onForceDisconnect. Every peer gets chat-closed with no callback,
     * then its channel is closed; the table is cleared only after the loop, so the keys it walks
     * are not removed mid-iteration.
     */
    private void stopAll() {
        for (String remotePeerId : this.peerConnectionChannelsHashTable.keySet()) {
            if (this.signalingClient != null) {
                try {
                    JSONObject m = new JSONObject();
                    m.put("type", "chat-closed");
                    this.signalingClient.sendMessage(m.toString(), remotePeerId, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
            if (pcc != null) {
                pcc.close();
            }
        }

        this.peerConnectionChannelsHashTable.clear();
    }

    /**
     * Handles handshake messages. If "type" is missing, or "ua" is present without runtime.name,
     * the JSONException drops the whole message before any state changes.
     */
    final void dispatchPeerMessage(JSONObject message, String remotePeerId) {
        boolean isFrom_FireFox = false;

        String type;
        try {
            type = message.getString("type");
            if (message.has("ua")) {
                JSONObject ua = message.getJSONObject("ua");
                JSONObject browser = ua.getJSONObject("runtime");
                String browserName = browser.getString("name");
                // The match is exact and case-sensitive; any other runtime name leaves the flag
                // false.
                if (browserName.equals("FireFox")) {
                    isFrom_FireFox = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if (type.equals("chat-invitation")) {
            if (!this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
                // A first invitation from this peer creates a callee channel (false), stores it as
                // PENDING and notifies observers, who answer with accept or deny.
                final P2PPeerConnectionChannel pcc = new P2PPeerConnectionChannel(this, this.signalingClient, remotePeerId, false);
                pcc.setDestFireFox(isFrom_FireFox);
                this.peerConnectionChannelsHashTable.put(remotePeerId, pcc);
                pcc.changeState(PeerConnectionState.PENDING);
                this.onInvited(remotePeerId);
            } else {
                P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
                // Both peers invited each other, so this side already holds an OFFERED channel.
                // When the remote id sorts after selfId, this side answers with chat-accepted and
                // becomes the callee. Otherwise it stays caller and waits for chat-accepted. An
                // invitation for a channel in any other state is ignored.
                if (pcc.getState() == PeerConnectionState.OFFERED) {
                    // For example, with selfId "a" and remote "b", "b".compareTo("a") > 0, so this
                    // side answers; peer "b" computes "a".compareTo("b") < 0 and waits, so only
                    // one side answers. A null selfId always answers.
                    if (this.signalingClient != null && (this.selfId == null || remotePeerId.compareTo(this.selfId) > 0)) {
                        try {
                            JSONObject m = new JSONObject();
                            m.put("type", "chat-accepted");
                            JSONObject ua = new JSONObject(WoogeenConst.userAgent);
                            m.put("ua", ua);
                            this.signalingClient.sendMessage(m.toString(), remotePeerId, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pcc.setIsCaller(false);
                        // The channel goes to MATCHED here without an onAccepted event; that event
                        // fires on the other side when chat-accepted arrives.
                        pcc.changeState(PeerConnectionState.MATCHED);
                    } else {
                        // The channel stays OFFERED; the flag is set now because the peer's
                        // chat-accepted will set it again anyway.
                        pcc.setIsCaller(true);
                        pcc.setDestFireFox(isFrom_FireFox);
                    }
                }
            }
        } else if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
            P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
            if (type.equals("chat-denied")) {
                // chat-denied is honored only while this side's own invitation is still OFFERED;
                // in other states it has no effect.
                if (pcc.getState() == PeerConnectionState.OFFERED) {
                    pcc.close();
                    this.peerConnectionChannelsHashTable.remove(remotePeerId);
                    this.onDenied(remotePeerId);
                }
            } else if (type.equals("chat-accepted")) {
                // PENDING is accepted too, so a channel created from an incoming invitation can
                // still be matched by a chat-accepted from the inviter.
                if (pcc.getState() == PeerConnectionState.OFFERED || pcc.getState() == PeerConnectionState.PENDING) {
                    pcc.changeState(PeerConnectionState.MATCHED);
                    pcc.setDestFireFox(isFrom_FireFox);
                    // The channel is told first, then observers get onAccepted on the handler
                    // thread.
                    pcc.onAccepted();
                    this.onAccepted(remotePeerId);
                }
            } else if (type.equals("chat-closed")) {
                // An OFFERED channel survives chat-closed, so the chat-closed that invite sends
                // ahead of each invitation does not cancel the receiver's own pending invitation
                // to this peer.
                if (pcc.getState() != PeerConnectionState.OFFERED) {
                    if (pcc.getState() == PeerConnectionState.PENDING) {
                        // A PENDING channel here means the inviter withdrew before an answer, so
                        // observers are told the chat stopped.
                        this.onChatStopped(remotePeerId);
                    }

                    pcc.close();
                    this.peerConnectionChannelsHashTable.remove(remotePeerId);
                }
            } else if (type.equals("chat-negotiation-needed")) {
                // Passed to the channel in any state, since renegotiation is handled there.
                pcc.dispatchRenegotiation();
            }
        }

    }

    /**
     * The type is "screen" only for LocalScreenStream and "camera" for any other stream;
     * attributes go as a JSON object, or JSON null when the stream has none. It is sent without a
     * callback, so delivery failures are not reported.
     */
    private void sendStreamInfo(LocalStream localStream, String remotePeerId) {
        try {
            JSONObject msgData = new JSONObject();
            msgData.put("streamId", localStream.getName());
            msgData.put("type", localStream instanceof LocalScreenStream ? "screen" : "camera");
            msgData.put("attributes", localStream.getAttributes() == null ? JSONObject.NULL : new JSONObject(localStream.getAttributes()));
            JSONObject msgWrapper = new JSONObject();
            msgWrapper.put("type", "stream-type");
            msgWrapper.put("data", msgData);
            this.signalingClient.sendMessage(msgWrapper.toString(), remotePeerId, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unknown type strings fall back to CAMERA. A missing "type" or "streamId" throws to
     * onMessage, which logs it and stores nothing.
     */
    private void dispatchStreamInfo(JSONObject streamInfo) throws JSONException {
        String typeString = streamInfo.getString("type");
        String streamId = streamInfo.getString("streamId");
        StreamType type = StreamType.CAMERA;
        if ("camera".equals(typeString)) {
            type = StreamType.CAMERA;
        } else if ("screen".equals(typeString)) {
            type = StreamType.SCREEN;
        }

        JSONObject attributes = null;
        if (streamInfo.has("attributes") && streamInfo.get("attributes") != JSONObject.NULL) {
            attributes = streamInfo.getJSONObject("attributes");
        }

        this.streamTypeHashtable.put(streamId, type);
        this.streamAttributesHashmap.put(streamId, attributes);
    }

    /**
     * Signaling for peers without a channel is dropped. The first chat-signal after a match moves
     * MATCHED to CONNECTING, and the payload goes to the channel in every state.
     */
    final void dispatchSignalingMsg(String remotePeerId, String message) {
        if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
            P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
            if (pcc.getState() == PeerConnectionState.MATCHED) {
                pcc.changeState(PeerConnectionState.CONNECTING);
            }

            pcc.dispatchMessage(message);
        }

    }

    /**
     * Needs the client not DISCONNECTED, non-empty message and id, and a CONNECTED channel.
     * Success is reported only after sendData returns without throwing.
     */
    public final void send(String message, String remotePeerId, ActionCallback<Void> callback) {
        if (this.peerState == PeerClientState.DISCONNECTED) {
            if (callback != null) {
                callback.onFailure(new WoogeenP2PException("PeerClient haven't connect to a signaling server.", WoogeenP2PException.Code.P2P_CLIENT_INVALID_STATE));
            }
        } else if (remotePeerId != null && message != null && !remotePeerId.equals("") && !message.equals("")) {
            if (message.length() > '\uffff') {
                if (callback != null) {
                    callback.onFailure(new WoogeenIllegalArgumentException("The message should be shorter than 64KB."));
                }

            } else if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
                new StringBuilder("Send data:").append(message).append(" to peer:").append(remotePeerId);
                P2PPeerConnectionChannel pcc = (P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId);
                if (pcc == null) {
                    if (callback != null) {
                        callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
                    }
                } else if (pcc.getState() == PeerConnectionState.CONNECTED) {
                    try {
                        pcc.sendData(message);
                    } catch (WoogeenException e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }

                        return;
                    }

                    if (callback != null) {
                        callback.onSuccess((Void) null);
                    }
                } else if (callback != null) {
                    callback.onFailure(new WoogeenIllegalArgumentException("PeerConnection state invalid."));
                }
            } else if (callback != null) {
                callback.onFailure(new WoogeenIllegalArgumentException("Invalid Peer ID."));
            }
        } else if (callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Peer ID or message is invalid."));
        }

    }

    /**
     * Only assigns when the state actually changes; it is not synchronized, so callers on
     * signaling threads write the field directly.
     */
    final void changeState(final PeerClientState peerState) {
        if (this.peerState != peerState) {
            this.peerState = peerState;
            new StringBuilder("PeerClient State:").append(this.peerState);
        }

    }

    final PeerClientState getPeerState() {
        return this.peerState;
    }

    /**
     * Like stop but without state checks or a callback: tells the peer with chat-closed, then
     * closes and removes the channel; unknown ids are ignored.
     */
    final void removePeerConnection(String remotePeerId) {
        if (this.peerConnectionChannelsHashTable.containsKey(remotePeerId)) {
            if (this.signalingClient != null) {
                try {
                    JSONObject m = new JSONObject();
                    m.put("type", "chat-closed");
                    this.signalingClient.sendMessage(m.toString(), remotePeerId, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            ((P2PPeerConnectionChannel) this.peerConnectionChannelsHashTable.get(remotePeerId)).close();
            this.peerConnectionChannelsHashTable.remove(remotePeerId);
        }

    }

    /**
     * Each notifier captures its arguments and posts a Runnable, so observers run on the handler
     * thread and the thread that raised the event does not wait for them.
     */
    final void onInvited(final String remotePeerId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (PeerClientObserver observer : peerObservers) {
                    observer.onInvited(remotePeerId);
                }

            }
        };
        this.handler.post(runnable);
    }

    final void onDenied(final String remotePeerId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (PeerClientObserver observer : peerObservers) {
                    observer.onDenied(remotePeerId);
                }

            }
        };
        this.handler.post(runnable);
    }

    final void onAccepted(final String remotePeerId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The iterator walks a snapshot of the copy-on-write list, so observers added or
                // removed during the loop take effect on the next event.
                Iterator iterator = peerObservers.iterator();

                while (iterator.hasNext()) {
                    PeerClientObserver observer = (PeerClientObserver) iterator.next();
                    observer.onAccepted(remotePeerId);
                }

            }
        };
        this.handler.post(runnable);
    }

    final void onChatStarted(final String remotePeerId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Iterator iterator = peerObservers.iterator();

                while (iterator.hasNext()) {
                    PeerClientObserver observer = (PeerClientObserver) iterator.next();
                    observer.onChatStarted(remotePeerId);
                }

            }
        };
        this.handler.post(runnable);
    }

    final void onChatStopped(final String remotePeerId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Iterator iterator = peerObservers.iterator();

                while (iterator.hasNext()) {
                    PeerClientObserver observer = (PeerClientObserver) iterator.next();
                    observer.onChatStopped(remotePeerId);
                }

            }
        };
        this.handler.post(runnable);
    }

    final void onDataReceived(final String remotePeerId, final String message) {
        Runnable runnable = new Runnable() {
            public void run() {
                Iterator iterator = peerObservers.iterator();

                while (iterator.hasNext()) {
                    PeerClientObserver observer = (PeerClientObserver) iterator.next();
                    observer.onDataReceived(remotePeerId, message);
                }

            }
        };
        this.handler.post(runnable);
    }

    /**
     * The stream is cast to RemoteStream for observers; remotePeerId is not passed on.
     */
    final void onStreamAdded(final String remotePeerId, final Stream stream) {
        Runnable runnable = new Runnable() {
            public void run() {
                Iterator iterator = peerObservers.iterator();

                while (iterator.hasNext()) {
                    PeerClientObserver observer = (PeerClientObserver) iterator.next();
                    observer.onStreamAdded((RemoteStream) stream);
                }

            }
        };
        this.handler.post(runnable);
    }

    /**
     * Same cast as onStreamAdded; any Stream that is not a RemoteStream would throw
     * ClassCastException on the handler thread.
     */
    final void onStreamRemoved(final String remotePeerId, final Stream stream) {
        Runnable runnable = new Runnable() {
            public void run() {
                Iterator iterator = peerObservers.iterator();

                while (iterator.hasNext()) {
                    PeerClientObserver observer = (PeerClientObserver) iterator.next();
                    observer.onStreamRemoved((RemoteStream) stream);
                }

            }
        };
        this.handler.post(runnable);
    }

    @Override
    public final void onServerDisconnected() {
        this.changeState(PeerClientState.DISCONNECTED);
        Runnable runnable = new Runnable() {
            public void run() {
                Iterator iterator = peerObservers.iterator();

                while (iterator.hasNext()) {
                    PeerClientObserver observer = (PeerClientObserver) iterator.next();
                    observer.onServerDisconnected();
                }

            }
        };
        this.handler.post(runnable);
    }

    /**
     * Closes every channel and sends chat-closed to each peer, but leaves peerState unchanged.
     */
    final void onForceDisconnect() {
        this.stopAll();
    }

    /**
     * Integer.MAX_VALUE until a publish call with options sets it.
     */
    final int getMaxVideoBw() {
        return this.maxVideoBw;
    }

    final int getMaxAudioBw() {
        return this.maxAudioBw;
    }

    /**
     * 0 until a publish call with options sets it.
     */
    final int getStartAudioBw() {
        return this.startAudioBw;
    }

    @Override
    public final void onMessage(String remotePeerId, String message) {
        try {
            JSONObject jmessage = new JSONObject(message);
            String type = jmessage.getString("type");
            if (type.equals("chat-signal")) {
                this.dispatchSignalingMsg(remotePeerId, jmessage.getString("data"));
            } else if (type.equals("stream-type")) {
                this.dispatchStreamInfo(jmessage.getJSONObject("data"));
            } else {
                this.dispatchPeerMessage(jmessage, remotePeerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every callback is delivered on the client's handler thread, in the order the events were
     * posted.
     */
    public interface PeerClientObserver {
        void onInvited(String peerId);

        void onDenied(String peerId);

        void onAccepted(String peerId);

        void onChatStarted(String peerId);

        void onChatStopped(String peerId);

        void onStreamAdded(RemoteStream stream);

        void onStreamRemoved(RemoteStream stream);

        void onDataReceived(String peerId, String data);

        void onServerDisconnected();
    }

    /**
     * Signaling connection state of the client, separate from each channel's PeerConnectionState.
     */
    enum PeerClientState {
        CONNECTED,
        CONNECTING,
        DISCONNECTED;

        private PeerClientState() {
        }
    }

    /**
     * Kind of a remote stream as announced in stream-type messages; CAMERA is also the fallback
     * for unknown values.
     */
    enum StreamType {
        CAMERA,
        SCREEN;

        private StreamType() {
        }
    }
}
