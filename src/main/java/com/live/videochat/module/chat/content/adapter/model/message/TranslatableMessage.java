package com.live.videochat.module.chat.content.adapter.model.message;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

/**
 * 可翻译的多媒体消息
 */
public class TranslatableMessage extends BaseMessage {
    /** 多媒体文件标题 */
    public String title;
    /** 多媒体时长 */
    public int duration;

    /** 多媒体文件的本地路径 */
    public String localPath;
    /** 多媒体文件的远程路径 */
    public String url;
    /** 小图远程路径 */
    public String thumbUrl;


    /** 是否已下载完成 */
    public boolean isDownloaded;

    /** 已翻译或正在翻译的文字消息 */
    public String translatedText = null;
    /** 默认为未翻译状态 */
    public TranslateState translateState = TranslateState.NoTranslate;
}
