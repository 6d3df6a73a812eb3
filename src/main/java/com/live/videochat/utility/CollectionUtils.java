/*
 * Null-tolerant helpers that check for non-empty text, check for an existing file at a path, and
 * stand in for a null list.
 */
package com.live.videochat.utility;

import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * True when a file exists at the path.
     */
    public static boolean isValidPath(String path) {
        return new File(path).exists();
    }

    public static <T> List<T> nullToEmpty(List<T> list) {
        // A null list becomes a shared immutable empty list, so adding to the result then throws.
        return list == null ? Collections.<T>emptyList() : list;
    }
}
