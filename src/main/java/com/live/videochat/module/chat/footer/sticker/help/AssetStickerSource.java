/*
 * Emits the file names in the bundled sticker asset folder once, then completes, serving as the
 * fallback source that feeds AssetStickerMapper.
 */
package com.live.videochat.module.chat.footer.sticker.help;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AssetStickerSource implements ObservableOnSubscribe<String[]> {
    private Context context;

    private final StickerRepository repository;

    public AssetStickerSource(StickerRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
        // An IOException from listing escapes subscribe, and RxJava delivers it as an error signal
        // instead of a list.
        String[] list = context.getAssets().list("message_sticker.classic.en.videochat");
        emitter.onNext(list);

        emitter.onComplete();
    }
}
