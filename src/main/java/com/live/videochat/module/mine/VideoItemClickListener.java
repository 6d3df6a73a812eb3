/*
 * Item click handler for the private-video album view. videos is the list from
 * PrivateVideosCallback, whose order matches the thumbnails shown.
 */
package com.live.videochat.module.mine;

import android.view.View;
import android.widget.AdapterView;

import co.weldania.core.types.AnchorVideoInfo;

import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;

import java.util.List;

/**
 * Opens the tapped private video and reports the click with the video's URL.
 */
final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final PrivateVideosCallback callback;
    final List videos;

    VideoItemClickListener(PrivateVideosCallback privateVideosCallback, List list) {
        callback = privateVideosCallback;
        videos = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes straight into videos; this works only while the album data holds
        // one item per video in the same order.
        final AnchorVideoInfo item = (AnchorVideoInfo) videos.get(i);
        VideoActivity.launch(callback.fragment.getActivity(), item, callback.fragment.targetJid, PageNames.userDetailAnchorFragment);
        EventTracker.reportDetailsPrivatePlay(callback.fragment.targetJid, item.videoUrl);
    }
}
