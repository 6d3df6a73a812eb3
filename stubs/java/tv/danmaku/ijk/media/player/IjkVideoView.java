/*
 * Stand-in for the video view of ijkplayer's sample (IjkVideoView; ijkplayer is native and not
 * served): a view that plays one path through an IjkMediaPlayer and hands its listeners the player.
 * start() before the player is prepared starts it once it is.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TableLayout;

public class IjkVideoView extends FrameLayout {
    private IMediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    /** The debug table the sample fills with player statistics; the stand-in has none to show. */
    public void setHudView(TableLayout hudView) {
    }

    public void setVideoPath(String path) {
        release();
        prepared = false;
        player = new IjkMediaPlayer();
        player.setOnCompletionListener(completionListener);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        player.setDataSource(path);
        player.prepareAsync();
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        }
        startWhenPrepared = true;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        startWhenPrepared = false;
    }

    public void stopPlayback() {
        release();
        startWhenPrepared = false;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
