/*
 * Loads an animation file into a view in two hops. A worker thread decodes the whole file with
 * FrameSequence, then mainHandler moves to the main thread to attach and start the drawable, and
 * the callback hears the outcome there. init must run once before any into, since into posts
 * through the handler that init makes.
 */
package com.zenralix.media.anim.player;

import android.content.Context;
import android.os.Handler;
import android.support.rastermill.FrameSequence;
import android.widget.ImageView;

import com.zenralix.media.anim.player.callback.AnimLoadCallback;
import com.zenralix.media.anim.player.drawable.AnimDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animation file (animated WebP or GIF) in an ImageView: load(file, callback).into(view)
 * decodes it off the main thread, then shows and starts it.
 */
public final class AnimPlayer {
    /**
     * Shared by every request and made once by init on the main looper.
     */
    private static Handler mainHandler;

    private AnimPlayer() {
    }

    public static void init(Context context) {
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }
    }

    public static Request load(File file, AnimLoadCallback callback) {
        return new Request(file, callback);
    }

    public static final class Request {
        private final File file;
        private final AnimLoadCallback callback;

        Request(File file, AnimLoadCallback callback) {
            this.file = file;
            this.callback = callback;
        }

        /**
         * Each call starts its own thread, and the view is set only from the main thread.
         */
        public void into(final ImageView view) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FrameSequence sequence = null;
                    try (InputStream in = new FileInputStream(file)) {
                        sequence = FrameSequence.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final FrameSequence decoded = sequence;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (decoded == null) {
                                callback.onError();
                                return;
                            }
                            AnimDrawable drawable = new AnimDrawable(decoded);
                            view.setImageDrawable(drawable);
                            callback.onLoaded(drawable);
                            // Started after onLoaded, so a loop count or listener set there takes
                            // effect from the first frame.
                            drawable.start();
                        }
                    });
                }
            }, "AnimPlayer").start();
        }
    }
}
