/*
 * Holds the views of the capture preview screen and wires its close and save buttons to a
 * CameraPreviewActivity. setActivity raises bit 0x1 and requests a rebind. executeBindings only
 * attaches the two click listeners, and only on a full bind (0x4), so the preview image and video
 * views are filled by other code through the public fields. A close click finishes the activity. A
 * save click may first write the cached bitmap as a JPEG, then sets RESULT_OK and finishes. Both
 * clicks do nothing while no activity is set.
 */
package com.live.videochat.databinding;

import android.app.Activity;
import android.view.View;

import com.live.videochat.module.camera.CameraPreviewActivity;
import com.meet.videochat.R;

public final class CameraPreviewLayoutBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 13 :
                setActivity((CameraPreviewActivity) variable);
                break;
            case 22 :
                // Id 22 only stores the flag. It raises no dirty bit, sends no notification and
                // requests no rebind, and executeBindings never reads it.
                videoMode = (boolean) variable;
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }
    public void setActivity(CameraPreviewActivity Activity) {
        this.activity = Activity;
        // Raised under the lock that executeBindings() uses, so a change made during a pass is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private CameraPreviewLayoutBinding(android.databinding.DataBindingComponent bindingComponent1, View root) {
        super(bindingComponent1, root, 0);
        // Five slots: close, save and root come from their layout tags, and the ids in
        // sViewsWithIds place the video view at 3 and the image at 4.
        final Object[] bindings = mapBindings(bindingComponent1, root, 5, sIncludes, sViewsWithIds);
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.closeButton.setTag(null);
        this.saveButton = (android.widget.ImageView) bindings[2];
        this.saveButton.setTag(null);
        this.previewImage = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoView = (android.widget.VideoView) bindings[3];
        setRootTag(root);
        saveListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Ids 1 and 2 are the sourceId values switched on in _internalCallbackOnClick.
        closeListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        synchronized(this) {
            // Only the full-bind bit is set, so the first pass attaches both listeners and
            // replaces the initial -1.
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
        // Listeners are attached only on the initial full bind
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(closeListener);
            this.saveButton.setOnClickListener(saveListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The activity is read once so both branches act on the same object even if setActivity
        // runs meanwhile.
        final com.live.videochat.module.camera.CameraPreviewActivity activity = this.activity;
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) == (null);

        switch(sourceId) {
            case 1: {
                if(!activityJavaLangObjectNull) {

                    activity.finish();
                }
                break;
            }
            case 2: {
                if(!activityJavaLangObjectNull) {

                        // Store the cached capture as a JPEG and make it visible to the gallery
                        if (activity.autoSave) {
                            // The file name is the current millisecond count plus .jpg, such as
                            // 12345.jpg, inside the camera folder.
                            String filePath = new java.io.File(com.live.videochat.constants.StoragePaths.cameraDir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
                            // The bitmap comes from the shared cache under the key
                            // camera_bitmap_cache. The write happens on the thread that delivers
                            // the click.
                            com.zenralix.util.image.ImageSaver.saveBitmap(filePath, com.live.videochat.utility.BitmapCache.getInstance().getBitmap("camera_bitmap_cache"), android.graphics.Bitmap.CompressFormat.JPEG);
                            android.widget.Toast.makeText(activity, activity.getString(R.string.mm), android.widget.Toast.LENGTH_SHORT).show();
                            // The media refresh runs after the file is written, so the gallery
                            // scan sees the finished file.
                            com.live.videochat.utility.UIHelper.refreshMedia(filePath);
                        }
                        // RESULT_OK is set whether or not autoSave wrote a file, so the caller
                        // sees the same result in both cases.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                }
                break;
            }
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the super call passes 0), so nothing can change
        // here.
        return false;
    }

    private com.live.videochat.module.camera.CameraPreviewActivity activity;
    public final android.widget.ImageView closeButton;
    public final android.widget.ImageView saveButton;
    public boolean videoMode;
    public final android.widget.ImageView previewImage;
    public final android.widget.VideoView videoView;

    private final android.support.constraint.ConstraintLayout rootLayout;
    private final View.OnClickListener saveListener;
    private final View.OnClickListener closeListener;

    private long dirtyFlags = -1;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.i8, 3);
        sViewsWithIds.put(R.id.i9, 4);
    }

    public static CameraPreviewLayoutBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the camera_preview_layout tag throws instead of producing a binding.
        if (!"layout/camera_preview_layout_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new CameraPreviewLayoutBinding(bindingComponent, root);
    }
}
