/*
 * Binds the fragment_message_anchor chat screen to final fields. Its frame root holds a chat
 * header, a message list, an anchor footer, gift and emoji panels and several plain views. bind
 * checks the layout tag, and the constructor collects fourteen views by id plus the root in one
 * pass over the tree before queuing a rebind. The id table and slot layout are the same as in the
 * message content binding; the only field type that differs is slot 3, a MessageChatAnchorFooter
 * here. No data is bound, so rebinds only clear the dirty flag.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

public final class FragmentMessageAnchorBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.f3, 1);
        // R.id.f5 also appears in the discovery detail binding, where it is slot 2 as well but is
        // cast to a plain RecyclerView; here it becomes a MessageChatRecycleView.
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
    public final com.live.videochat.module.chat.footer.MessageChatAnchorFooter anchorFooter;
    public final com.live.videochat.module.chat.footer.gift.MessageGiftsView giftsView;
    public final com.live.videochat.module.chat.header.MessageChatHeader chatHeader;
    public final com.live.videochat.module.chat.footer.sticker.EmojisView emojisView;
    public final android.widget.LinearLayout linearLayout1;
    public final android.widget.TextView textView1;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.LinearLayout linearLayout3;
    public final android.widget.FrameLayout frameLayout1;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.ImageView imageView1;
    public final android.widget.TextView textView2;
    public final android.widget.FrameLayout frameLayout2;
    public final com.live.videochat.module.chat.content.MessageChatRecycleView chatRecyclerView;
    public final android.widget.ImageView imageView2;

    private FragmentMessageAnchorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
        // 15 slots: the root and fourteen ids. Moving an id to slot 15 or higher without raising
        // this count would index past the end of the array.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Casts go by slot: if the view under R.id.m5 is not a MessageChatAnchorFooter, this line
        // throws ClassCastException while the binding is being built.
        this.anchorFooter = (com.live.videochat.module.chat.footer.MessageChatAnchorFooter) bindings[3];
        this.giftsView = (com.live.videochat.module.chat.footer.gift.MessageGiftsView) bindings[6];
        this.chatHeader = (com.live.videochat.module.chat.header.MessageChatHeader) bindings[4];
        this.emojisView = (com.live.videochat.module.chat.footer.sticker.EmojisView) bindings[7];
        this.linearLayout1 = (android.widget.LinearLayout) bindings[1];
        this.textView1 = (android.widget.TextView) bindings[13];
        this.linearLayout2 = (android.widget.LinearLayout) bindings[12];
        this.linearLayout3 = (android.widget.LinearLayout) bindings[9];
        this.frameLayout1 = (android.widget.FrameLayout) bindings[5];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag after bind has checked it; setRootTag below then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.imageView1 = (android.widget.ImageView) bindings[10];
        this.textView2 = (android.widget.TextView) bindings[11];
        this.frameLayout2 = (android.widget.FrameLayout) bindings[8];
        this.chatRecyclerView = (com.live.videochat.module.chat.content.MessageChatRecycleView) bindings[2];
        this.imageView2 = (android.widget.ImageView) bindings[14];
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Queues a pass, so hasPendingBindings reports true until executeBindings clears the flag.
        requestRebind();
    }
    public static FragmentMessageAnchorBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/fragment_message_anchor_0".equals(tag)) {
            return new FragmentMessageAnchorBinding(bindingComponent, view);
        }
        // The message shows the tag that was found, or "null" for an untagged view.
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    @Override
    protected final void executeBindings() {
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
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
