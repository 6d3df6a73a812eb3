/*
 * Lazily creates one process-wide instance that the sticker source, mapper and filter receive. The
 * class declares no instance fields.
 */
package com.live.videochat.module.chat.footer.sticker.help;

public class StickerRepository {
    private static StickerRepository instance;

    /**
     * The method is synchronized, so concurrent first calls create exactly one instance.
     */
    public static synchronized StickerRepository getInstance() {
        if (instance == null) {
            synchronized (StickerRepository.class) {
                if (instance == null) {
                    instance = new StickerRepository();
                }
            }
        }
        return instance;
    }
}
