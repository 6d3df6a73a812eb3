/*
 * Binds one video-history row. setVideoHistory or setVariable stores a VideoHistoryItem, and
 * executeBindings() reads its user field to load the avatar URL into the private thumbnail and put
 * the name into the name TextView. Bit 1 marks a new item and bit 2 a full invalidation, and
 * either one makes the next pass rebind both views. The public avatar, duration and time views are
 * found by id and are not touched here.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.weldania.core.dao.User;

import com.live.videochat.module.messages.videohistory.VideoHistoryItem;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class ItemVideoHistoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatar;
    public final TextView duration;
    public final TextView name;
    public final FrameLayout root;
    public final TextView time;
    private long mDirtyFlags = -1;
    /**
     * Slot 1 holds this RoundedImageView, which receives the avatar URL. The public avatar
     * ImageView in slot 3 is a different view.
     */
    private final RoundedImageView thumbnail;
    private VideoHistoryItem videoHistory;

    static {
        // These ids fill slots 3 to 5. Slot 0 is the root and slots 1 and 2 are the tagged
        // thumbnail and name, so there are 6 slots in all.
        sViewsWithIds.put(R.id.o6, 3);
        sViewsWithIds.put(R.id.oo, 4);
        sViewsWithIds.put(R.id.op, 5);
    }

    private ItemVideoHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[3];
        this.duration = (TextView) bindings[4];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.time = (TextView) bindings[5];
        this.thumbnail = (RoundedImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 forces the first executeBindings() to push values even with no item set.
            // Thumbnail then gets a null URL and name gets null.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public static ItemVideoHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_video_history_0".equals(view.getTag())) {
            return new ItemVideoHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 30 is the only accepted variable. A value that is not a VideoHistoryItem fails
            // the cast.
            case 30:
                setVideoHistory((VideoHistoryItem) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setVideoHistory(VideoHistoryItem videoHistory) {
        this.videoHistory = videoHistory;
        synchronized (this) {
            // OR keeps a pending bit 2, so a single pass covers both the new item and any earlier
            // invalidation.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected final void executeBindings() {
        long dirtyFlags;
        VideoHistoryItem videoHistory;
        User userUser = null;
        String userGetName = null;
        String userGetAvatarURL = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        videoHistory = this.videoHistory;
        if ((dirtyFlags & 3) != 0) {
            // Two null checks guard the chain: a null item and an item whose user is null both
            // leave the name and URL null. Example: an item whose user returns name n and avatar
            // URL u yields loadImage(thumbnail, u) and setText(name, n).
            if (videoHistory != null) {
                userUser = videoHistory.user;
            }
            if (userUser != null) {
                userGetName = userUser.getName();
                userGetAvatarURL = userUser.getAvatarURL();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // loadImage is passed the URL even when it is null, so clearing the item still reaches
            // the adapter.
            ImageBindingAdapter.loadImage(this.thumbnail, userGetAvatarURL);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, userGetName);
        }
    }
}
