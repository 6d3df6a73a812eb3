package com.live.videochat.module.chat.content.adapter.model.message;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

/**
 * 名片消息(发送和接收)
 */
public class ContactMessage extends BaseMessage {
    /** 名片名称 */
    public String name;
    /** 手机号码 */
    public String phone;

    /** 头像 */
    public String avatarUrl;
}
