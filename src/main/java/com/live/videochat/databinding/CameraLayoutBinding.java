/*
 * Binds the camera screen layout to a CameraActivity and a video-mode flag. Each setter raises its
 * own dirty bit under the instance lock and asks for a rebind. executeBindings later takes and
 * clears all bits at once and updates only what they cover: the hint text when the mode bit or the
 * full-bind bit (0x4) is set, and the three click listeners only on a full bind. Clicks come back
 * through _internalCallbackOnClick with the id each listener got in the constructor. They act on
 * whatever activity is set at that moment. Instances are made only by bind, which checks the root
 * view's tag first.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.live.videochat.module.camera.CameraActivity;
import com.live.videochat.module.camera.CaptureButton;
import com.meet.videochat.R;

public final class CameraLayoutBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 13 takes the activity and id 22 the video-mode flag. Any other id returns
        // false, so the caller can tell the variable was not handled here.
        boolean variableSet = true;
        switch (variableId) {
            case 13 :
                setActivity((CameraActivity) variable);
                break;
            case 22 :
                // The cast unboxes the value, so passing null for id 22 throws
                // NullPointerException instead of storing a value.
                setVideoMode((boolean) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }
    public void setActivity(CameraActivity Activity) {
        this.activity = Activity;
        // The bit is raised under the same lock that executeBindings() uses to take and clear the
        // bits. A change made during a pass is therefore kept for the next pass.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setVideoMode(boolean VideoMode) {
        this.videoMode = VideoMode;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidate replaces every pending bit with 0x4 alone. 0x4 passes both the 0x6
            // mask used for the hint text and the 0x4 mask used for the listeners, so everything
            // is rebound.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any raised bit counts as pending, including bits set by a setter since the last
            // pass.
            return dirtyFlags != 0;
        }
    }

    private CameraLayoutBinding(android.databinding.DataBindingComponent bindingComponent1, View root) {
        super(bindingComponent1, root, 0);
        // mapBindings fills an 8-slot array. Views tagged in the layout land at their tag index,
        // and the three ids in sViewsWithIds land at slots 5, 6 and 7.
        final Object[] bindings = mapBindings(bindingComponent1, root, 8, sIncludes, sViewsWithIds);
        this.switchButton = (android.widget.ImageView) bindings[2];
        // Views found by tag have the tag cleared once mapped. The ones found by id (preview,
        // capture button, container) are left as they are.
        this.switchButton.setTag(null);
        this.previewView = (android.view.SurfaceView) bindings[5];
        this.captureButton = (CaptureButton) bindings[6];
        this.stickerButton = (android.widget.ImageView) bindings[1];
        this.stickerButton.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[7];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[4];
        this.backButton.setTag(null);
        this.hintText = (android.widget.TextView) bindings[3];
        this.hintText.setTag(null);
        setRootTag(root);
        // The ids 1 to 3 given here are the sourceId values switched on in
        // _internalCallbackOnClick.
        finishListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        flipListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        stickerListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        synchronized(this) {
            // Setting only 0x4 makes the first pass a full bind. It also replaces the -1 the field
            // starts with.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String hintTextAndroidString = null;
        // videoMode is read once, so the hint chosen below matches a single value even if
        // setVideoMode runs during the pass.
        boolean videoMode = this.videoMode;

        // The 0x6 mask covers the mode bit and the full-bind bit. After setVideoMode(true) the
        // flags are 0x2, 0x2 & 0x6 is nonzero, and the hint comes from string ct. A setActivity
        // call alone (0x1) leaves the hint untouched.
        if ((dirtyFlags & 0x6L) != 0) {
                if((dirtyFlags & 0x6L) != 0) {
                    if(videoMode) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            if(videoMode) {
                    hintTextAndroidString = hintText.getResources().getString(R.string.ct);
            }
            else {
                    hintTextAndroidString = hintText.getResources().getString(R.string.cs);
            }
        }

        // Listeners are attached only on the initial full bind
        if ((dirtyFlags & 0x4L) != 0) {
            this.switchButton.setOnClickListener(flipListener);
            this.stickerButton.setOnClickListener(stickerListener);
            this.backButton.setOnClickListener(finishListener);
        }
        // The text is written only under the same mask that computed it, so the hint view never
        // receives the null initial value.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, hintTextAndroidString);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The activity is read once, so every branch sees the same object. With no activity set,
        // each click does nothing.
        final com.live.videochat.module.camera.CameraActivity activity = this.activity;
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) == (null);

        switch(sourceId) {
            case 1: {
                if(!activityJavaLangObjectNull) {

                    activity.showStickerPanel();
                }
                break;
            }
            case 3: {
                if(!activityJavaLangObjectNull) {

                    activity.finish();
                }
                break;
            }
            case 2: {
                if(!activityJavaLangObjectNull) {

                    // Restart the camera on the next available index
                    activity.cameraController.stopPreview();
                    // The index wraps past the last entry. With count 2 and index 1, (1 + 1) % 2
                    // selects 0, between stopping and restarting the preview.
                    activity.cameraController.modeSelector.select((activity.cameraController.modeSelector.index + 1) % activity.cameraController.modeSelector.count);
                    activity.cameraController.startPreview();
                }
                break;
            }
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered no observable fields, so there is never a field change to
        // react to.
        return false;
    }

    private com.live.videochat.module.camera.CameraActivity activity;
    private boolean videoMode;
    public final android.widget.ImageView switchButton;
    public final android.view.SurfaceView previewView;
    public final CaptureButton captureButton;
    public final android.widget.ImageView stickerButton;
    private final android.widget.ImageView backButton;
    public final android.widget.TextView hintText;
    public final android.widget.FrameLayout container;

    public final android.support.constraint.ConstraintLayout rootLayout;
    private final View.OnClickListener finishListener;
    private final View.OnClickListener flipListener;
    private final View.OnClickListener stickerListener;

    /**
     * Starts with every bit set; the constructor overwrites it with 0x4 before the first pass.
     */
    private long dirtyFlags = -1;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.i2, 5);
        sViewsWithIds.put(R.id.i4, 6);
        sViewsWithIds.put(R.id.i7, 7);
    }

    public static CameraLayoutBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, including none, throws before a
        // binding is built.
        if (!"layout/camera_layout_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new CameraLayoutBinding(bindingComponent, root);
    }
}
