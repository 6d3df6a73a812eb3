/*
 * Fills the anchor fragment's album view with the thumbnails of the returned private videos. It
 * then attaches a VideoItemClickListener that holds the same video list, so clicks can be resolved
 * back to videos.
 */
package com.live.videochat.module.mine;

import android.view.View;

import co.weldania.core.types.AnchorVideoInfo;

import com.live.videochat.module.api.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播加载私密视频的回调
 */

final class PrivateVideosCallback implements ApiCallback {
    final AnchorDetailFragment fragment;

    PrivateVideosCallback(AnchorDetailFragment anchorDetailFragment) {
        fragment = anchorDetailFragment;
    }

    @Override
    public final void onSuccess(Object data) {
        // Each entry's thumbnail becomes one album item, in the same order. That way a clicked
        // position indexes straight into videos.
        final List<AnchorVideoInfo> videos = (List<AnchorVideoInfo>) data;
        List<String> albums = new ArrayList<>();
        for (AnchorVideoInfo info : videos) {
            albums.add(info.thumbUrl);
        }
        // An empty result hides the album view, but the empty data and the listener are still set.
        this.fragment.binding.albumView.setVisibility(albums.size() > 0 ? View.VISIBLE : View.GONE);
        this.fragment.binding.albumView.setData(albums);
        this.fragment.binding.albumView.setOnItemClickListener(new VideoItemClickListener(this, videos));
    }

    @Override
    public final void onFail(String msg) {

    }
}
