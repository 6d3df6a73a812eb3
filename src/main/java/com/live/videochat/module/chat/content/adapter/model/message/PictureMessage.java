/*
 * Picture message adding a second local path, a remote thumbnail URL, width and an original-image
 * flag to the inherited media fields.
 */
package com.live.videochat.module.chat.content.adapter.model.message;

import com.live.videochat.module.chat.content.adapter.model.MediaMessage;

/**
 * 图片消息(发送和接收)
 */
public class PictureMessage extends MediaMessage {
    public String localPath2;
    /** 多媒体文件的远程缩略图路径 */
    public String thumbUrl;

    /** 分辨率（宽度） */
    public int width = -1;
    /** 图片是否为原图 */
    public boolean isOriginal = false;
    /** 图片文件的尺寸 */
    private long fileSize = -1;
}
