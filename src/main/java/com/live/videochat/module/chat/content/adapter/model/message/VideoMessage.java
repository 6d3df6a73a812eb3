package com.live.videochat.module.chat.content.adapter.model.message;

import com.live.videochat.module.chat.content.adapter.model.MediaMessage;

/**
 * 无附加字段的多媒体消息(发送和接收)
 */
public class VideoMessage extends MediaMessage {
}
