/*
 * Callbacks for live-room events: anchor id changes, leaving the room, loaded anchor videos and
 * user profile, and microphone on or off.
 */
package com.live.videochat.module.live.view;

import co.weldania.core.types.AnchorVideoInfo;

import com.live.videochat.model.UserProfile;

import java.util.List;

public interface LiveRoomListener {
    void onAnchorIdChanged(long anchorId);

    void onLeaveRoom();

    void onAnchorVideosLoaded(List<AnchorVideoInfo> anchorVideoInfos);

    void onMicStateChanged(boolean on);

    void onUserProfileLoaded(UserProfile userProfile);
}
