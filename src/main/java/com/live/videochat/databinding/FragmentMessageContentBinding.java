/*
 * Binds the fragment_message_content chat screen to typed fields under a frame root. These include
 * a chat header, a message list, a user footer, gift and emoji panels, and a set of plain layouts,
 * text views and image views. The flow is a tag check in bind, one mapping pass in the
 * constructor, then a queued rebind that has nothing to bind and only resets the dirty flag. Its
 * id table and slot numbers match the anchor binding exactly; slot 3 is cast to
 * MessageChatUserFooter here instead of the anchor footer.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

public final class FragmentMessageContentBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a fixed slot. Worked case: R.id.lr is slot 12 and becomes linearLayout2,
        // whereas the live binding puts lr at slot 19.
        sViewsWithIds.put(R.id.f3, 1);
        sViewsWithIds.put(R.id.f5, 2);
        sViewsWithIds.put(R.id.m5, 3);
        sViewsWithIds.put(R.id.m6, 4);
        sViewsWithIds.put(R.id.m7, 5);
        sViewsWithIds.put(R.id.m8, 6);
        sViewsWithIds.put(R.id.m9, 7);
        sViewsWithIds.put(R.id.m_, 8);
        sViewsWithIds.put(R.id.ma, 9);
        sViewsWithIds.put(R.id.mb, 10);
        sViewsWithIds.put(R.id.mc, 11);
        sViewsWithIds.put(R.id.lr, 12);
        sViewsWithIds.put(R.id.md, 13);
        sViewsWithIds.put(R.id.me, 14);
    }
    private long mDirtyFlags = -1L;
    public final com.live.videochat.module.chat.footer.MessageChatUserFooter userFooter;
    public final com.live.videochat.module.chat.footer.gift.MessageGiftsView giftsView;
    public final com.live.videochat.module.chat.header.MessageChatHeader chatHeader;
    public final com.live.videochat.module.chat.footer.sticker.EmojisView emojisView;
    public final android.widget.LinearLayout linearLayout1;
    public final android.widget.TextView textView1;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.LinearLayout linearLayout3;
    public final android.widget.FrameLayout frameLayout1;
    public final android.widget.ImageView imageView1;
    public final android.widget.TextView textView2;
    public final android.widget.FrameLayout frameLayout2;
    public final com.live.videochat.module.chat.content.MessageChatRecycleView chatRecyclerView;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.ImageView imageView2;

    private FragmentMessageContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
        // Size 15 covers the root at 0 and slots 1 to 14 from the table above.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // A view under R.id.m5 of any other class makes this cast throw ClassCastException, so the
        // binding cannot be built for a layout that puts a different footer there.
        this.userFooter = (com.live.videochat.module.chat.footer.MessageChatUserFooter) bindings[3];
        this.giftsView = (com.live.videochat.module.chat.footer.gift.MessageGiftsView) bindings[6];
        this.chatHeader = (com.live.videochat.module.chat.header.MessageChatHeader) bindings[4];
        this.emojisView = (com.live.videochat.module.chat.footer.sticker.EmojisView) bindings[7];
        this.linearLayout1 = (android.widget.LinearLayout) bindings[1];
        this.textView1 = (android.widget.TextView) bindings[13];
        this.linearLayout2 = (android.widget.LinearLayout) bindings[12];
        this.linearLayout3 = (android.widget.LinearLayout) bindings[9];
        this.frameLayout1 = (android.widget.FrameLayout) bindings[5];
        this.imageView1 = (android.widget.ImageView) bindings[10];
        this.textView2 = (android.widget.TextView) bindings[11];
        this.frameLayout2 = (android.widget.FrameLayout) bindings[8];
        this.chatRecyclerView = (com.live.videochat.module.chat.content.MessageChatRecycleView) bindings[2];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Removes the layout tag that bind matched; setRootTag then stores the binding on the
        // root.
        this.rootLayout.setTag(null);
        this.imageView2 = (android.widget.ImageView) bindings[14];
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Until the queued pass runs executeBindings, hasPendingBindings keeps returning true.
        requestRebind();
    }
    public static FragmentMessageContentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/fragment_message_content_0".equals(tag)) {
            return new FragmentMessageContentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    @Override
    protected final void executeBindings() {
        // This only resets the flag: with no variables and no observed fields, there is no view to
        // update.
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
        // Every variable id is refused, since the layout defines none.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can mark the binding dirty.
        return false;
    }

}
