/*
 * Holds the four views of a follow list item: the container, an avatar, a badge image and a name
 * text. They are looked up once in the constructor and exposed as fields for the adapter code to
 * fill in. No variables are bound. The dirty flag starts set so that one empty binding pass runs,
 * and executeBindings only clears it. bind refuses any view that was not inflated from the
 * matching layout.
 */
package com.live.videochat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class ItemFollowBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RoundedImageView avatar;
    public final ImageView badgeImage;
    private final FrameLayout container;
    public final TextView nameText;
	private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id is paired with its index in the mapBindings array. Index 0 stays reserved for
        // the root container.
        sViewsWithIds.put(R.id.o_, 1);
        sViewsWithIds.put(R.id.kq, 2);
        sViewsWithIds.put(R.id.fs, 3);
    }

    private ItemFollowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three ids above. The casts below depend on this order.
        Object[] arr$ = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        avatar = ((RoundedImageView) arr$[1]);
        badgeImage = ((ImageView) arr$[2]);
        container = ((FrameLayout) arr$[0]);
        // The root's layout tag is dropped once the view tree is mapped.
        container.setTag(null);
        nameText = ((TextView) arr$[3]);
        setRootTag(root);
        synchronized (this) {
            // Setting 1 makes hasPendingBindings report true until executeBindings resets the flag
            // to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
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
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every call returns false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public static ItemFollowBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // equals is called on the constant, so a null tag fails the check and throws instead of
        // raising a NullPointerException.
        if (!"layout/item_follow_0".equals(root.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(root.getTag()).toString());
        } else {
            return new ItemFollowBinding(bindingComponent, root);
        }
    }
}
