/*
 * Gives typed access to the fragment_login layout: a frame root with a VideoView, four linear
 * layouts and two image views. bind accepts only a view whose tag is the login layout string. The
 * constructor then pulls all seven views from one 8-slot walk of the tree, clears the root tag and
 * queues a rebind. Because no data is bound, each rebind just resets the dirty flag.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

public final class FragmentLoginBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fm, 1);
        sViewsWithIds.put(R.id.m0, 2);
        sViewsWithIds.put(R.id.m1, 3);
        sViewsWithIds.put(R.id.m2, 4);
        sViewsWithIds.put(R.id.ha, 5);
        sViewsWithIds.put(R.id.m3, 6);
        // Slots 1 to 7 follow the order in which ids are listed here, but the field names do not:
        // linearLayout1 is slot 4 and videoView is slot 1.
        sViewsWithIds.put(R.id.m4, 7);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout linearLayout1;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.ImageView imageView1;
    public final android.widget.ImageView imageView2;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.LinearLayout linearLayout3;
    public final com.live.videochat.ui.widgets.VideoView videoView;
    public final android.widget.LinearLayout linearLayout4;

    private FragmentLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
        // Size 8 is the root plus seven ids; any slot that no view filled stays null, and so does
        // its field.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.linearLayout1 = (android.widget.LinearLayout) bindings[4];
        this.linearLayout2 = (android.widget.LinearLayout) bindings[6];
        this.imageView1 = (android.widget.ImageView) bindings[7];
        this.imageView2 = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linearLayout3 = (android.widget.LinearLayout) bindings[2];
        this.videoView = (com.live.videochat.ui.widgets.VideoView) bindings[1];
        this.linearLayout4 = (android.widget.LinearLayout) bindings[5];
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    public static FragmentLoginBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBinding(bindingComponent, view);
        }
        // Any other tag, including none, ends here, so a view from another layout cannot be bound
        // by mistake.
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    @Override
    protected final void executeBindings() {
        // Clears the flag without touching any view: the layout has nothing to update, so a pass
        // only ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
