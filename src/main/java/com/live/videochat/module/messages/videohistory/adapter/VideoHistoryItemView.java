/*
 * Draws one call-history row: an avatar badge and name color for VIP peers, the start time, and a
 * duration or status text chosen by call type and session role. Clicks and long presses go to the
 * ThreadActionListener given at construction. bindData reattaches both listeners on every bind so
 * that they capture the current item.
 */
package com.live.videochat.module.messages.videohistory.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.live.videochat.databinding.ItemVideoHistoryBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.messages.listener.ThreadActionListener;
import com.live.videochat.module.messages.videohistory.VideoHistoryItem;
import com.live.videochat.support.mvvm.utility.MvvmUtils;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoHistoryItemView extends FrameLayout {
    protected ItemVideoHistoryBinding mDataBinding;
    private ThreadActionListener onMessageClickActionListener;

    private void init(ThreadActionListener threadActionListener) {
        this.onMessageClickActionListener = threadActionListener;
        // Width -1 fills the parent, and the height comes from MvvmUtils so that all rows share
        // it.
        setLayoutParams(new SmartRefreshLayout.LayoutParams(-1, MvvmUtils.getInstance().getItemHeight()));
        // Inflated with attach set to true, so the layout becomes this FrameLayout's child.
        this.mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ee, this, true);
    }

    public VideoHistoryItemView(Context context, ThreadActionListener threadActionListener) {
        super(context);
        init(threadActionListener);
    }

    public void bindData(final VideoHistoryItem videoHistoryItem) {
        this.mDataBinding.setVideoHistory(videoHistoryItem);
        int videoType = videoHistoryItem.info.getVideoType();
        boolean isVipAccount = videoHistoryItem.isVip;
        // Both branches set the avatar visibility and the name color, so a recycled view never
        // keeps the previous row's VIP look.
        this.mDataBinding.avatar.setVisibility(isVipAccount ? View.VISIBLE : View.GONE);
        this.mDataBinding.name.setTextColor(getContext().getResources().getColor(isVipAccount ? R.color.ec : R.color.e1));
        this.mDataBinding.time.setText(TimeFormatter.format(videoHistoryItem.info.getVideoStartTime(), TimeFormatter.DEFAULT_FORMAT));
        this.mDataBinding.root.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (VideoHistoryItemView.this.onMessageClickActionListener != null) {
                    // Passes the VideoHistoryInfo, which is the type the fragment's onItemClick
                    // checks for.
                    VideoHistoryItemView.this.onMessageClickActionListener.onItemClick(videoHistoryItem.info);
                }
            }
        });
        this.mDataBinding.root.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                if (VideoHistoryItemView.this.onMessageClickActionListener != null) {
                    // Passes the whole item and the row root. The fragment casts the item back to
                    // remove it, and it anchors the popup to the root and disables it.
                    VideoHistoryItemView.this.onMessageClickActionListener.onItemLongClick(videoHistoryItem, VideoHistoryItemView.this.mDataBinding.root);
                }
                // Returning true consumes the long press so that the plain click does not also
                // fire.
                return true;
            }
        });
        // The role is read from the session on every bind. Role 1 gets its own text for types 3
        // and 4.
        if (SessionManager.getInstance().getUserInfo().role == 1) {
            switch (videoType) {
                case 1:
                case 2:
                    // The duration is the absolute gap between start and end, so their order does
                    // not matter. For example, start 5000 and end 8000 pass 3000 to
                    // formatDuration.
                    this.mDataBinding.duration.setText(getContext().getResources().getString(R.string.dq) + TimeFormatter.formatDuration(Math.abs(videoHistoryItem.info.getVideoStartTime() - videoHistoryItem.info.getVideoEndTime())));
                    this.mDataBinding.duration.setTextColor(getContext().getResources().getColor(R.color.e7));
                    return;
                case 3:
                case 4:
                    // For role 1, types 3 and 4 share one text and one color.
                    this.mDataBinding.duration.setText(getContext().getResources().getString(R.string.ih));
                    this.mDataBinding.duration.setTextColor(getContext().getResources().getColor(R.color.aq));
                    return;
                // Any other type sets nothing on the duration view.
                default:
                    return;
            }
        }
        // For other roles, types 1 and 2 match the role 1 case, while types 3 and 4 each get their
        // own text in the same color.
        switch (videoType) {
            case 1:
            case 2:
                this.mDataBinding.duration.setText(getContext().getResources().getString(R.string.dq) + TimeFormatter.formatDuration(Math.abs(videoHistoryItem.info.getVideoStartTime() - videoHistoryItem.info.getVideoEndTime())));
                this.mDataBinding.duration.setTextColor(getContext().getResources().getColor(R.color.e7));
                return;
            case 3:
                this.mDataBinding.duration.setText(getContext().getResources().getString(R.string.ip));
                this.mDataBinding.duration.setTextColor(getContext().getResources().getColor(R.color.e7));
                return;
            case 4:
                this.mDataBinding.duration.setText(getContext().getResources().getString(R.string.cy));
                this.mDataBinding.duration.setTextColor(getContext().getResources().getColor(R.color.e7));
                return;
            default:
                return;
        }
    }
}
