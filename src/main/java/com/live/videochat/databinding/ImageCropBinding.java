/*
 * Connects the image-crop screen's back and confirm buttons to an ImageCropActivity. The
 * constructor creates two generated click listeners with source ids 1 and 2, and executeBindings
 * attaches them when bit 2 is set. Clicks route back through _internalCallbackOnClick, which reads
 * whatever activity is stored at click time. setActivity can therefore be called before or after
 * the listeners are attached.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.live.videochat.module.camera.CropView;
import com.live.videochat.module.camera.ImageCropActivity;
import com.meet.videochat.R;

public final class ImageCropBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private ImageCropActivity activity;
    /**
     * Carries source id 2; it is created once and reused on every attach.
     */
    private final View.OnClickListener confirmListener;
    private final View.OnClickListener backListener;
    private long dirtyFlags = -1l;
    public final ImageView backButton;
    public final ImageView confirmButton;
    public final CropView cropView;
    public final ImageView photoView;
    private final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(R.id.i9, 3);
        viewIdMap.put(R.id.nk, 4);
    }

    private ImageCropBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 the back button and 2 the confirm button, both found by
        // binding tag, and 3 and 4 come from viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.confirmButton = (ImageView) bindings[2];
        this.confirmButton.setTag(null);
        this.cropView = (CropView) bindings[4];
        this.photoView = (ImageView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source ids 2 and 1 are the values _internalCallbackOnClick switches on to tell the two
        // buttons apart.
        this.confirmListener = new OnClickListener(this, 2);
        this.backListener = new OnClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 2l;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                setActivity((ImageCropActivity) variable);
                return variableSet;
            default:
                return false;
        }
    }

    /**
     * Only stores the activity and sets bit 1; listeners read this field when clicked, so nothing
     * needs re-attaching.
     */
    public final void setActivity(ImageCropActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 1l;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int aFlag, Object oldValue, int displayAlsoId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // click listeners are attached only on the initial full rebind
        if ((dirtyFlags & 2) != 0) {
            this.backButton.setOnClickListener(this.backListener);
            this.confirmButton.setOnClickListener(this.confirmListener);
        }
    }

    /**
     * Dispatches by source id: 1 finishes the activity and 2 calls confirm. If no activity has
     * been set the click is ignored, and any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Stays true while the activity is present and becomes false when it is null, which gates
        // the calls below.
        boolean activityJavaLangObjectNull = true;
        ImageCropActivity imageCropActivity;
        switch (sourceId) {
            case 1:
                imageCropActivity = this.activity;
                if (imageCropActivity == null) {
                    activityJavaLangObjectNull = false;
                }
                if (activityJavaLangObjectNull) {
                    imageCropActivity.finish();
                    return;
                }
                return;
            case 2:
                imageCropActivity = this.activity;
                if (imageCropActivity == null) {
                    activityJavaLangObjectNull = false;
                }
                if (activityJavaLangObjectNull) {
                    imageCropActivity.confirm();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static ImageCropBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with the crop layout is accepted; any other tag throws a
        // RuntimeException.
        if ("layout/image_crop_layout_0".equals(view.getTag())) {
            return new ImageCropBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
