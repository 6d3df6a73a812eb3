package com.live.videochat.module.chat.content.adapter.model.message;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

/**
 * 带时长的消息
 */
public class DurationMessage extends BaseMessage {
    /** 开始下载或播放的时间，默认 -1 */
    public long startTime = -1;
    /** 时长 */
    public int duration;
}
