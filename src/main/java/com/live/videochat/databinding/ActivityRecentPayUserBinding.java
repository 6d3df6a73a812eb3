/*
 * Binds the activity_recent_pay_user layout and exposes a MessageChatHeader, an EmptyDataView, a
 * SmartRefreshLayout and a RecyclerView as typed fields. The static table gives four ids slots 1
 * to 4 in a 5-slot array, and the constructor casts each slot. bind() rejects views without this
 * layout's tag. No variables are bound, so executeBindings() only marks the binding clean.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.live.videochat.module.chat.header.MessageChatHeader;
import com.live.videochat.ui.widgets.EmptyDataView;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityRecentPayUserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final MessageChatHeader chatHeader;
    public final EmptyDataView emptyView;
    private long mDirtyFlags = -1;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots run chatHeader 1, emptyView 2, refreshLayout 3, recyclerView 4; the casts below
        // depend on this order.
        sViewsWithIds.put(R.id.gm, 1);
        sViewsWithIds.put(R.id.gn, 2);
        sViewsWithIds.put(R.id.go, 3);
        sViewsWithIds.put(R.id.f5, 4);
    }

    private ActivityRecentPayUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the root plus four ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyView = (EmptyDataView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These fields are cast to this project's widget classes, so the layout must use those
        // exact classes under these ids.
        this.chatHeader = (MessageChatHeader) bindings[1];
        this.recyclerView = (RecyclerView) bindings[4];
        this.refreshLayout = (SmartRefreshLayout) bindings[3];
        setRootTag(root);
        synchronized(this) {
            // Non-zero keeps the binding reported as pending until its pass runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean z = true;
        synchronized(this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityRecentPayUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // Exact tag match only; anything else throws.
        if ("layout/activity_recent_pay_user_0".equals(view.getTag())) {
            return new ActivityRecentPayUserBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
