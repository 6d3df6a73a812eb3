/*
 * Exposes the sticker panel's views with no variables to bind: a layout, a list, the beauty picker
 * and a view found by id. The constructor maps five views, four by binding tag and one through the
 * id table, then schedules one rebind. executeBindings only clears the dirty flag.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.live.videochat.ui.widgets.BeautyView;
import com.meet.videochat.R;

/**
 * Binding for layout/video_stickers_0 (R.layout.gm, also R.layout.view_sticker): the call's
 * sticker panel with its beauty level picker.
 */
public final class StickerPanelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 4 in the mapped array is filled by looking up the view with this id rather than by
        // a binding tag.
        sViewsWithIds.put(R.id.divider, 4);
    }

    private final LinearLayout mboundView0;
    public final LinearLayout panelLayout;
    public final RecyclerView materialList;
    public final BeautyView beautyView;
    public final View closeButton;

    private long mDirtyFlags = -1;

    private StickerPanelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: indices 0 to 3 come from tagged views and index 4 from the id table above.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.panelLayout = (LinearLayout) bindings[1];
        this.panelLayout.setTag(null);
        this.materialList = (RecyclerView) bindings[2];
        this.materialList.setTag(null);
        this.beautyView = (BeautyView) bindings[3];
        this.beautyView.setTag(null);
        // No setTag(null) here, since this view was located by id and carries no binding tag to
        // clear.
        this.closeButton = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole binding, as there are no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, then false until
            // invalidateAll runs again.
            return mDirtyFlags != 0;
        }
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static StickerPanelBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/video_stickers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StickerPanelBinding(bindingComponent, view);
    }
}
