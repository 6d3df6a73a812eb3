/*
 * Holder for the StickerCallback interface, which declares no methods.
 */
package com.live.videochat.module.chat;

public final class StickerUtils {

    public interface StickerCallback {
    }
}
