/*
 * Holds the views of the video_emojis layout: a tab bar, a pager, a container and two divider
 * lines, each assigned once from the slot array built in the constructor. With no variables, the
 * binding keeps a single dirty bit. The constructor and invalidateAll set it, and executeBindings
 * clears it and leaves every view unchanged. bind creates the instance after confirming that the
 * view carries this layout's tag.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.meet.videochat.R;

public final class VideoEmojisBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers, not id order, decide the fields. R.id.p4 goes to slot 2 (container), R.id.hg
     * to slot 3 (viewPager), R.id.sf to slot 4 (divider1), R.id.p5 to slot 5 (tabLayout) and
     * R.id.s7 to slot 1 (divider2).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.s7, 1);
        sViewsWithIds.put(R.id.p4, 2);
        sViewsWithIds.put(R.id.hg, 3);
        sViewsWithIds.put(R.id.sf, 4);
        sViewsWithIds.put(R.id.p5, 5);
    }
    // views
    public final android.widget.LinearLayout container;
    private final android.widget.LinearLayout rootLayout;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.view.View divider1;
    public final android.view.View divider2;
    public final android.support.v4.view.ViewPager viewPager;

    private long dirtyFlags = -1;
    private VideoEmojisBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus five ids; a larger id table would need this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.container = ((android.widget.LinearLayout) bindings[2]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tabLayout = ((android.support.design.widget.TabLayout) bindings[5]);
        this.divider1 = ((android.view.View) bindings[4]);
        this.divider2 = ((android.view.View) bindings[1]);
        this.viewPager = ((android.support.v4.view.ViewPager) bindings[3]);
        setRootTag(root);
        synchronized(this) {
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
        // This layout has no variables, so every id is rejected.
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
    public static VideoEmojisBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for a null or different tag before the constructor casts anything.
        if (!"layout/video_emojis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoEmojisBinding(bindingComponent, view);
    }

}
