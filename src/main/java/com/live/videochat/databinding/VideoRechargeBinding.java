/*
 * Gives direct, typed references to the views of a recharge layout and binds no data: setVariable
 * rejects every id, and executeBindings only clears dirtyFlags. The five child views are located
 * through the id-to-slot table in sViewsWithIds. bind builds the instance after checking the
 * root's layout tag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

public final class VideoRechargeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each R.id entry is paired with a slot of the bindings array. For example, R.id.s7 at slot 1
     * becomes divider, so a slot number and the matching cast in the constructor must change
     * together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageView;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final View divider;
    // Bits of the bindings that still have to be executed
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.s7, 1);
        sViewsWithIds.put(R.id.hk, 2);
        sViewsWithIds.put(R.id.f5, 3);
        sViewsWithIds.put(R.id.sp, 4);
        sViewsWithIds.put(R.id.mk, 5);
    }

    private VideoRechargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the id-mapped views at 1 to 5. Only the root has its tag
        // cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[4];
        this.container = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.titleText = (TextView) bindings[5];
        this.divider = (View) bindings[1];
        setRootTag(root);
        synchronized (this) {
            // Bit 1 is the only flag. It keeps hasPendingBindings true until the first
            // executeBindings pass clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables here, so every id is reported as unknown.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only clears the flags, so hasPendingBindings becomes false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static VideoRechargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted. Otherwise it throws with
        // the found tag.
        if ("layout/video_recharge_0".equals(view.getTag())) {
            return new VideoRechargeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        return false;
    }
}
