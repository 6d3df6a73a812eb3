package com.live.videochat.module.chat.session.voice;

/**
 * Hears how a voice recording ends on its own.
 */
public interface TalkListener {

    /**
     * The longest recording time is reached: the recording is to be stopped and sent now.
     */
    void onTalkStart();

    /**
     * The recorder could not record.
     */
    void onCancel();
}
