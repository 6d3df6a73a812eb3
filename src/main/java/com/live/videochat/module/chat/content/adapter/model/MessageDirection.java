package com.live.videochat.module.chat.content.adapter.model;

/**
 * 定义消息流动方向
 */
public enum MessageDirection {
    /** 发送消息 */
    DirectionSend,
    /** 接收消息 */
    DirectionReceive,
    /** 非收发消息 */
    DirectionNone
}
