package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.player.IjkVideoView;

/**
 * The app's video view (login background, guide video): plays one path through ijkplayer.
 */
public class VideoView extends IjkVideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
