/*
 * Shows a read-only grid of images from a list of paths, three square cells per row, inside the
 * album container layout with its count text hidden. setData clears the flexbox and calls
 * addBitmap once per path, and each cell forwards taps, with its position, to the listener set
 * through setOnItemClickListener.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.live.videochat.databinding.AlbumContainerBinding;
import com.live.videochat.databinding.AlbumSimpleItemBinding;
import com.live.videochat.utility.ImageLoader;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class AlbumSimpleView extends FrameLayout {
    private static final int COLUMNS = 3;
    private static final int MARGIN = 8;
    private AlbumContainerBinding mBinding;
    private int mMargin;
    private int mSize;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public AlbumSimpleView(Context context) {
        this(context, null);
    }

    public AlbumSimpleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumSimpleView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int screenWidth = UIHelper.getScreenWidth(context);
        mMargin = DensityUtil.dp2px(MARGIN);
        // Cell side in pixels. For example, a 1080 px screen with mMargin at 24 px gives (1080 -
        // 24 * 4 * 2) / 3 = 296, and three cells with 24 px on each side then take 1032 px.
        mSize = (screenWidth - mMargin * (COLUMNS + 1) * 2) / COLUMNS;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.album_container, this, true);
        mBinding.titleText.setText(R.string.video_album_title);
        mBinding.countText.setVisibility(GONE);
    }

    public void setData(List<String> dataList) {
        // Clearing first makes repeated calls replace the grid instead of appending to it, and an
        // empty list leaves the grid empty.
        mBinding.flexbox.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            addBitmap(dataList.get(i), i);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void addBitmap(String path, final int position) {
        AlbumSimpleItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.album_simple_item, null, false);
        ImageLoader.loadImage(binding.imageView, path);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(mSize, mSize);
        params.setMargins(mMargin, mMargin, mMargin, mMargin);

        final View itemView = binding.getRoot();
        // The listener is read at tap time, so it can be set after setData, and taps made while it
        // is null are ignored.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Passes null as the AdapterView and 0 as the id. The position is whatever the
                    // caller gave addBitmap, which matches the list index when the call comes from
                    // setData.
                    mOnItemClickListener.onItemClick(null, itemView, position, 0);
                }
            }
        });
        mBinding.flexbox.addView(itemView, params);
    }
}
