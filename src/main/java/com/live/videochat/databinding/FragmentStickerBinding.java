/*
 * Binds a layout that holds a ViewPager, a CircleIndicator and an included emoji-unlock layout
 * under a root frame. It has no variables of its own, so a rebind only clears its flags and runs
 * the include's pending work. invalidateAll, hasPendingBindings and executeBindings each forward
 * to the include, which keeps the two in step. Observed field 0 is the include, and a field-0
 * change from it sets bit 1.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meet.videochat.R;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentStickerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LayoutEmojiUnlockBinding emojiUnlockInclude;
    public final CircleIndicator indicator;
    private final FrameLayout mboundView0;
    // Bits: 1 = included layout, 2 = full rebind.
    private long mDirtyFlags;
    public final ViewPager viewPager;

    private FragmentStickerBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the include, which arrives in onFieldChange as id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Four slots: root 0, include 1, pager 2 and indicator 3, matching the include table and
        // id table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.indicator = (CircleIndicator)bindings[3];
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.emojiUnlockInclude = (LayoutEmojiUnlockBinding)bindings[1];
        // Registers the include as a child so this binding drives its invalidation and execution.
        this.setContainedBinding(this.emojiUnlockInclude);
        this.viewPager = (ViewPager)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks a full rebind. The include is invalidated as well so it redraws too.
            this.mDirtyFlags = 2;
        }

        this.emojiUnlockInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Work pending only in the include still counts, so callers flushing this binding also
        // flush the child.
        if (this.emojiUnlockInclude.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                result = this.onChangeEmojiUnlock((LayoutEmojiUnlockBinding)object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onChangeEmojiUnlock(LayoutEmojiUnlockBinding emojiUnlock, int fieldId) {
        boolean changed;
        switch (fieldId) {
            // Only field 0 of the include sets bit 1. The include's views are refreshed by
            // executeBindingsOn at the end of every pass.
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1;
                    changed = true;
                }
                return changed;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        // Flags are cleared under the lock before the include runs, so a change flagged meanwhile
        // is kept for the next pass.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        // This is the only real work in a rebind: it runs whatever the include has pending.
        executeBindingsOn(emojiUnlockInclude);
    }

    public static FragmentStickerBinding bind(View view, DataBindingComponent component) {
        // The root must carry this exact tag string, or an exception is thrown.
        if (!"layout/fragment_sticker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentStickerBinding(component, view);
        }
    }

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includes;
        // The include sits in the root at index 0 and its binding fills slot 1.
        includes.setIncludes(0, new String[]{"layout_emoji_unlock"}, new int[]{1}, new int[]{R.layout.eg});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // The ids take slots 2 and 3, which must agree with the ViewPager and CircleIndicator
        // casts in the constructor.
        viewsWithIds.put(R.id.hg, 2);
        viewsWithIds.put(R.id.ld, 3);
    }
}
