/*
 * Binds a VIP layout whose root includes a separate toolbar layout, which is held as a child
 * ToolbarBinding, alongside an image, a pager, an indicator and a recycler. The parent and child
 * are kept in step: invalidateAll marks both, hasPendingBindings reports either one, and
 * executeBindings clears the parent flags and then runs the child's pending pass. The binding has
 * no variables of its own.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.live.videochat.ui.widgets.CircleIndicatorEx;
import com.meet.videochat.R;

public final class ActivityVipBinding extends ViewDataBinding {
    private long mDirtyFlags = -1L;
    /**
     * Sized for the six binding slots; only slot 1, the toolbar include, is filled.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        // the toolbar layout is included at binding index 1
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.g2});
        // Id-mapped views start at index 2 because slot 1 is taken by the included toolbar's
        // binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hf, 2);
        sViewsWithIds.put(R.id.hg, 3);
        sViewsWithIds.put(R.id.ew, 4);
        sViewsWithIds.put(R.id.f5, 5);
    }
    
    public final CircleIndicatorEx indicator;
    
    public final ImageView imageView;
    
    public final ViewPager viewPager;
    
    public final ToolbarBinding toolbarBinding;
    
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootLayout;

    public static ActivityVipBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_vip_0".equals(view.getTag())) {
            return new ActivityVipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private ActivityVipBinding(DataBindingComponent bindingComponent, View root) {
        // One local observable slot is reserved; onFieldChange treats slot 0 as the toolbar child.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        indicator = (CircleIndicatorEx) bindings[4];
        imageView = (ImageView) bindings[2];
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RecyclerView) bindings[5];
        toolbarBinding = (ToolbarBinding) bindings[1];
        // Links the child to this parent, so the child's rebind requests are routed through this
        // binding.
        setContainedBinding(toolbarBinding);
        viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // The child is invalidated too, so its first pass runs along with the parent's.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0, a whole-object change of the child, sets bit value 1; any other field returns
     * false.
     */
    private boolean onChangeToolbarBinding(ToolbarBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbarBinding);
    }
}
