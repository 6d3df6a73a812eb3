package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.meet.videochat.R;

/**
 * Wraps the beauty_layout include. Pending work in the included binding counts as pending here.
 */
public final class VideoBeautyBinding extends android.databinding.k  {

    private static final android.databinding.k.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.k.b_2(3);
        // The 1 here is the slot later read back as beautyLayout. The size 3 above matches the
        // three slots passed to a(...) in the constructor.
        sIncludes.a(0, new String[] {"beauty_layout"}, new int[] {1}, new int[] {com.meet.videochat.R.layout.aw});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s7, 2);
    }
    // views
    public final BeautyLayoutBinding beautyLayout;
    private final android.widget.LinearLayout rootLayout;
    public final View divider;

    private long dirtyFlags = -1;
    private VideoBeautyBinding(android.databinding.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.beautyLayout = ((BeautyLayoutBinding) bindings[1]);
        b(this.beautyLayout);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.divider = ((View) bindings[2]);
        a(root);
        synchronized(this) {
            // Bit 0x2 marks the first pass. Bit 0x1 is set only by onChangeBeauty.
            dirtyFlags = 0x2L;
        }
        beautyLayout.markDirty();
        d();
    }
    @Override
    public boolean c() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when the child has pending work, even if this binding's own flags are zero.
        if (beautyLayout.c()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean a(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included beautyLayout. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeBeauty((BeautyLayoutBinding) object, fieldId);
        }
        return false;
    }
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
    protected void b() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Own flags are cleared first, so any bit set after this point stays pending for the next
        // pass.
        a(beautyLayout);
    }
    public static VideoBeautyBinding bind(View view, android.databinding.d_2 bindingComponent) {
        if (!"layout/video_beauty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoBeautyBinding(bindingComponent, view);
    }

}
