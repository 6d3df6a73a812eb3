package com.live.videochat.module.chat.content.adapter.model.message;

import android.graphics.drawable.AnimationDrawable;

import com.live.videochat.module.chat.content.adapter.model.MediaMessage;

/**
 * 语音消息(发送和接收)
 */
public class VoiceMessage extends MediaMessage {
    /** 开始下载或播放的时间，默认 -1 */
    public long startTime = -1;

    /** 是否正在播放语音 */
    public boolean isPlaying = false;
    /** 播放的动画 */
    private AnimationDrawable animation = null;
}
