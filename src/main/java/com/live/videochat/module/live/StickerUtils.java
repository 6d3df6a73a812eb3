/*
 * Stores the chosen sticker path in preferences and on the live stream manager, and maps remote
 * sticker URLs to their downloaded local copies.
 */
package com.live.videochat.module.live;

import android.text.TextUtils;

import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.prefs.AppPreferences;

public final class StickerUtils {

    public static boolean isSelectedSticker(String s) {
        // Compares the given path with the stored selection, so null and the stored value are
        // handled by TextUtils.equals.
        return TextUtils.equals(s, AppPreferences.getInstance().getStringDefault("selected_sticker_path"));
    }

    public static void clearLastSticker() {
        LiveStreamManager.getInstance().setStickerPath("");
    }

    public static void clearSelectedSticker() {
        // Clears the stored selection first, then clears the active sticker on the stream.
        AppPreferences.getInstance().putString2("selected_sticker_path", "");
        clearLastSticker();
    }

    /**
     * Paths that are not http, and remote paths not yet downloaded, come back unchanged.
     */
    public static String resolveStickerPath(String stickerPath) {
        String selectedStickerPath = stickerPath;
        // Remote stickers are replaced by their local copy once downloaded
        if (!TextUtils.isEmpty(stickerPath) && stickerPath.startsWith("http")) {
            if (DownloadManager.getInstance().isDownloaded(stickerPath)) {
                selectedStickerPath = DownloadManager.getInstance().getLocalPath(stickerPath);
            }
        }

        return selectedStickerPath;
    }
}
