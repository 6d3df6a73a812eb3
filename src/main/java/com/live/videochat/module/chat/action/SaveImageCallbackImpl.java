/*
 * CopyCallback handed to VoiceFileNamer.copyFile by SaveImageCallback; it only keeps a reference
 * to that callback.
 */
package com.live.videochat.module.chat.action;

import com.live.videochat.module.chat.session.media.file.VoiceFileNamer;

final class SaveImageCallbackImpl implements VoiceFileNamer.CopyCallback {
    final SaveImageCallback callback;

    SaveImageCallbackImpl(SaveImageCallback callback2) {
        this.callback = callback2;
    }
}
