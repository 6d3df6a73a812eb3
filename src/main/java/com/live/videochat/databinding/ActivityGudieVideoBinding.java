/*
 * Binds the guide-video layout's eight tagged views, the root frame and seven public views, to
 * slots 0 to 7 in layout order. With no variables and no observed fields, a binding pass only
 * resets the dirty flag. bind() checks the root's layout tag before building.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.ui.widgets.VideoView;

/**
 * Binding for layout/activity_gudie_video_0 (R.layout.a_): the new-user guide call with the
 * anchor's video, the local preview and the anchor's info.
 */
public final class ActivityGudieVideoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The view at slot 0, which is the root; it stays private and is reachable through the
     * binding's root.
     */
    private final FrameLayout mboundView0;
    public final VideoView videoView;
    public final FrameLayout videoContainer;
    public final ImageView coverImage;
    public final LinearLayout infoLayout;
    public final ImageView avatarImage;
    public final TextView descText;
    public final ImageView closeImage;

    private long mDirtyFlags = -1;

    private ActivityGudieVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each of the eight slots is filled from a view's binding tag, since there is no id table.
        // The casts below throw ClassCastException if a view's type in the layout changes.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.videoView = (VideoView) bindings[1];
        // Each tag is cleared after its view is mapped, which leaves setTag free for the screen's
        // own use.
        this.videoView.setTag(null);
        this.videoContainer = (FrameLayout) bindings[2];
        this.videoContainer.setTag(null);
        this.coverImage = (ImageView) bindings[3];
        this.coverImage.setTag(null);
        this.infoLayout = (LinearLayout) bindings[4];
        this.infoLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[5];
        this.avatarImage.setTag(null);
        this.descText = (TextView) bindings[6];
        this.descText.setTag(null);
        this.closeImage = (ImageView) bindings[7];
        this.closeImage.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and asks for a rebind; executeBindings then sets it back to 0.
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
        return false;
    }

    /**
     * Returns false because no observable field is watched, so no change ever triggers a rebind.
     */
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

    public static ActivityGudieVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a mismatched tag throws, and the message shows the tag found. For example, a
        // view inflated from activity_guide_0 fails here.
        if (!"layout/activity_gudie_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGudieVideoBinding(bindingComponent, view);
    }
}
