/*
 * Stand-in for ijkplayer's IjkMediaPlayer (native, not served). It decodes nothing: it reads the
 * source's duration with MediaMetadataRetriever, reports prepared, the first rendered frame once
 * playback starts, and completion when the duration has played (or restarts when looping). Events
 * arrive on the main looper, as ijkplayer delivers them.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Playback is only a timer: start() schedules the completion runnable for the time left, pause()
 * adds the elapsed time to positionMs and cancels it, and release() drops every pending callback.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private long durationMs;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean firstFrameShown;
    /** Playback position when paused, and the clock time playback last (re)started at. */
    private long positionMs;
    private long startedAt;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            positionMs = 0;
            if (looping) {
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(this, durationMs);
            } else {
                playing = false;
                if (completionListener != null) {
                    completionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        }
    };

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        // The duration is read on the calling thread, so this stub's prepareAsync blocks while the
        // source is opened, unlike ijkplayer, whose prepareAsync returns at once and prepares in
        // the background.
        durationMs = readDuration(path);
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    private static long readDuration(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path.startsWith("file://") ? path.substring("file://".length()) : path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        // a source whose length could not be read plays on without completing
        if (durationMs > 0) {
            handler.postDelayed(completion, Math.max(0, durationMs - positionMs));
        }
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (infoListener != null) {
                        infoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (playing) {
            playing = false;
            positionMs += SystemClock.uptimeMillis() - startedAt;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void release() {
        playing = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }
}
