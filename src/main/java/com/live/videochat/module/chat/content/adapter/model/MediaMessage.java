package com.live.videochat.module.chat.content.adapter.model;

/**
 * 多媒体类型消息实体
 */
public class MediaMessage extends BaseMessage {
    /** 多媒体文件标题 */
    public String content = null;
    /** 多媒体文件的文件名称 */
    public String fileName = null;
    /** 开始下载或播放的时间，默认 -1 */
    private long startTime = -1;
    /** 当前下载或播放的进度，默认 -1 */
    private int progress = -1;

    /** 多媒体文件的本地路径 */
    public String localPath = null;
    /** 多媒体文件的远程路径 */
    public String remoteUrl = null;
    /** 额外信息 */
    private String extra = null;
}
