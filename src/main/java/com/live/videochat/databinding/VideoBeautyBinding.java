/*
 * Binds the video_beauty layout, which embeds another layout's binding (beautyLayout) next to a
 * divider view, and keeps the two bindings in step. The constructor and invalidateAll set bit 0x2
 * on this binding and also invalidate the child, so a full refresh reaches both. A change that the
 * child reports on its field 0 arrives through onFieldChange and sets bit 0x1. hasPendingBindings
 * is true while this binding's flags or the child's pending state is set, and executeBindings
 * clears the flags and then runs the child's bindings.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.meet.videochat.R;

public final class VideoBeautyBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // The 1 here is the slot later read back as beautyLayout. The size 3 above matches the
        // three slots passed to mapBindings(...) in the constructor.
        sIncludes.setIncludes(0, new String[] {"beauty_layout"}, new int[] {1}, new int[] {com.meet.videochat.R.layout.aw});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s7, 2);
    }
    // views
    public final BeautyLayoutBinding beautyLayout;
    private final android.widget.LinearLayout rootLayout;
    public final View divider;

    private long dirtyFlags = -1;
    private VideoBeautyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 gives this binding one observed local field, which onFieldChange receives as
        // localFieldId 0 and treats as beautyLayout.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.beautyLayout = ((BeautyLayoutBinding) bindings[1]);
        // Marks this binding as the container of beautyLayout, so the two are linked.
        setContainedBinding(this.beautyLayout);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.divider = ((View) bindings[2]);
        setRootTag(root);
        synchronized(this) {
            // 0x2 is the full-refresh bit; 0x1 is kept for field changes in the child.
            dirtyFlags = 0x2L;
        }
        beautyLayout.invalidateAll();
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Without this call the included layout would keep its old bindings after a full refresh
        // of the outer layout.
        beautyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock and after this binding's own flags, so pending work in the
        // child alone still counts as pending.
        if (beautyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBeauty((BeautyLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks this binding dirty and returns true; any other field id returns false
     * and leaves the flags untouched.
     */
    private boolean onChangeBeauty(BeautyLayoutBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's flags have been reset.
        executeBindingsOn(beautyLayout);
    }
    public static VideoBeautyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/video_beauty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoBeautyBinding(bindingComponent, view);
    }

}
