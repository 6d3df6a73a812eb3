package com.live.videochat.module.messages.videohistory;

import co.weldania.core.dao.User;
import co.weldania.core.dao.VideoHistoryInfo;

/**
 * Row model: a history record, its user, and selected, which the item view treats as the VIP flag.
 */
public final class VideoHistoryItem {
    public VideoHistoryInfo info;
    public boolean selected = false;
    public User user;
}
