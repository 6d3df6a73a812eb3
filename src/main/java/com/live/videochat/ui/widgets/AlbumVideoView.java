/*
 * Specializes AlbumViewBase into a video album whose items carry AnchorVideoInfo. It supplies the
 * video title, the video item layout and action list, the add-video icon and a limit of nine.
 * Thumbnails load from the URL given to addBitmap, and the cover and lock views are toggled as the
 * base class orders items. The view action opens VideoActivity for the tapped item.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import co.weldania.core.types.AnchorVideoInfo;

import com.live.videochat.databinding.AlbumVideoItemBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.mine.VideoActivity;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

public class AlbumVideoView extends AlbumViewBase<AlbumVideoItemBinding, AnchorVideoInfo> {

    public AlbumVideoView(Context context) {
        super(context);
    }

    public AlbumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumVideoView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getTitleRes() {
        return R.string.video_album_title;
    }

    @Override
    protected int getItemViewRes() {
        return R.layout.album_video_item;
    }

    @Override
    protected int getItemArrayRes() {
        return R.array.video_item_actions;
    }

    @Override
    protected int getMaxCount() {
        // Once nine items are added, the base class hides the add button and the count reads
        // (9/9). addBitmap itself does not refuse more.
        return 9;
    }

    @Override
    protected void setAddButtonResource(AlbumVideoItemBinding binding) {
        binding.imageView.setImageResource(R.drawable.ic_add_video);
    }

    @Override
    protected void setItemBitmap(AlbumVideoItemBinding binding, String url) {
        ImageLoader.loadImage(binding.imageView, url);
    }

    @Override
    protected void setCoverVisible(AlbumVideoItemBinding binding, boolean visible) {
        binding.coverView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void setLockVisible(AlbumVideoItemBinding binding, boolean visible) {
        binding.lockView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void viewItem(View itemView, AnchorVideoInfo s) {
        // The item is the tag that addBitmap attached, and it is passed with the current session
        // user's jid and this page name.
        VideoActivity.launch(getContext(), s, SessionManager.getInstance().getUserInfo().jid, PageNames.userEditViewerFragment);
    }
}
