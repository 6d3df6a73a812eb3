/*
 * Checks on file path strings for the compress package: whether a name ends in a known image
 * extension, whether it looks like JPEG, what the extension is, and a size check in kilobytes. The
 * name checks look only at the text after the last dot, and only isWithinSizeLimit touches the
 * file system.
 */
package com.live.videochat.module.chat.media.compress;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ImageFileUtils {
    private static List<String> imageExtensions = new ArrayList<>();

    static {
        imageExtensions.add("jpg");
        imageExtensions.add("jpeg");
        imageExtensions.add("png");
        imageExtensions.add("webp");
        imageExtensions.add("gif");
    }

    static boolean isImage(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Compares the lowercased text after the last dot. With no dot, lastIndexOf gives -1 and
        // the whole string is compared, so "PNG" matches.
        return imageExtensions.contains(str.substring(str.lastIndexOf(".") + 1, str.length()).toLowerCase());
    }

    static boolean isJpeg(String str) {
        if (!TextUtils.isEmpty(str) && str.lastIndexOf(".") >= 0) {
            String lowerCase = str.substring(str.lastIndexOf("."), str.length()).toLowerCase();
            // Uses contains on the suffix, so ".JPEG" and ".jpg2" both count.
            if (lowerCase.contains("jpg") || lowerCase.contains("jpeg")) {
                return true;
            }
        }
        return false;
    }

    static String getExtension(String str) {
        return TextUtils.isEmpty(str) ? ".jpg" : str.substring(str.lastIndexOf("."), str.length());
    }

    /* True when no limit is set, or when the file exists and is larger than the limit in KB. */
    static boolean isWithinSizeLimit(int i, String str) {
        if (i <= 0) {
            return true;
        }
        File file = new File(str);
        // i << 10 turns kilobytes into bytes, so 100 gives 102400.
        return file.exists() && file.length() > ((long) (i << 10));
    }
}
