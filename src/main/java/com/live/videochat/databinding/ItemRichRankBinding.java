/*
 * Fills a rank row from a UserRankItem: avatar, VIP icon visibility, nickname, and a score text
 * set from the item's rank. setItem stores the item, sets dirty bit 0x1, notifies id 30 and
 * schedules a rebind. invalidateAll sets 0x2. executeBindings reads and clears the flags under the
 * lock. When either bit is set, it reads the item and its user card into locals and then writes
 * the four bound views. The medal icon, rank text and top badge are found by id and only exposed
 * as fields.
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
import com.live.videochat.module.rank.UserRankItem;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class ItemRichRankBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RoundedImageView avatar;
    public final TextView nameText;
    public final RelativeLayout root;
    public final TextView scoreText;
	public final TextView rankText;
	public final ImageView topBadge;
	public final ImageView vipIcon;
	public final ImageView medalIcon;
	private UserRankItem item;
	private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 7 come from ids: the medal icon, rank text and top badge. Slots 1 to 4 come
        // from binding tags.
        sViewsWithIds.put(R.id.nn, 5);
        sViewsWithIds.put(R.id.of, 6);
        sViewsWithIds.put(R.id.nq, 7);
    }

    private ItemRichRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] arr$ = mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds);
        this.root = (RelativeLayout) arr$[0];
        this.root.setTag(null);
        avatar = (RoundedImageView) arr$[2];
        avatar.setTag(null);
		// The views found by id keep their tags. Only the tag-bound views are cleared.
		topBadge = (ImageView) arr$[7];
		medalIcon = (ImageView) arr$[5];
		vipIcon = (ImageView) arr$[3];
		vipIcon.setTag(null);
		nameText = (TextView) arr$[4];
		nameText.setTag(null);
		scoreText = (TextView) arr$[1];
		scoreText.setTag(null);
		rankText =(TextView) arr$[6];
        setRootTag(root);
        synchronized(this) {
            // Bit 0x2 marks a full invalidate, so the first pass writes the views before any item
            // is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        case 30:
            // The cast throws ClassCastException if the object is not a UserRankItem.
            this.setItem((UserRankItem) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    public final void setItem(UserRankItem item) {
        this.item = item;
        synchronized(this) {
            // OR keeps a pending invalidate bit alongside this one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        String avatarUrl = null;
        String name = null;
        String score = null;
        boolean vip = false;

        synchronized(this) {
            // The flags are copied and zeroed atomically, so a setItem made during the pass is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserRankItem item = this.item;

        
        if ((dirtyFlags & 0x3L) != 0) {
                VCProto.UserVCard itemUserCard = null;
                int itemRank = 0;

                // A null item leaves itemUserCard null and itemRank 0, so the score shows "0".
                if (item != null) {
                    // read item.userCard
					itemUserCard = item
                            .userCard;

					itemRank = item.rank;
				}

                    // A null card keeps vip false and name and avatar null, so the VIP icon is
                    // hidden and both views get null.
                    if (itemUserCard != null) {
                        // read item.userCard.isVip
						vip = itemUserCard.isVip;
						name = itemUserCard.nickName;
						avatarUrl = itemUserCard.avatarUrl;
                    }
					if ((dirtyFlags & 0x3L) != 0) {
						if (vip) {
							// Bit 0x8 is set for a VIP card and 0x4 otherwise. Both are written to
							// the local copy only.
							dirtyFlags |= 0x8L;
						} else {
							dirtyFlags |= 0x4L;
						}
					}
                    // read String.valueOf(item.rank)
					score = String.valueOf(itemRank);
		}

		// VISIBLE when vip is true, GONE otherwise. It is only applied inside the dirty check
		// below.
		int vipVisibility = vip ? View.VISIBLE : View.GONE;
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapter.loadImage(avatar, avatarUrl);
			// Visibility is written on every pass, so a reused row stops showing an earlier user's
			// VIP icon.
			this.vipIcon.setVisibility(vipVisibility);
            TextViewBindingAdapter.setText(this.nameText, name);
			TextViewBindingAdapter.setText(scoreText, score);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemRichRankBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws here.
        if (!"layout/item_rich_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRichRankBinding(bindingComponent, view);
    }
}
