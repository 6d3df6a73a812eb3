/*
 * Menu action that saves a picture message to the media helper's download directory. A sent
 * picture is copied straight from its local content path. Any other picture is first fetched into
 * the picture-receive cache, and SaveImageCallback then copies the cached file. Both paths end in
 * showSaveResult, which toasts success or failure.
 */
package com.live.videochat.module.chat.action;

import android.widget.Toast;

import com.live.videochat.App;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.media.MediaCache;
import com.live.videochat.module.chat.session.media.file.VoiceFileNamer;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.support.rx.RxUtils;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class SaveImageAction extends MessageAction {

    public SaveImageAction(String payload) {
        super(payload);
    }

    @Override
    public final void execute(ChatSession session, BaseMessage message) {
        // Messages that are not VideoMessage instances are ignored.
        if (message instanceof VideoMessage) {
            VideoMessage imageMsg = (VideoMessage) message;
            // Example: a messageId whose hashCode is 12345 gives downloadDir/12345.jpg. A negative
            // hash yields a leading minus, and two ids with the same hash map to the same file.
            String dst = ChatManager.getInstance().getMediaPathHelper().downloadDir + File.separator + imageMsg.messageId.hashCode() + ".jpg";
            if (imageMsg.type == MessageType.SentPicture) {
                // Synchronous copy; the boolean that copyFile returns goes straight to the toast.
                showSaveResult(VoiceFileNamer.copyFile(imageMsg.content, dst, new VoiceFileNamer.CopyCallback() {
                }));
            } else {
                MediaCache mc = ChatManager.getInstance().getMediaPathHelper();
                String fileName = imageMsg.fileName;
                // The cached copy goes under pictureReceiveDir with a name from getCacheFileName;
                // on success the emitted value is handed to SaveImageCallback as the cached file's
                // path.
                RxUtils.subscribe(mc.cacheNetFile(fileName, mc.pictureReceiveDir + File.separator + VoiceFileNamer.getCacheFileName(fileName)),
                        new SaveImageCallback(this, dst),
                        new Consumer() {
                            @Override
                            public final void accept(Object p1) throws Exception {
                                showSaveResult(false);
                            }
                        });
            }
        }
    }

    /**
     * Static and package-private so that SaveImageCallback can report through it too.
     */
    static void showSaveResult(boolean result) {
        if (result) {
            Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.en), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.el), Toast.LENGTH_SHORT).show();
        }
    }
}
