/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, which is native and
 * not served): the player interface and the listeners the app registers.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /** onInfo: the first video frame has been rendered. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void setDataSource(String path);

    void prepareAsync();

    void start();

    void pause();

    void release();

    void setLooping(boolean looping);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
