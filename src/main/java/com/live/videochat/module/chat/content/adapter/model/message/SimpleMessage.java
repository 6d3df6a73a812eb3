package com.live.videochat.module.chat.content.adapter.model.message;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

/**
 * 简单类型消息(发送和接收)
 */
public class SimpleMessage extends BaseMessage {
}
