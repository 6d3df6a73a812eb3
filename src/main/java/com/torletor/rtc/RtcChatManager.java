package com.torletor.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ClientContext;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.p2p.PeerClient;
import com.intel.webrtc.p2p.PeerClientConfiguration;
import com.intel.webrtc.p2p.PublishOptions;
import com.intel.webrtc.p2p.SignalingChannelInterface;

import org.webrtc.EglBase;
import org.webrtc.voiceengine.WebRtcAudioUtils;

/**
 * Every constructor call switches on WebRTC's own echo cancelling, gain control and noise
 * suppression rather than the platform's, and turns on audio processing in the client context.
 */
public final class RtcChatManager {

    public static void enableAudioProcessing() {
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
        ClientContext.setAudioProcessingEnabled(true);
    }

    public PublishOptions publishOptions;
    public PeerClientConfiguration peerConfig;
    public SignalingChannelInterface signaling;
    public LocalStream localStream;
    public PeerClient peerClient;
    /**
     * Handed to PeerClient.setForcePublish: publish even before the peer connection is up.
     */
    public boolean forcePublish;
    public String remoteUserId;

    public EglBase eglBase;
    public WoogeenSurfaceRenderer renderer;
    public boolean ready;

    public ChatState2 state;
    public ChatListener listener;

    boolean chatStarted;


    public RtcChatManager(Context context, LocalStream ls, EglBase egl) {
        enableAudioProcessing();
        localStream = ls;
        chatStarted = false;
        eglBase = egl;
        lock = new Object();
        chatCount = 0;
    }

    public final void setState(ChatState2 cs) {
        new StringBuilder("set rtc state is ").append(cs);
        state = cs;
    }

    /**
     * Must run before a new chat: it sets the state back to IDLE and clears chatStarted so
     * onCallToPublish can fire again. chatCount is reset here too.
     */
    public void resetConfig() {
        state = ChatState2.IDLE;
        chatStarted = false;
        chatCount = 0;

        publishOptions = new PublishOptions();
        // Both bandwidth limits are set to the highest int value.
        publishOptions.setMaximumAudioBandwidth(Integer.MAX_VALUE);
        publishOptions.setMaximumVideoBandwidth(Integer.MAX_VALUE);
        publishOptions.setStartAudioBw(0);

        peerConfig = new PeerClientConfiguration();
        // A failure to select H264 is only logged, so the rest of the configuration still
        // completes.
        try {
            peerConfig.setVideoCodec(MediaCodec.VideoCodec.H264);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface ChatListener {
        void onServerConnected();

        void onServerDisconnected(String err);

        void onCallToPublish();

        void onInvited();

        void onStreamAdded();

        void onCallEstablished();

        void onAccepted();

        void onMessageReceived(String message);

        void onPublishResult(boolean ok, String info);
    }

    /**
     * IDLE is set by resetConfig, CONNECTED on a successful server connect, CHATING once both
     * publish and the remote stream have happened, and DISCONNECTED when the server connection
     * drops.
     */
    public static enum ChatState2 {
        IDLE,
        CONNECTED,
        CHATING,
        DISCONNECTED
    }



    public ActionCallback<Void> defaultCallback = new ActionCallback<Void>() {

        @Override
        public void onSuccess(Void aVoid) {
        }

        @Override
        public void onFailure(WoogeenException e) {
            e.printStackTrace();
        }
    };

    public PeerClient.PeerClientObserver peerObserver = new PeerClient.PeerClientObserver() {
        @Override
        public void onServerDisconnected() {
            setState(ChatState2.DISCONNECTED);
            if (listener != null) {
                listener.onServerDisconnected("peerObserver disconnect");
            }
        }

        // Every invitation is accepted. The remote id is stored first, so publish() and unpublish
        // have a target.
        @Override
        public void onInvited(String remoteId) {
            if (listener != null) {
                listener.onInvited();
            }
            remoteUserId = remoteId;
            peerClient.accept(remoteId, defaultCallback);
        }

        @Override
        public void onAccepted(String remoteId) {
            if (listener != null) {
                listener.onAccepted();
            }
        }

        @Override
        public void onDenied(String remoteId) {
            //your invitation has been denied
        }

        // The guard makes onCallToPublish fire at most once until resetConfig clears chatStarted.
        @Override
        public void onChatStarted(String remoteId) {
            // can publish localstream
            if (!chatStarted) {
                chatStarted = true;
                if (listener != null) {
                    listener.onCallToPublish();
                }
            }
        }

        @Override
        public void onChatStopped(String remoteId) {
            //need unpublish localstream
            disconnect();
        }

        @Override
        public void onDataReceived(String remoteId, String data) {
            if (listener != null) {
                listener.onMessageReceived(data);
            }
        }

        // Any earlier remote stream is detached before being replaced, so only the newest one is
        // attached to the renderer.
        @Override
        public void onStreamAdded(RemoteStream stream) {
            if (remoteStream != null) {
                remoteStream.detach();
            }
            remoteStream = stream;
            attachStream();
            if (listener != null) {
                listener.onStreamAdded();
            }
            // This shares the counter with the publish success path, each setting its own bit.
            // Whichever event arrives second completes both bits, so onCallEstablished fires
            // exactly once. Later stream additions do not fire it again.
            synchronized (lock) {

                chatCount |= 1;
                new StringBuilder("on Stream added chating flag is ").append(chatCount);
                if (chatCount == 3) {
                    chatCount |= 4;
                    setState(ChatState2.CHATING);
                    if (listener != null) {
                        listener.onCallEstablished();
                    }
                }
            }
        }

        // The removed stream is always detached. The current stream is cleared only when the ids
        // match, so a stale removal leaves the active stream attached.
        @Override
        public void onStreamRemoved(RemoteStream stream) {
            stream.detach();
            if (remoteStream != null && remoteStream.getId().equals(stream.getId())) {
                detachStream();
            }
        }
    };

    private abstract static class SimpleActionCallback<T> implements ActionCallback<T> {

        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onFailure(WoogeenException e) {
        }
    }

    /**
     * This is set once and never cleared, so only the first disconnect() call on an instance
     * starts a teardown. Later calls return without doing anything.
     */
    private Thread disconnectThread;

    /**
     * Teardown runs on its own thread, in this order: unpublish, detach the remote stream, release
     * the renderer, then disconnect the peer client.
     */
    public synchronized void disconnect() {
        if (disconnectThread == null) {
            disconnectThread = new Thread() {
                @Override
                public void run() {
                    if (localStream != null && peerClient != null) {
                        peerClient.unpublish(localStream, remoteUserId, new ActionCallback<Void>() {

                            @Override
                            public void onSuccess(Void aVoid) {
                            }

                            @Override
                            public void onFailure(WoogeenException e) {
                            }
                        });
                    }
                    detachStream();
                    if (remoteStream != null) {
                        remoteStream.disableAudio();
                        remoteStream.disableVideo();
                        remoteStream.detach();
                    }
                    remoteStream = null;
                    if (renderer != null) {
                        renderer.release();
                    }
                    renderer = null;
                    if (peerClient != null) {
                        // Both outcomes drop the observer and the client, so the manager is torn
                        // down whether or not the disconnect succeeded.
                        peerClient.disconnect(new SimpleActionCallback<Void>() {

                            @Override
                            public void onSuccess(Void aVoid) {
                                super.onSuccess(aVoid);
                                peerClient.removeObserver(peerObserver);
                                peerClient = null;
                                peerObserver = null;
                            }

                            @Override
                            public void onFailure(WoogeenException e) {
                                super.onFailure(e);
                                peerClient.removeObserver(peerObserver);
                                peerClient = null;
                                peerObserver = null;
                            }
                        });
                    }
                }
            };
            disconnectThread.start();
        }
    }

    RemoteStream remoteStream;

    /**
     * Enabling and attaching are tried separately. A failure in either is logged and does not stop
     * the other. Without a renderer, the stream is only enabled.
     */
    public final void attachStream() {
        if (remoteStream != null) {
            try {
                remoteStream.enableAudio();
                remoteStream.enableVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (renderer != null && remoteStream != null) {
            try {
                remoteStream.attach(renderer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * cleanFrame clears the last shown frame, so a removed stream does not leave a frozen image.
     */
    final void detachStream() {
        if (remoteStream != null) {
            remoteStream.detach();
            remoteStream = null;
        }
        if (renderer != null) {
            renderer.cleanFrame();
        }
    }

    /**
     * This does nothing unless a peer client exists and an invitation has supplied remoteUserId.
     */
    public final void publish() {
        if (peerClient != null && remoteUserId != null) {
            new StringBuilder("publish:").append(localStream == null ? "mLocalStream is null " : (Object) localStream.getMediaStream()).append("\t").append(remoteUserId).append("\t").append(publishOptions);
            peerClient.publish(localStream, remoteUserId, publishOptions,
                    new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (listener != null) {
                                listener.onPublishResult(true, "");
                            }
                            // The elapsed-realtime clock is unaffected by wall-clock changes.
                            publishTime = SystemClock.elapsedRealtime();
                            synchronized (lock) {
                                chatCount |= 2;
                                new StringBuilder("publish success chating flag is ").append(chatCount);
                                if (chatCount == 3) {
                                    chatCount |= 4;
                                    setState(ChatState2.CHATING);
                                    if (listener != null) {
                                        listener.onCallEstablished();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(WoogeenException e) {
                            new StringBuilder("publish:onFailure:").append(Log.getStackTraceString(e));
                            if (listener != null) {
                                listener.onPublishResult(false, e.toString());
                            }
                            e.printStackTrace();
                        }
                    });
        }
    }

    long publishTime;

    Object lock;
    // counts a successful publish and an added remote stream; the call is established once both happened
    int chatCount;
}
