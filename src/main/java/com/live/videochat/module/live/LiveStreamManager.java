/*
 * Owns one shared local camera pipeline for video chat: an EGL context, the camera stream, the
 * preview renderer, the image filter, and the WebRTC chat manager with its remote renderer. init
 * builds whichever of these are missing, and showLocalPreview calls it before placing the preview
 * in a container. setupRtc must follow init so the chat manager gets the live stream and EGL
 * context, and attachCall then wires in a call's signaling and ICE servers. Teardown goes through
 * release, reached from hideLocalPreview or handler messages 1002 and 1003, and it is skipped
 * while the preview is still attached to a view.
 */
package com.live.videochat.module.live;

import android.app.Application;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.core.ChatCore;
import co.weldania.core.storage.LocalStorage;

import com.intel.webrtc.base.ClientContext;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.VideoFrameFilterInterface;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;
import com.intel.webrtc.p2p.PeerClient;
import com.live.videochat.App;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;
import com.torletor.rtc.RtcChatManager;
import com.torletor.rtc.ServerConnectCallback;
import com.torletor.rtc.WoogeenSurfaceRenderer;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.voiceengine.WebRtcAudioManager;
import org.webrtc.voiceengine.WebRtcAudioTrack;

/**
 * LiveStream 管理类 主要管理resource的创建、释放、while播放控制（视频流操作）
 */

public final class LiveStreamManager implements Handler.Callback {

    /**
     * Eagerly created singleton; building it also creates the main-looper handler and reads shared
     * preferences, so App must be ready before first access.
     */
    private static final LiveStreamManager instance = new LiveStreamManager();
    /**
     * Package-private so StreamToggleFunction can disable, close and clear it; null means init
     * will build a new camera stream.
     */
    LocalStream localStream;
    private EglBase eglBase;
    /**
     * Set true the first time init's setup block runs; release never resets it.
     */
    private boolean initialized;
    /**
     * Static; release clears it, and init recreates it only inside the block that runs when the
     * local renderer is null.
     */
    private static LocalCameraStreamParameters cameraParams;
    public RtcChatManager rtcManager;
    public Camera.CameraInfo[] cameraInfos;
    /**
     * Index of the last front-facing camera found by init, or 0 when no camera faces front.
     */
    public int frontCameraId;
    /**
     * 360 minus the chosen camera's sensor orientation, e.g. 270 gives 90 and 0 gives 360.
     */
    private int previewRotation;
    public WoogeenSurfaceRenderer localRenderer;
    public WoogeenSurfaceRenderer remoteRenderer;
    public ImageFilter filterEngine;
    public FilterRenderer filterRenderer;
    /**
     * Receivers called by filterCallback after each filtered frame; there is no add method here,
     * so entries are added straight to this public list.
     */
    public List<ImageFilter.FrameDoneListener> listeners = new ArrayList<>();
    /**
     * Installed on filterEngine by init and detached by release; it calls every listener in list
     * order for each finished frame.
     */
    private ImageFilter.FrameDoneListener filterCallback = new ImageFilter.FrameDoneListener() {
        @Override
        public void onFrameDone() {
            for (ImageFilter.FrameDoneListener l : listeners) {
                l.onFrameDone();
            }
        }
    };
    //通过 handler 消息 1002/1003 释放资源
    public Handler handler = new Handler(App.getInstance().getMainLooper(), this);
    private SharedPreferences prefs = LocalStorage.shared().preferences();

    /**
     * 单例,获取LiveStreamManager实例
     *
     * @return LiveStreamManager instance
     */
    public static LiveStreamManager getInstance() {
        return instance;
    }

    private LiveStreamManager() {
    }

    /**
     * 初始化webrtc配置
     * 初始化相关配置参数
     * 创建scalingRenderer
     */
    public final void init() {
        // Locks on the manager so init and release cannot interleave while fields are created or
        // torn down.
        synchronized (this) {
            // The EGL context is created first because the hardware acceleration options, the
            // local renderer and later setupRtc all use it.
            if (eglBase == null) {
                eglBase = EglBase.create();
            }
            // Device and renderer setup runs only when no local renderer exists: on first use and
            // again after release has nulled it.
            if (localRenderer == null) {
                RtcChatManager.enableAudioProcessing();
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
                WebRtcAudioTrack.setUseEarPiece(false);
                //初始化Clientcontext eglBase hard render
                ClientContext.setApplicationContext(App.getInstance().getApplicationContext());
                ClientContext.setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());
                initialized = true;
                // A failure here is only printed, which leaves cameraParams null for the calls
                // below.
                try {
                    cameraParams = new LocalCameraStreamParameters(true, true, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                cameraInfos = new Camera.CameraInfo[Camera.getNumberOfCameras()];

                // Starting at 0 makes a device without a front camera use the first camera; with
                // several front cameras, the highest index wins.
                frontCameraId = 0;
                for (int i = 0; i < cameraInfos.length; i++) {
                    cameraInfos[i] = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfos[i]);
                    if (cameraInfos[i].facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        frontCameraId = i;
                    }
                }

                previewRotation = 360 - cameraInfos[frontCameraId].orientation;

                if (localRenderer == null) {
                    localRenderer = new WoogeenSurfaceRenderer(App.getInstance());
                    localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                }
                localRenderer.init(eglBase.getEglBaseContext(), null);
                if (initialized) {
                    try {
                        cameraParams.setCameraId(frontCameraId);
                    } catch (WoogeenIllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                if (initialized) {
                    try {
                        cameraParams.setResolution(1280, 720);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Application application = App.getInstance();
                if (initialized) {
                    cameraParams.setDisplayOrientation(application);
                }
                // Mirrors the preview only when the chosen camera faces front, which is false when
                // the fallback camera 0 faces back.
                setMirror(cameraInfos[frontCameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            }

            // The filter is built once and lives until release; its rotation follows the chosen
            // camera's sensor orientation, and its filter and lookup-table paths come from saved
            // preferences.
            if (filterEngine == null) {
                filterEngine = new ImageFilter(App.getInstance().getClass().getName());
                filterEngine.rotation = cameraInfos[frontCameraId].orientation;
                filterEngine.setFilterName(AppPreferences.getInstance().getStringDefault("selected_filter_path"));
                filterEngine.setLutPath(AppPreferences.getInstance().getStringDefault("selected_sticker_path"));
                // applyFilter registers the filter globally only while no local stream exists, so
                // this must run before the stream below is created.
                applyFilter(filterEngine);
                filterEngine.frameCallback = filterCallback;

            }

            // Any failure building the camera stream ends init early, leaving localStream null,
            // audio and video untouched and nothing attached to the renderer.
            try {
                if (localStream == null) {
                    this.localStream = new LocalCameraStream(cameraParams);
                }

            } catch (Exception e) {
                return;
            }
            if (localStream != null) {
                localStream.enableAudio();
                localStream.enableVideo();
            }
            // Attaching the stream to the preview renderer is what puts camera frames on screen;
            // an attach failure is only printed.
            if (localRenderer != null)
                try {
                    localStream.attach(localRenderer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Creates a new chat manager around the current local stream and EGL context, so init must run
     * first; each call replaces the previous manager and remote renderer.
     */
    public final void setupRtc() {
        rtcManager = new RtcChatManager(App.getInstance(), localStream, eglBase);
        rtcManager.resetConfig();
        // Start audio bandwidth is 48 and maximum video bandwidth is 1048576, which is 1024 times
        // 1024.
        rtcManager.publishOptions.setStartAudioBw(48);
        rtcManager.publishOptions.setMaximumVideoBandwidth(1048576);
        remoteRenderer = new WoogeenSurfaceRenderer(App.getInstance());
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        filterRenderer = new FilterRenderer();
        // The remote drawer is a FilterRenderer with filtering switched off, so remote frames are
        // drawn unfiltered.
        filterRenderer.setFilterEnabled(false);
        remoteRenderer.setRtcDrawer(filterRenderer);

        if (remoteRenderer != null) {
            // Initialised on the chat manager's EGL context before being handed to it as its
            // renderer.
            remoteRenderer.init(rtcManager.eglBase.getEglBaseContext(), null);
        }
        rtcManager.renderer = remoteRenderer;
    }

    /**
     * xmpp Call add WebRtcManager
     * 并连接对端
     *
     * @param call Call服务
     */
    public final void attachCall(Call call) {
        // Does nothing until setupRtc has created the chat manager, or when call is null.
        if (rtcManager != null) {
            if (call != null) {
                // The config is reset before this call's signaling channel and ICE servers are
                // applied, so the reset must stay first.
                rtcManager.resetConfig();
                rtcManager.signaling = call.getXmppChannel();
                // Each ICE server the call supplies becomes a WebRTC IceServer with its URL, user
                // and password.
                for (Call.IceServer iceServer : call.getIceServers()) {
                    rtcManager.peerConfig.getIceServers().add(
                            new PeerConnection.IceServer(iceServer.url, iceServer.user, iceServer.password));
                }
                rtcManager.peerConfig.setConnectionTimeout(30000);
                call.setRtcService(rtcManager);
                String currentUserEntityID = ChatCore.auth().getCurrentUserEntityID();
                // A peer client is created and connected at most once per chat manager, and only
                // with a signaling channel and a signed-in user ID; later calls reuse it.
                if (rtcManager.signaling != null && currentUserEntityID != null && rtcManager.peerClient == null) {
                    rtcManager.peerClient = new PeerClient(rtcManager.peerConfig, rtcManager.signaling);
                    rtcManager.peerClient.setForcePublish(rtcManager.forcePublish);
                    rtcManager.peerClient.addObserver(rtcManager.peerObserver);
                    rtcManager.peerClient.connect(currentUserEntityID, new ServerConnectCallback(rtcManager));
                }
            }
        }

    }

    /**
     * Shows the local preview filling the container and builds the pipeline if needed; a null
     * container returns before init runs.
     */
    public final void showLocalPreview(ViewGroup container, boolean zOrderMediaOverlay) {
        if (container == null) {
            return;
        }
        // Queued release messages are dropped first so a pending 1002 or 1003 cannot tear the
        // pipeline down right after it is shown.
        if (handler.hasMessages(1002)) {
            handler.removeMessages(1002);
        }
        if (handler.hasMessages(1003)) {
            handler.removeMessages(1003);
        }
        init();
        if (localRenderer != null) {
            if (localRenderer.getParent() != null) {
                ((ViewGroup) localRenderer.getParent()).removeView(localRenderer);
            }
            // Z-order is set before addView because a surface view takes its media-overlay
            // ordering only before it is attached to the window.
            localRenderer.setZOrderMediaOverlay(zOrderMediaOverlay);
            container.addView(localRenderer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 移除对端view
     */
    public final void removeRemoteView(ViewGroup container) {
        // Removes the remote view only when it belongs to this container, so a stale container
        // cannot pull it out of a newer one.
        if (container != null && remoteRenderer != null) {
            if (remoteRenderer.getParent() == container) {
                container.removeView(remoteRenderer);
            }
        }
    }

    /**
     * 显示对端video
     */
    public final void showRemoteView(ViewGroup container, boolean zOrderMediaOverlay) {
        // Does nothing until setupRtc has created the remote renderer; the view is moved out of
        // any earlier parent first, because a view can have only one parent.
        if (container != null && remoteRenderer != null) {
            if (remoteRenderer.getParent() != null) {
                ((ViewGroup) remoteRenderer.getParent()).removeView(remoteRenderer);
            }
            remoteRenderer.setZOrderMediaOverlay(zOrderMediaOverlay);
            container.addView(remoteRenderer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes the first matching entry; a listener that is not in the list is ignored.
     */
    public final void removeListener(ImageFilter.FrameDoneListener listener) {
        listeners.remove(listener);
    }

    /**
     * Has no effect before init creates the local renderer or after release clears it.
     */
    public final void setMirror(boolean mirror) {
        if (localRenderer != null) {
            localRenderer.setMirror(mirror);
        }
    }

    /**
     * A camera switch finished; the preview is mirrored only while the front camera is in use.
     */
    public final void onActionResult(boolean frontCamera) {
        setMirror(frontCamera);
    }

    /**
     * Ignored while no filter engine exists, so values set before init or after release are lost.
     */
    public final void setFilterValue(int index, float value) {
        if (filterEngine != null) {
            filterEngine.setFilterParam(index, value);
        }
    }

    /**
     * Changes only the live engine; init reads saved preferences instead, so a rebuilt engine does
     * not see a path set here unless it was also saved.
     */
    public final void setFilterPath(String path) {
        if (filterEngine != null) {
            filterEngine.setFilterName(path);
        }
    }

    /**
     * Like setFilterPath, this affects only the current engine and is ignored when there is none.
     */
    public final void setStickerPath(String path) {
        if (filterEngine != null) {
            filterEngine.setLutPath(path);
        }
    }

    /**
     * The view is detached first because release skips all teardown while the local renderer still
     * has a parent; nothing happens if no renderer exists.
     */
    public final void hideLocalPreview() {
        if (localRenderer != null) {
            if (localRenderer.getParent() != null) {
                ((ViewGroup) localRenderer.getParent()).removeView(localRenderer);
            }
            release();
        }
    }

    /**
     * Tears down the local pipeline under the manager's lock, but only once the preview is off
     * screen.
     */
    private void release() {
        synchronized (this) {
            if (localRenderer != null && localRenderer.getParent() != null) {
                // 本地预览仍在显示，不释放
            } else {

                // The stream is disabled, detached, closed and cleared by mapping false through
                // StreamToggleFunction inside an RxUtils subscription; SetUpLogger gets the result
                // and ErrorConsumer gets any error.
                if (localStream != null)
                    RxUtils.subscribe(io.reactivex.Observable.just(Boolean.valueOf(false))
                            .map(new StreamToggleFunction(this)),
                            new SetUpLogger(this), new ErrorConsumer());
                if (filterEngine != null) {
                    // Callbacks are cleared before the engine is dropped, so no further frame or
                    // state notifications reach this manager.
                    filterEngine.frameCallback = null;
                    filterEngine.stateListener = null;
                    filterEngine = null;
                    // Passing null asks applyFilter to remove the global camera filter, which it
                    // does only once the local stream is already gone.
                    applyFilter(filterEngine);
                }
                if (localRenderer != null) {
                    localRenderer.release();
                    localRenderer = null;
                }
                // The EGL context is released after the renderer that was initialised on it.
                if (eglBase != null) {
                    eglBase.release();
                    eglBase = null;
                }
                // Clearing the static parameters goes with the null renderer, so the next init
                // rebuilds both.
                if (cameraParams != null) {
                    cameraParams = null;
                }
            }
        }
    }

    /**
     * Sets or removes the filter on LocalCameraStream as a static, global setting, and only while
     * no local stream exists; with a live stream the call does nothing.
     */
    private void applyFilter(VideoFrameFilterInterface filterInterface) {
        if (localStream == null) {
            if (filterInterface != null) {
                LocalCameraStream.setFilter(filterInterface);

            } else {
                LocalCameraStream.removeFilter();
            }
        }
    }

    /**
     * Runs on the main looper. 1002 calls release, which still skips teardown while the preview is
     * attached; 1003 detaches an attached preview and then releases, and does nothing if it is
     * already detached. Every message, including other codes, is reported as handled.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1002) {
            release();
        } else if (msg.what == 1003) {
            if (localRenderer != null && localRenderer.getParent() != null) {
                ((ViewGroup) localRenderer.getParent()).removeView(localRenderer);
                release();
            }
        }
        return true;
    }
}
