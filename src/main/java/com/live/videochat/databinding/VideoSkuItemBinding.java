/*
 * Gives typed references to the views of a SKU item layout without binding any data: the three
 * child views are located by the ids in sViewsWithIds, setVariable rejects every id, and
 * executeBindings only clears dirtyFlags. bind constructs the instance after checking the root
 * view's layout tag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.ui.widgets.statelistanimator.StateAnimatorButton;
import com.meet.videochat.R;

public final class VideoSkuItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.ot at slot 1 becomes image, R.id.mk at slot 2 becomes text, and R.id.sq at slot 3
     * becomes button. A slot number and its cast must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final StateAnimatorButton button;
    public final ImageView image;
    public final TextView text;
    // Bits of the bindings that still have to be executed
    private long dirtyFlags = -1;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ot, 1);
        sViewsWithIds.put(R.id.mk, 2);
        sViewsWithIds.put(R.id.sq, 3);
    }

    private VideoSkuItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots with the root at 0. Only the root's tag is cleared, and the id-mapped
        // children keep theirs.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.button = (StateAnimatorButton) bindings[3];
        this.image = (ImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[2];
        setRootTag(root);
        synchronized (this) {
            // Bit 1 is the only flag. It keeps hasPendingBindings true until the first pass clears
            // it.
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
        // No layout variables are declared here, so every id is reported as unknown.
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only clears the flags, so hasPendingBindings becomes false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static VideoSkuItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted. Otherwise it throws with
        // the found tag.
        if ("layout/video_sku_item_0".equals(view.getTag())) {
            return new VideoSkuItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        return false;
    }
}
