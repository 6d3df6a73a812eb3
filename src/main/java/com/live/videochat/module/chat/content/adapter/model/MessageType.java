/*
 * Chat list row kinds, each pairing a numeric index with the direction it flows; received and sent
 * forms of one kind share a tens value and end in 1 and 2, e.g. ReceivedGift 71 and SentGift 72,
 * while Nil, SystemInfo, Divider and Load have no direction.
 */
package com.live.videochat.module.chat.content.adapter.model;

/**
 * 消息类型(左 --- 收的，右 --- 发的)
 */
public enum MessageType {
    /** 空类型 */
    Nil(0, MessageDirection.DirectionNone),
    /** 文字消息 */
    ReceivedText(11, MessageDirection.DirectionReceive),
    SentText(12, MessageDirection.DirectionSend),
    /** 语音消息 */
    ReceivedVoice(21, MessageDirection.DirectionReceive),
    SentVoice(22, MessageDirection.DirectionSend),
    /** 视频通话消息 */
    ReceivedVideoCall(31, MessageDirection.DirectionReceive),
    SentVideoCall(32, MessageDirection.DirectionSend),
    /** 图片消息 */
    ReceivedPicture(41, MessageDirection.DirectionReceive),
    SentPicture(42, MessageDirection.DirectionSend),
    /** 短视频 */
    ReceivedShortVideo(51, MessageDirection.DirectionReceive),
    SentShortVideo(52, MessageDirection.DirectionSend),
    /** 动态表情 */
    ReceivedSticker(61, MessageDirection.DirectionReceive),
    SentSticker(62, MessageDirection.DirectionSend),
    /** 礼物 */
    ReceivedGift(71, MessageDirection.DirectionReceive),
    SentGift(72, MessageDirection.DirectionSend),
    /** 互相关系的消息 */
    ReceivedFriendShip(101, MessageDirection.DirectionReceive),
    SentFriendShip(102, MessageDirection.DirectionSend),
    /** 系统消息 */
    SystemInfo(103, MessageDirection.DirectionNone),

    /** 分隔条 */
    Divider(201, MessageDirection.DirectionNone),
    /** 加载更多的会话消息 */
    Load(301, MessageDirection.DirectionNone);

    /** 消息类型的 index */
    public int index = 0;
    private MessageDirection messageDirection = MessageDirection.DirectionNone;

    /**
     * Both values come from the constant's declaration and are set once here.
     */
    MessageType(int index, MessageDirection messageDirection) {
        this.index = index;
        this.messageDirection = messageDirection;
    }

    /**
     * These int copies of the indexes are compile-time constants, so unlike the index field they
     * can be used as switch case labels.
     */
    public static final int RECEIVER_TEXT = 11;
    public static final int SEND_TEXT = 12;
    public static final int RECEIVER_VOICE = 21;
    public static final int SEND_VOICE = 22;
    public static final int RECEIVER_VIDEO_CALL = 31;
    public static final int SEND_VIDEO_CALL = 32;
    public static final int RECEIVER_PICTURE = 41;
    public static final int SEND_PICTURE = 42;
    /**
     * VIDEO here matches the short-video indexes 51 and 52, not the video-call ones 31 and 32.
     */
    public static final int RECEIVER_VIDEO = 51;
    public static final int SEND_VIDEO = 52;
    public static final int RECEIVER_STICKER = 61;
    public static final int SEND_STICKER = 62;
    public static final int RECEIVER_GIFT = 71;
    public static final int SEND_GIFT = 72;

    /**
     * No int copies exist for Nil, FriendShip or SystemInfo.
     */
    public static final int MESSAGE_DIVIDE = 201;
    public static final int MESSAGE_LOAD = 301;
}
