/*
 * Shared state for chat list messages, linking a database Message to display fields such as type,
 * send status, times and read flag; equality rests only on messageId and type.
 */
package com.live.videochat.module.chat.content.adapter.model;

import co.weldania.core.dao.Message;

/**
 * 消息实体类的基类
 */
public class BaseMessage {
    /** 所属的数据库消息实体 */
    public Message chatMessage = null;

    /** 消息的 ID */
    public String messageId = null;
    /** 消息类型 */
    public MessageType type = MessageType.Nil;
    /** 发送状态 */
    public SendStatus sendStatus = SendStatus.Nil;
    /** 消息的发送者 */
    private String senderId = null;

    /** 是否草稿 */
    private boolean isDraft = false;
    /** 是否隐藏 */
    private boolean isHidden = false;

    /** 消息的创建时间 */
    public long createTime = -1;
    /** 消息的更新时间 */
    public long updateTime = -1;
    /** 是否在界面上显示消息时间 */
    public boolean isTimeShown = false;

    /** 是否已读 */
    public boolean isRead = false;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() rather than instanceof keeps subclasses apart: a TextMessage and a
        // VideoMessage with the same id and type are unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseMessage other = (BaseMessage) obj;
        if (!(null != messageId ? messageId.equals(other.messageId) : null == other.messageId)) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal messages share a hash; a null
        // id counts as 0, giving 31 * 0 + type.hashCode().
        int result = null != messageId ? messageId.hashCode() : 0;
        result = 31 * result + (null != type ? type.hashCode() : 0);
        return result;
    }
}
