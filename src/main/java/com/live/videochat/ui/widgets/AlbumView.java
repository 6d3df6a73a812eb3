/*
 * Specializes AlbumViewBase into a photo album whose item data are plain strings. It keeps the
 * base default title and supplies the photo item layout and action list, the add-photo icon and a
 * limit of five. The first photo gets a cover mark and no lock is toggled, and the view action
 * opens DisplayPictureActivity.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.live.videochat.databinding.AlbumPhotoItemBinding;
import com.live.videochat.module.display.DisplayPictureActivity;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

public class AlbumView extends AlbumViewBase<AlbumPhotoItemBinding, String> {

    public AlbumView(Context context) {
        super(context);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getItemViewRes() {
        return R.layout.album_photo_item;
    }

    @Override
    protected int getItemArrayRes() {
        return R.array.photo_item_actions;
    }

    @Override
    protected int getMaxCount() {
        return 5;
    }

    @Override
    protected void setAddButtonResource(AlbumPhotoItemBinding binding) {
        binding.imageView.setImageResource(R.drawable.ic_add_photo);
    }

    @Override
    protected void setItemBitmap(AlbumPhotoItemBinding binding, String url) {
        ImageLoader.loadImage(binding.imageView, url);
    }

    @Override
    protected void setCoverVisible(AlbumPhotoItemBinding binding, boolean visible) {
        binding.coverView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Left empty, so photo items get no lock toggling even though the base class calls this on
     * every reorder.
     */
    @Override
    protected void setLockVisible(AlbumPhotoItemBinding binding, boolean visible) {
    }

    @Override
    protected void viewItem(View itemView, String s) {
        // The string here is the tag that was given to addBitmap, which need not be the URL it
        // loaded.
        DisplayPictureActivity.show(getContext(), itemView, "message_picture", s);
    }
}
