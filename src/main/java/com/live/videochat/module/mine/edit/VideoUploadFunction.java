/*
 * Second step of the video upload chain. Given the video's upload result, it fills pendingVideo
 * with a file name derived from the local path and with the remote URL. It then records remote URL
 * → local path in the localVideo.sp preferences and returns the thumbnail upload, whose result
 * ThumbnailUploadFunction receives next.
 */
package com.live.videochat.module.mine.edit;

import android.content.SharedPreferences;

import co.weldania.core.types.UploadResult;

import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.chat.session.media.file.VoiceFileNamer;

import io.reactivex.functions.Function;

import java.io.File;

final class VideoUploadFunction implements Function {
    final ProfileEditFragment fragment;
    final File videoFile;
    final File thumbFile;

    VideoUploadFunction(ProfileEditFragment screen, File videoFile, File thumbFile) {
        this.fragment = screen;
        this.videoFile = videoFile;
        this.thumbFile = thumbFile;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        UploadResult result = (UploadResult) obj;
        String id = VoiceFileNamer.getFileName(this.videoFile.getAbsolutePath());
        this.fragment.pendingVideo.fileName = id;
        String remote = result.url;
        this.fragment.pendingVideo.videoUrl = remote;
        // Opened with mode 0 (MODE_PRIVATE) the first time and stored on the fragment for later
        // uploads.
        if (this.fragment.localVideoPrefs == null) {
            this.fragment.localVideoPrefs = this.fragment.getActivity().getSharedPreferences("localVideo.sp", 0);
        }
        SharedPreferences edit = this.fragment.localVideoPrefs;
        String absolutePath = this.videoFile.getAbsolutePath();
        // apply() writes in the background, so the chain does not wait for the disk; a later
        // upload that returns the same URL overwrites the stored path.
        edit.edit().putString(remote, absolutePath).apply();
        return ApiHelper.uploadFile(this.thumbFile);
    }
}
