/*
 * Exposes the two images and four text views of the video_dice_result layout as final fields for
 * callers to fill in. The constructor collects the views by slot, and then the usual flag cycle
 * runs. Bit 0x1 is set and a rebind requested, hasPendingBindings reports nonzero flags, and
 * executeBindings resets them without touching any view. setVariable and onFieldChange reject
 * everything because the layout has no variables or observed fields.
 */
package com.live.videochat.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meet.videochat.R;

public final class VideoDiceResultBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots are assigned by id, not by field. R.id.ji goes to slot 1 and is read as textView4,
     * R.id.s_ goes to slot 2 as imageView2, and R.id.sa goes to slot 4 as imageView1. R.id.sc and
     * R.id.sd go to slots 5 and 6 as textView1 and textView2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ji, 1);
        sViewsWithIds.put(R.id.s_, 2);
        sViewsWithIds.put(R.id.sb, 3);
        sViewsWithIds.put(R.id.sa, 4);
        sViewsWithIds.put(R.id.sc, 5);
        sViewsWithIds.put(R.id.sd, 6);
    }
    // views
    public final ImageView imageView1;
    public final ImageView imageView2;
    private final ConstraintLayout rootLayout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;

    private long dirtyFlags = -1;
    private VideoDiceResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageView1 = ((ImageView) bindings[4]);
        this.imageView2 = ((ImageView) bindings[2]);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        // The root is the only view whose tag is cleared here; the other views were found through
        // the id table.
        this.rootLayout.setTag(null);
        this.textView1 = ((TextView) bindings[5]);
        this.textView2 = ((TextView) bindings[6]);
        this.textView3 = ((TextView) bindings[3]);
        this.textView4 = ((TextView) bindings[1]);
        setRootTag(root);
        synchronized(this) {
            // This is the only flag ever set, and executeBindings() clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static VideoDiceResultBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards the casts below: a view from any other layout fails here with a RuntimeException
        // that names its tag.
        if (!"layout/video_dice_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoDiceResultBinding(bindingComponent, view);
    }

}
