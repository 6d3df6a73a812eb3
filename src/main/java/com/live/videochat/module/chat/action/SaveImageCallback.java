/*
 * Success consumer for the cached picture download: it treats the emitted value as the cached
 * file's path, copies that file to the stored destination, and toasts the result through
 * SaveImageAction.showSaveResult.
 */
package com.live.videochat.module.chat.action;

import com.live.videochat.module.chat.session.media.file.VoiceFileNamer;

import io.reactivex.functions.Consumer;

final class SaveImageCallback implements Consumer {
    final SaveImageAction action;
    final String filePath;

    SaveImageCallback(SaveImageAction action2, String dst) {
        action = action2;
        filePath = dst;
    }

    @Override
    public final void accept(Object p1) throws Exception {
        SaveImageAction.showSaveResult(VoiceFileNamer.copyFile((String) p1, filePath, new SaveImageCallbackImpl(this)));
    }
}
