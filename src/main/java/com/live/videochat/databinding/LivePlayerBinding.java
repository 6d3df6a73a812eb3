/*
 * Maps the player screen into typed public fields: video view, statistics table, cover image,
 * progress bar and lock container. Nothing is bound from data, so every change to these views goes
 * through the fields. The dirty flag exists only so that the first rebind and hasPendingBindings
 * behave as expected.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import tv.danmaku.ijk.media.player.IjkVideoView;

/**
 * Binding for layout/fragment_anchor_video_0 (R.layout.d3): one anchor video with its cover,
 * loading indicator, player statistics table and the unlock overlay's container.
 */
public final class LivePlayerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout mboundView0;
    public final IjkVideoView videoView;
    public final TableLayout hudView;
    public final ImageView coverView;
    public final ProgressBar loadingView;
    public final FrameLayout lockContainer;

    /**
     * All bits are set at first, so the binding stays pending until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1;

    private LivePlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots in tag order: the root at 0, then the video, table, cover, progress and lock
        // container at 1 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The cast relies on the layout holding an IjkVideoView at index 1; any other view type
        // throws ClassCastException during construction.
        this.videoView = (IjkVideoView) bindings[1];
        this.videoView.setTag(null);
        this.hudView = (TableLayout) bindings[2];
        this.hudView.setTag(null);
        this.coverView = (ImageView) bindings[3];
        this.coverView.setTag(null);
        this.loadingView = (ProgressBar) bindings[4];
        this.loadingView.setTag(null);
        this.lockContainer = (FrameLayout) bindings[5];
        // The tags only mark views for mapBindings, so each is cleared once the view is stored.
        this.lockContainer.setTag(null);
        setRootTag(root);
        // Queues the first rebind, which does no view work here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so each id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static LivePlayerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards the casts below: only a root tagged for this layout is accepted.
        if (!"layout/fragment_anchor_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LivePlayerBinding(bindingComponent, view);
    }
}
