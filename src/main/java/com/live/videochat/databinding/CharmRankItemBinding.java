/*
 * Binds one ranking row to an AnchorRankItem. setAnchor stores the item and marks it dirty, and
 * executeBindings later copies the anchor card's avatar URL, its nickname and the rank number into
 * the row's views. Flag bit 1 means the anchor changed and bit 2 means invalidate-all;
 * executeBindings snapshots and clears both under the object lock before it reads the item. The
 * crown, level and rank-label views are only exposed for callers to set directly.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.rank.AnchorRankItem;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class CharmRankItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private AnchorRankItem anchor;
    public final RoundedImageView avatarView;
    public final TextView charmValueView;
    public final ImageView crownView;
    /**
     * Bit 1 marks a new anchor and bit 2 a full rebind; the constructor replaces the initial -1
     * with 2.
     */
    private long dirtyFlags = -1l;
    public final ImageView levelView;
    public final TextView nickNameView;
    public final TextView rankLabelView;
    public final RelativeLayout rootLayout;

    static {
        viewIdMap.put(R.id.nn, 4);
        viewIdMap.put(R.id.np, 5);
        viewIdMap.put(R.id.nq, 6);
    }

    private CharmRankItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; slots 1 to 3 are views the layout reaches by binding tag, which is
        // why their tags are cleared below, and slots 4 to 6 come from viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (RoundedImageView) bindings[2];
        this.avatarView.setTag(null);
        this.crownView = (ImageView) bindings[6];
        this.levelView = (ImageView) bindings[4];
        this.rankLabelView = (TextView) bindings[5];
        this.nickNameView = (TextView) bindings[3];
        this.nickNameView.setTag(null);
        this.charmValueView = (TextView) bindings[1];
        this.charmValueView.setTag(null);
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
            // Id 30 is the same id that setAnchor passes to notifyPropertyChanged; a value of
            // another type fails the cast with ClassCastException.
            case 30:
                setAnchor((AnchorRankItem) variable);
                return variableSet;
            default:
                return false;
        }
    }

    /**
     * Does not touch the views; it only sets bit 1 and asks for a rebind, so the text and image
     * change when executeBindings next runs. A null item is accepted and later blanks the row.
     */
    public final void setAnchor(AnchorRankItem anchor) {
        this.anchor = anchor;
        synchronized (this) {
            this.dirtyFlags |= 1l;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int aFlag, Object oldValue, int displayAlsoId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        String anchorRankLabel = null;
        int anchorRank = 0;
        String anchorNickName = null;
        String anchorAvatar = null;
        // Snapshot and reset under the lock, so a setAnchor that arrives during binding sets the
        // flag again instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VCProto.AnchorVCard anchorAnchorVCard = null;
        AnchorRankItem anchor = this.anchor;
        // The mask 3 covers both bits: the constructor's 2 gives 3 & 2 = 2 and setAnchor's 1 gives
        // 3 & 1 = 1, so either one rebinds.
        if ((3 & dirtyFlags) != 0) {
            // A null anchor leaves rank 0 and a null card, so the row shows the label "0" with a
            // null nickname and avatar.
            if (anchor != null) {
                anchorAnchorVCard = anchor.anchorCard;
                anchorRank = anchor.rank;
            }
            if (anchorAnchorVCard != null) {
                anchorNickName = anchorAnchorVCard.nickName;
                anchorAvatar = anchorAnchorVCard.avatarUrl;
            }
            // The value written to charmValueView is the rank; for example, rank 7 becomes the
            // string "7".
            anchorRankLabel = String.valueOf(anchorRank);
        }
        if ((3 & dirtyFlags) != 0) {
            ImageBindingAdapter.loadImage(this.avatarView, anchorAvatar);
            TextViewBindingAdapter.setText(this.nickNameView, anchorNickName);
            TextViewBindingAdapter.setText(this.charmValueView, anchorRankLabel);
        }
    }

    public static CharmRankItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout name is accepted; any other tag throws.
        if ("layout/item_charm_rank_0".equals(view.getTag())) {
            return new CharmRankItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
