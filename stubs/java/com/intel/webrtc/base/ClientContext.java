// Stand-in for the Intel WebRTC client SDK (com.intel.webrtc.base, not served): process-wide
// settings of the WebRTC engine, kept as given.
package com.intel.webrtc.base;

import android.content.Context;

import org.webrtc.EglBase;

public final class ClientContext {
    private static Context applicationContext;
    private static EglBase.Context encoderContext;
    private static EglBase.Context decoderContext;
    private static boolean audioProcessingEnabled;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static void setVideoHardwareAccelerationOptions(EglBase.Context encoder, EglBase.Context decoder) {
        encoderContext = encoder;
        decoderContext = decoder;
    }

    public static void setAudioProcessingEnabled(boolean enabled) {
        audioProcessingEnabled = enabled;
    }
}
