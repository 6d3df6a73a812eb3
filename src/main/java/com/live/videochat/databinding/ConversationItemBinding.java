/*
 * Binds one conversation-list row to a ChatSession; the only thing it derives from the session is
 * whether the unread badge shows. setVariable with id 6 stores the session and sets flag bit 1,
 * and the constructor and invalidateAll set bit 2. executeBindings turns a zero or missing unread
 * count into a hidden badge. The name, content, time, avatar and VIP views are left for callers to
 * fill.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class ConversationItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final RoundedImageView avatarView;
    public final TextView nameView;
    private long dirtyFlags = -1l;
    public final ImageView vipIcon;
    public final TextView contentView;
    /**
     * Public and directly assignable, but writing it without setVariable sets no flag, so the
     * badge is not recomputed.
     */
    public ChatSession session;
    public final TextView timeView;
    public final TextView unreadView;
    public final FrameLayout rootLayout;
    public final View anchorView;

    static {
        viewIdMap.put(R.id.dc, 2);
        viewIdMap.put(R.id.o6, 3);
        viewIdMap.put(R.id.h8, 4);
        viewIdMap.put(R.id.o7, 5);
        viewIdMap.put(R.id.o8, 6);
        viewIdMap.put(R.id.anchor_view, 7);
    }

    private ConversationItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, 1 the unread view found by binding tag, and 2 to 7 come from
        // viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (RoundedImageView) bindings[2];
        this.contentView = (TextView) bindings[5];
        this.timeView = (TextView) bindings[6];
        this.unreadView = (TextView) bindings[1];
        this.unreadView.setTag(null);
        this.nameView = (TextView) bindings[4];
        this.vipIcon = (ImageView) bindings[3];
        this.anchorView = (View) bindings[7];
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
            case 6:
                // The setter logic is written inline here; a value that is not a ChatSession
                // throws ClassCastException at the cast.
                this.session = (ChatSession) variable;
                synchronized (this) {
                    this.dirtyFlags |= 1l;
                }
                notifyPropertyChanged(6);
                super.requestRebind();
                return variableSet;
            default:
                return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int aFlag, Object oldValue, int displayAlsoId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        int unreadVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatSession session = this.session;
        if ((3 & dirtyFlags) != 0) {
            boolean noUnread;
            // A null session counts as zero unread. For example, unreadCount 3 gives noUnread
            // false and visibility 0 (VISIBLE), while unreadCount 0 gives true and visibility 4.
            noUnread = (session != null ? session.unreadCount : 0) == 0;
            if ((3 & dirtyFlags) != 0) {
                if (noUnread) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // the unread badge is hidden (INVISIBLE) when there is nothing unread
            if (noUnread) {
                unreadVisibility = 4;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // Runs on every dirty pass, so a reused row bound to a session with unread messages
            // gets its badge shown again instead of staying hidden.
            this.unreadView.setVisibility(unreadVisibility);
        }
    }

    public static ConversationItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this row layout's tag.
        if ("layout/item_conversation_0".equals(view.getTag())) {
            return new ConversationItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
