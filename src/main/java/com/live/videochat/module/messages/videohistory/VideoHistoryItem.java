package com.live.videochat.module.messages.videohistory;

import co.weldania.core.dao.User;
import co.weldania.core.dao.VideoHistoryInfo;

/**
 * Row model: a history record, its user, and whether that user is VIP.
 */
public final class VideoHistoryItem {
    public VideoHistoryInfo info;
    public boolean isVip = false;
    public User user;
}
