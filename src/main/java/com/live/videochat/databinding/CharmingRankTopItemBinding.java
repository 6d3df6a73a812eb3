/*
 * Binds the top entry of the ranking to an AnchorRankItem and shows only the anchor card's avatar
 * and nickname; unlike the row binding, it never reads the rank. setAnchor records the item and
 * sets bit 1, invalidateAll and the constructor set bit 2, and executeBindings applies the values
 * whenever either bit is set. The crown, level, info and rank-label views are handed out for
 * callers to fill themselves.
 */
package com.live.videochat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.rank.AnchorRankItem;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class CharmingRankTopItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private AnchorRankItem anchor;
    public final RoundedImageView avatarView;
    public final ImageView crownView;
    private long dirtyFlags = -1l;
    public final LinearLayout infoLayout;
    public final ImageView levelView;
    public final TextView nickNameView;
    public final TextView rankLabelView;
    public final FrameLayout rootLayout;

    static {
        viewIdMap.put(R.id.nr, 3);
        viewIdMap.put(R.id.ns, 4);
        viewIdMap.put(R.id.nt, 5);
        viewIdMap.put(R.id.np, 6);
    }

    private CharmingRankTopItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root, 1 the avatar and 2 the nickname, both found by binding tag
        // with their tags cleared below, and 3 to 6 come from viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.crownView = (ImageView) bindings[4];
        this.avatarView = (RoundedImageView) bindings[1];
        this.avatarView.setTag(null);
        this.levelView = (ImageView) bindings[3];
        this.infoLayout = (LinearLayout) bindings[5];
        this.rankLabelView = (TextView) bindings[6];
        this.nickNameView = (TextView) bindings[2];
        this.nickNameView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 makes the first executeBindings push the current anchor, still null at this
            // point, into the views.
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
            // Id 30 matches the notifyPropertyChanged call in setAnchor.
            case 30:
                setAnchor((AnchorRankItem) variable);
                return variableSet;
            default:
                return false;
        }
    }

    /**
     * Storing the item does not update the views; the change appears after the pending rebind runs
     * executeBindings.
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
        String anchorNickName = null;
        String anchorAvatar = null;
        // Reading and zeroing the flags under the lock means a concurrent setAnchor sets bit 1
        // again and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VCProto.AnchorVCard anchorAnchorVCard = null;
        AnchorRankItem anchor = this.anchor;
        if ((3 & dirtyFlags) != 0) {
            // A null anchor, or an anchor without a card, leaves both strings null, and the
            // adapters receive them as they are.
            if (anchor != null) {
                anchorAnchorVCard = anchor.anchorCard;
            }
            if (anchorAnchorVCard != null) {
                anchorNickName = anchorAnchorVCard.nickName;
                anchorAvatar = anchorAnchorVCard.avatarUrl;
            }
        }
        // Checks the same mask again, so the avatar load and the text update happen together or
        // not at all.
        if ((3 & dirtyFlags) != 0) {
            ImageBindingAdapter.loadImage(this.avatarView, anchorAvatar);
            TextViewBindingAdapter.setText(this.nickNameView, anchorNickName);
        }
    }

    public static CharmingRankTopItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged with this layout name by throwing.
        if ("layout/item_charming_rank_top_0".equals(view.getTag())) {
            return new CharmingRankTopItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
