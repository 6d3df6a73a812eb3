package com.live.videochat.module.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.weldania.core.types.AnchorVideoInfo;
import com.live.videochat.module.live.call.PrivateVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One PrivateVideoFragment per entry in videos. Callers change videos directly and must notify the
 * adapter afterwards.
 */
public final class VideoPagerAdapter extends FragmentStatePagerAdapter {
  public List<AnchorVideoInfo> videos = new ArrayList<>();
  private String tag;

  @Override public final Fragment getItem(int position) {
    // Every page gets the same tag and the source "star_video".
    return PrivateVideoFragment.newInstance(videos.get(position), tag, "star_video");
  }

  public VideoPagerAdapter(FragmentManager fm, String tag) {
    super(fm);
    this.tag = tag;
  }

  @Override public final int getCount() {
    return videos.size();
  }

  // A page whose state is free is kept; any other page is recreated.
  @Override public final int getItemPosition(Object object) {
    // The cast assumes every page came from getItem. A null presenter or video counts as not
    // free; a public video is free.
    PrivateVideoFragment f = (PrivateVideoFragment) object;
    boolean free = f.presenter != null && f.presenter.videoInfo != null && f.presenter.videoInfo.isPublic;
    if (free) {
      return POSITION_UNCHANGED;
    }
    return POSITION_NONE;
  }
}
