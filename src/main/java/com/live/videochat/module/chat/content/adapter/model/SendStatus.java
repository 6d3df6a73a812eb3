package com.live.videochat.module.chat.content.adapter.model;

/**
 * 消息的发送和接收状态
 */
public enum SendStatus {
    /** 未设置 */
    Nil,

    /** 消息发送中 */
    Sending,
    /** 消息发送失败 */
    SendFailed,
    /** 消息发送成功 */
    SendSuccess,
    /** 对方已读 */
    SendUserRead,

    /** 接收到消息 */
    ReceiveSuccess
}
