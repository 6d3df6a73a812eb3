/*
 * Binds the fragment_live screen to typed fields: a constraint layout root holding a chat list, a
 * view sized by getVideoBottomMaskHeight, eight state-animated icons and many live-call widgets.
 * The constructor maps ten views by their layout tags and eighteen by id into one 29-slot array,
 * casts each slot to its field type, and queues a rebind. Unlike the other layouts here,
 * executeBindings does real work. On its first pass, and after each invalidateAll, it gives the
 * icons their state animators and sizes the chat list and that view from UIHelper values. There
 * are no variables, so setVariable rejects every id.
 */
package com.live.videochat.databinding;

import android.view.View;

import com.meet.videochat.R;

public final class FragmentLiveBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 11 to 28. Slots 1 to 10 hold views found by their layout tag
        // instead, which is why only those and the root get setTag(null) below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.le, 11);
        sViewsWithIds.put(R.id.fn, 12);
        sViewsWithIds.put(R.id.lg, 13);
        sViewsWithIds.put(R.id.l6, 14);
        sViewsWithIds.put(R.id.l7, 15);
        sViewsWithIds.put(R.id.lj, 16);
        sViewsWithIds.put(R.id.lp, 17);
        sViewsWithIds.put(R.id.lq, 18);
        // R.id.lr lands in slot 19 here and becomes countDownView, while the message bindings put
        // the same id in slot 12; each binding keeps its own table.
        sViewsWithIds.put(R.id.lr, 19);
        sViewsWithIds.put(R.id.ls, 20);
        sViewsWithIds.put(R.id.lt, 21);
        sViewsWithIds.put(R.id.lu, 22);
        sViewsWithIds.put(R.id.lv, 23);
        sViewsWithIds.put(R.id.lw, 24);
        sViewsWithIds.put(R.id.lx, 25);
        sViewsWithIds.put(R.id.ly, 26);
        sViewsWithIds.put(R.id.lz, 27);
        // Worked case: a view with id R.id.vip_badge lands in slot 28 and becomes vipBadge; the
        // slot, not the id, decides which field gets it.
        sViewsWithIds.put(R.id.vip_badge, 28);
    }
    /**
     * Only bit 0x1 is ever set after construction; it means the view setup in executeBindings
     * still has to run.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.FrameLayout contentFrame;
    public final com.live.videochat.module.live.view.CountDownView countDownView;
    public final com.live.videochat.module.live.view.EmojisView emojisView;
    public final com.live.videochat.module.live.view.GiftsView giftsView;
    public final com.live.videochat.module.live.view.VideoChatInputView chatInputView;
    public final com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView stateIconView1;
    public final com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView stateIconView2;
    public final com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView stateIconView3;
    public final com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView stateIconView4;
    public final android.widget.ImageView imageView1;
    public final com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView stateIconView5;
    public final com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView stateIconView6;
    public final com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView stateIconView7;
    public final com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView stateIconView8;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.live.videochat.module.live.view.RechargeView rechargeView;
    public final com.live.videochat.module.chat.content.MessageChatRecycleView chatRecyclerView;
    public final com.live.videochat.ui.widgets.SwitchBox switchBox;
    public final com.live.videochat.module.live.view.SpecialBeautyView beautyView;
    public final com.live.videochat.module.live.view.StickerView stickerView;
    public final android.widget.TextView textView1;
    public final android.widget.TextView textView2;
    public final android.widget.ImageView imageView2;
    public final android.view.View view;
    public final android.widget.FrameLayout frameLayout1;
    public final android.widget.FrameLayout frameLayout2;
    public final android.widget.LinearLayout linearLayout1;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.ImageView vipBadge;

    private FragmentLiveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            );
        // 29 slots: the root, ten tagged views and eighteen ids. A slot index at or past this
        // count is out of range for the array.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        // Fields are not assigned in slot order, so check the index rather than the position:
        // contentFrame is slot 18 and countDownView is slot 19.
        this.contentFrame = (android.widget.FrameLayout) bindings[18];
        this.countDownView = (com.live.videochat.module.live.view.CountDownView) bindings[19];
        this.emojisView = (com.live.videochat.module.live.view.EmojisView) bindings[25];
        this.giftsView = (com.live.videochat.module.live.view.GiftsView) bindings[21];
        this.chatInputView = (com.live.videochat.module.live.view.VideoChatInputView) bindings[24];
        // The eight icons come from tagged slots 3 to 10 in a shuffled order; for instance,
        // stateIconView3 is slot 7 and stateIconView7 is slot 5. A slot that no view filled would
        // be null, and setTag would then throw NullPointerException.
        this.stateIconView1 = (com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView) bindings[3];
        this.stateIconView1.setTag(null);
        this.stateIconView2 = (com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView) bindings[4];
        this.stateIconView2.setTag(null);
        this.stateIconView3 = (com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView) bindings[7];
        this.stateIconView3.setTag(null);
        this.stateIconView4 = (com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView) bindings[10];
        this.stateIconView4.setTag(null);
        this.imageView1 = (android.widget.ImageView) bindings[27];
        this.stateIconView5 = (com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView) bindings[6];
        this.stateIconView5.setTag(null);
        this.stateIconView6 = (com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView) bindings[9];
        this.stateIconView6.setTag(null);
        this.stateIconView7 = (com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView) bindings[5];
        this.stateIconView7.setTag(null);
        this.stateIconView8 = (com.live.videochat.ui.widgets.statelistanimator.StateAnimatorImageView) bindings[8];
        this.stateIconView8.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rechargeView = (com.live.videochat.module.live.view.RechargeView) bindings[26];
        // The chat list and the plain view in slots 1 and 2 are the targets of the size adapters
        // in executeBindings.
        this.chatRecyclerView = (com.live.videochat.module.chat.content.MessageChatRecycleView) bindings[1];
        this.chatRecyclerView.setTag(null);
        this.switchBox = (com.live.videochat.ui.widgets.SwitchBox) bindings[15];
        this.beautyView = (com.live.videochat.module.live.view.SpecialBeautyView) bindings[23];
        this.stickerView = (com.live.videochat.module.live.view.StickerView) bindings[22];
        this.textView1 = (android.widget.TextView) bindings[14];
        this.textView2 = (android.widget.TextView) bindings[13];
        this.imageView2 = (android.widget.ImageView) bindings[20];
        this.view = (android.view.View) bindings[2];
        this.view.setTag(null);
        this.frameLayout1 = (android.widget.FrameLayout) bindings[11];
        this.frameLayout2 = (android.widget.FrameLayout) bindings[12];
        this.linearLayout1 = (android.widget.LinearLayout) bindings[17];
        this.linearLayout2 = (android.widget.LinearLayout) bindings[16];
        this.vipBadge = (android.widget.ImageView) bindings[28];
        // Stores this binding on the root so it can be found from that view.
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings; until that pass runs, hasPendingBindings reports true.
        requestRebind();
    }
    public static FragmentLiveBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/fragment_live_0".equals(tag)) {
            return new FragmentLiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them in one locked step. An invalidateAll that arrives while
        // the views below are being updated therefore sets the bit again and queues another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Since 0x1 is the only bit ever set, this branch runs on the first pass and on each pass
        // after invalidateAll; a pass that finds the flags at 0 changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                    // Each of the eight icons gets the result of its own getStateAnimator call;
                    // stateIconView1 to stateIconView8 are every StateAnimatorImageView field in
                    // this binding.
                    this.stateIconView1.setStateListAnimatorCompat(com.live.videochat.utility.ViewAnimUtils.getStateAnimator());
                    this.stateIconView2.setStateListAnimatorCompat(com.live.videochat.utility.ViewAnimUtils.getStateAnimator());
                    this.stateIconView3.setStateListAnimatorCompat(com.live.videochat.utility.ViewAnimUtils.getStateAnimator());
                    this.stateIconView4.setStateListAnimatorCompat(com.live.videochat.utility.ViewAnimUtils.getStateAnimator());
                    this.stateIconView5.setStateListAnimatorCompat(com.live.videochat.utility.ViewAnimUtils.getStateAnimator());
                    this.stateIconView6.setStateListAnimatorCompat(com.live.videochat.utility.ViewAnimUtils.getStateAnimator());
                    this.stateIconView7.setStateListAnimatorCompat(com.live.videochat.utility.ViewAnimUtils.getStateAnimator());
                    this.stateIconView8.setStateListAnimatorCompat(com.live.videochat.utility.ViewAnimUtils.getStateAnimator());
                    // The chat list's height and width come from UIHelper with the factors 0.3f
                    // and 0.8f. They are applied through the project's layout adapters and read
                    // again on every pass through this branch.
                    com.live.videochat.support.mvvm.bindingadapter.ViewBindingAdapter.android_layout_height(this.chatRecyclerView, com.live.videochat.utility.UIHelper.getScreenHeight(0.3f));
                    com.live.videochat.support.mvvm.bindingadapter.ViewBindingAdapter.android_layout_width(this.chatRecyclerView, com.live.videochat.utility.UIHelper.getScreenWidth(0.8f));
                    // The view in slot 2 gets its height from getVideoBottomMaskHeight; its width
                    // is left as the layout sets it.
                    com.live.videochat.support.mvvm.bindingadapter.ViewBindingAdapter.android_layout_height(this.view, com.live.videochat.utility.UIHelper.getVideoBottomMaskHeight());
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 rather than OR-ing bits is enough, because 0x1 is the only bit this
            // binding checks.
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
        // No layout variables exist, so every id is refused and none triggers a rebind.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change callbacks never dirty this binding.
        return false;
    }

}
