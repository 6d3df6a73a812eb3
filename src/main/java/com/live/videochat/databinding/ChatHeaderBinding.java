/*
 * Binds a single String title into a chat header's title view and exposes the icon, badge,
 * thumbnail and time views to callers. setTitle, or setVariable with id 49, stores the string and
 * sets flag bit 1; the constructor and invalidateAll set bit 2. executeBindings writes the title
 * whenever either bit is set.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meet.videochat.R;

public final class ChatHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final FrameLayout badgeLayout;
    private long dirtyFlags = -1l;
    public final ImageView iconView;
    /**
     * Reaches the screen only through executeBindings; titleView is private, so setTitle is the
     * way to change the text.
     */
    private String title;
    private final FrameLayout rootLayout;
    private final TextView titleView;
    public final TextView timeView;
    public final ImageView thumbnailView;

    static {
        viewIdMap.put(R.id.o2, 2);
        viewIdMap.put(R.id.o3, 3);
        viewIdMap.put(R.id.o4, 4);
        viewIdMap.put(R.id.f1, 5);
    }

    private ChatHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 the title view found by its binding tag, and 2 to 5 come
        // from viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.iconView = (ImageView) bindings[2];
        this.timeView = (TextView) bindings[5];
        this.badgeLayout = (FrameLayout) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.thumbnailView = (ImageView) bindings[4];
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 2l;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 49:
                setTitle((String) variable);
                return variableSet;
            default:
                return false;
        }
    }

    /**
     * A null title is stored and later passed to setText as it is.
     */
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 1l;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int aFlag, Object oldValue, int displayAlsoId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setTitle that races this pass sets bit 1
            // again instead of being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        // For example, setTitle("Chat") leaves the flags at 1, and 3 & 1 = 1, so the title view
        // gets "Chat" on the next pass.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    public static ChatHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this header layout is accepted; any other tag throws.
        if ("layout/item_chat_header_0".equals(view.getTag())) {
            return new ChatHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
