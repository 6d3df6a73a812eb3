/*
 * Collects the views of the video_gifts layout into final fields for the calling code: a tab bar,
 * a wrap-content pager, two linear layouts, an image, two texts and a divider. The constructor
 * fills them from the slot array and then calls invalidateAll, which sets bit 0x1 and requests a
 * rebind. executeBindings only clears that bit, since the layout binds no data. hasPendingBindings
 * is true from construction until that first pass.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.live.videochat.ui.widgets.WrapContentViewPager;
import com.meet.videochat.R;

public final class VideoGiftsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids fill slots 1 to 8. For example, R.id.sg goes to slot 5 (layout1), R.id.p4 to slot
     * 2 (layout2), R.id.mk to slot 7 (textView1) and R.id.recharge_button to slot 8 (textView2).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.s7, 1);
        sViewsWithIds.put(R.id.p4, 2);
        sViewsWithIds.put(R.id.p5, 3);
        sViewsWithIds.put(R.id.hg, 4);
        sViewsWithIds.put(R.id.sg, 5);
        sViewsWithIds.put(R.id.sh, 6);
        sViewsWithIds.put(R.id.mk, 7);
        sViewsWithIds.put(R.id.recharge_button, 8);
    }
    // views
    public final android.widget.LinearLayout layout1;
    public final android.widget.LinearLayout layout2;
    public final android.widget.ImageView imageView;
    private final android.widget.LinearLayout rootLayout;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.widget.TextView textView1;
    public final android.widget.TextView textView2;
    public final android.view.View divider;
    public final WrapContentViewPager viewPager;

    private long dirtyFlags = -1;
    private VideoGiftsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root plus eight ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.layout1 = ((android.widget.LinearLayout) bindings[5]);
        this.layout2 = ((android.widget.LinearLayout) bindings[2]);
        this.imageView = ((android.widget.ImageView) bindings[6]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tabLayout = ((android.support.design.widget.TabLayout) bindings[3]);
        this.textView1 = ((android.widget.TextView) bindings[7]);
        this.textView2 = ((android.widget.TextView) bindings[8]);
        this.divider = ((android.view.View) bindings[1]);
        this.viewPager = ((WrapContentViewPager) bindings[4]);
        setRootTag(root);
        // Sets the first-pass flag and requests a rebind through the method rather than inline.
        // The class is final, so no subclass override can run from this constructor call.
        invalidateAll();
    }
    /**
     * Overrides the library method even without the annotation, because the signature matches.
     */
    public void invalidateAll() {
        synchronized(this) {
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
    public static VideoGiftsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, so the constructor's casts only ever see this layout's
        // views.
        if (!"layout/video_gifts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoGiftsBinding(bindingComponent, view);
    }

}
