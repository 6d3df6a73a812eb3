/*
 * Keeps chat media on external storage. The constructor lays out one root folder and, for the
 * signed-in user, per-entity folders for sent and received voice, pictures, video and thumbnails.
 * saveImage and saveVideo copy an outgoing file into its send folder and produce a compressed
 * thumbnail through ImageCompressHelper, returning both paths. cacheNetThumbnail and cacheNetFile
 * wrap a lookup-or-download of a remote file in an Observable, and the download itself runs
 * through downloadFile over HttpURLConnection. Every path method reads the folder fields the
 * constructor fills, so the current user at construction time decides where files go.
 */
package com.live.videochat.module.chat.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import co.weldania.core.ChatCore;

import com.live.videochat.App;
import com.live.videochat.module.chat.media.compress.ImageCompressHelper;
import com.live.videochat.module.chat.session.media.file.VoiceFileNamer;
import com.live.videochat.utility.ErrorLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public final class MediaCache {
    /**
     * Shared download folder that sits beside the messages root, not inside the entity folder, so
     * it is the same for every user.
     */
    public String downloadDir;
    private String entityDir;
    public String pictureReceiveDir;
    private String pictureSendDir;
    /**
     * Set at declaration, so it is ready before the constructor body runs and is the one folder
     * created even when no user is signed in.
     */
    private String rootDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "初见" + File.separator + "messages");
    private String thumbnailReceiveDir;
    private String thumbnailSendDir;
    private String videoReceiveDir;
    private String videoSendDir;
    public String voiceReceiveDir;
    public String voiceSendDir;

    public MediaCache() {
        VoiceFileNamer.makeDirs(this.rootDir);
        // Per-entity folders are built only when ChatCore.currentUser() gives a non-empty entity
        // ID. Otherwise these fields stay null, and paths joined from them contain "null".
        if (ChatCore.currentUser() != null && !TextUtils.isEmpty(ChatCore.currentUser().getEntityID())) {
            this.entityDir = this.rootDir + File.separator + ChatCore.currentUser().getEntityID();
            this.downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "初见" + File.separator + "download";
            this.voiceSendDir = this.entityDir + File.separator + "voice" + File.separator + "send";
            this.voiceReceiveDir = this.entityDir + File.separator + "voice" + File.separator + "receiver";
            this.pictureSendDir = this.entityDir + File.separator + "picture" + File.separator + "send";
            this.pictureReceiveDir = this.entityDir + File.separator + "picture" + File.separator + "receiver";
            this.videoSendDir = this.entityDir + File.separator + "video" + File.separator + "send";
            this.videoReceiveDir = this.entityDir + File.separator + "video" + File.separator + "receiver";
            this.thumbnailSendDir = this.entityDir + File.separator + "thumbnail_picture" + File.separator + "send";
            this.thumbnailReceiveDir = this.entityDir + File.separator + "thumbnail_picture" + File.separator + "receiver";
            VoiceFileNamer.makeDirs(this.entityDir);
            VoiceFileNamer.makeDirs(this.downloadDir);
            VoiceFileNamer.makeDirs(this.voiceSendDir);
            VoiceFileNamer.makeDirs(this.voiceReceiveDir);
            VoiceFileNamer.makeDirs(this.pictureSendDir);
            VoiceFileNamer.makeDirs(this.pictureReceiveDir);
            VoiceFileNamer.makeDirs(this.thumbnailSendDir);
            VoiceFileNamer.makeDirs(this.thumbnailReceiveDir);
        }
    }

    /* Downloads url into path; on failure the partly written file is removed. */
    private void downloadFile(String url, String path) throws Exception {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        File file = null;
        try {
            file = new File(path);
            // A stale file at the target is deleted up front, so a non-200 response leaves nothing
            // at path. Otherwise the parent folders are created so FileOutputStream can open the
            // file.
            if (file.exists()) {
                file.delete();
            } else if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only a read timeout is set; no connect timeout is set here.
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at end of stream, which ends the copy loop.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            // Failures are caught here and not rethrown, so callers get a normal return even when
            // no file was written.
            if (file != null && file.exists()) {
                file.delete();
            }
            e.printStackTrace();
        } finally {
            // Close errors are only logged, and the connection is disconnected after them either
            // way.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Copies a picture into pictureSendDir under its own file name and compresses a thumbnail into
     * thumbnailSendDir. Returns {thumbnail path, copied picture path}; for a source
     * /sdcard/DCIM/a.jpg the copy goes to pictureSendDir/a.jpg.
     */
    public final String[] saveImage(String str) {
        File file = new File(str);
        String str2 = this.pictureSendDir + File.separator + file.getName();
        String str3 = this.thumbnailSendDir + File.separator + file.getName();
        VoiceFileNamer.copyFile(str, this.pictureSendDir + File.separator + file.getName(), null);
        ImageCompressHelper.Builder builder = ImageCompressHelper.create(App.getInstance());
        builder.sourcePath = str;
        builder.mode = 0;
        builder.outputDir = this.thumbnailSendDir;
        File build = builder.build();
        // When the helper returns no file, the thumbnail entry falls back to thumbnailSendDir plus
        // the source name, a file this method does not write.
        if (build != null) {
            str3 = build.getAbsolutePath();
        }
        return new String[]{str3, str2};
    }

    /**
     * Same result layout as saveImage, but the thumbnail starts from a full-screen frame that
     * ThumbnailUtils pulls from the video. That frame is saved as a random-UUID JPEG in the app's
     * external cache, then compressed into thumbnailSendDir.
     */
    public final String[] saveVideo(String str) {
        File file = new File(str);
        String str2 = this.videoSendDir + File.separator + file.getName();
        String str3 = this.thumbnailSendDir + File.separator + file.getName();
        VoiceFileNamer.copyFile(str, this.videoSendDir + File.separator + file.getName(), null);
        String thumbnailSource = saveBitmap(ThumbnailUtils.createVideoThumbnail(str, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND), UUID.randomUUID().toString());
        ImageCompressHelper.Builder builder = ImageCompressHelper.create(App.getInstance());
        builder.sourcePath = thumbnailSource;
        builder.mode = 0;
        builder.outputDir = this.thumbnailSendDir;
        File build = builder.build();
        if (build != null) {
            str3 = build.getAbsolutePath();
        }
        return new String[]{str3, str2};
    }

    /**
     * Writes the bitmap at JPEG quality 100 to <name>.jpg in the external cache dir, replacing any
     * existing file. Returns its absolute path, or null when the bitmap is null or writing fails.
     */
    private static String saveBitmap(Bitmap bitmap, String str) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(App.getInstance().getExternalCacheDir(), str + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        String str2 = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            str2 = file.getAbsolutePath();
            return str2;
        } catch (IOException unused) {
            return str2;
        }
    }

    /**
     * The target is thumbnailReceiveDir plus the name VoiceFileNamer.getFileName gives for the
     * URL, so a URL whose thumbnail is already there is not fetched again.
     */
    public final Observable<String> cacheNetThumbnail(String str) {
        return cacheNetFile(str, this.thumbnailReceiveDir + File.separator + VoiceFileNamer.getFileName(str));
    }

    /**
     * Nothing runs until subscription, and then it runs on the subscribing thread, so a download
     * blocks whatever scheduler the caller subscribes on. Emits one value and then completes: an
     * empty string for an empty URL, the cached path if that file exists, and otherwise the path
     * after a download attempt.
     */
    public final Observable<String> cacheNetFile(String str, String str2) {
        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (TextUtils.isEmpty(str)) {
                    emitter.onNext("");
                } else if (VoiceFileNamer.isFileExists(str2)) {
                    emitter.onNext(str2);
                    new StringBuilder("cacheNetFile - -isFileExists:").append(str2);
                } else {
                    // downloadFile handles its own failures, so the path is emitted here even when
                    // no file was written.
                    downloadFile(str, str2);
                    new StringBuilder("cacheNetFile - -download:").append(str2);
                    emitter.onNext(str2);
                }
                emitter.onComplete();
            }
        });
    }
}
