/*
 * Fills a top-ranked row from a UserRankItem: avatar, VIP icon visibility and nickname. setItem
 * stores the item, sets bit 0x1, notifies id 30 and schedules a rebind. invalidateAll sets 0x2.
 * executeBindings clears both bits under the lock and, if either was set, reads the item's user
 * card into locals before writing the three bound views. The badge, top badge, info layout and
 * rank text are found by id and only exposed as fields. Nothing is bound to them.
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
import com.live.videochat.module.rank.UserRankItem;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.drawable.RoundedImageView;
import com.meet.videochat.R;

public final class ItemRichRankTopBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RoundedImageView avatar;
    public final FrameLayout container;
    public final ImageView badge;
    public final TextView nameText;
	public final TextView rankText;
	public final ImageView vipIcon;
	public final ImageView topBadge;
	public final LinearLayout infoLayout;
	private UserRankItem item;
	private long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 come from ids: top badge, badge, info layout and rank text. Slots 1 to 3
        // are the tag-bound avatar, VIP icon and name.
        sViewsWithIds.put(R.id.nr, 4);
        sViewsWithIds.put(R.id.ns, 5);
        sViewsWithIds.put(R.id.nt, 6);
        sViewsWithIds.put(R.id.of, 7);
    }

    private ItemRichRankTopBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        Object[] arr$ = mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds);
        container = (FrameLayout) arr$[0];
        container.setTag(null);
        badge = (ImageView) arr$[5];
        avatar = (RoundedImageView) arr$[1];
        avatar.setTag(null);
		// Views found by id keep their tags. Only the tag-bound ones are cleared.
		topBadge = (ImageView) arr$[4];
		vipIcon = (ImageView) arr$[2];
		vipIcon.setTag(null);
		infoLayout = (LinearLayout) arr$[6];
		nameText = (TextView) arr$[3];
		nameText.setTag(null);
		rankText = (TextView) arr$[7];
        setRootTag(root);
        synchronized(this) {
            // The invalidate bit 0x2 lets the first pass hide the VIP icon and clear the name
            // before any item arrives.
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
            // The cast throws if the object is not a UserRankItem.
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
            // OR keeps a pending invalidate bit, so 0x2 becomes 0x3.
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
        boolean vip = false;
        synchronized(this) {
            // Copying and zeroing under the lock means a concurrent setItem triggers its own later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final UserRankItem item = this.item;


        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the card is never read. vip stays false and name and avatar
                // stay null.
                if (item != null) {
                    // read item.userCard
                    final VCProto.UserVCard itemUserCard = item
                            .userCard;


                    // A card that is null inside a non-null item gives the same result as a null
                    // item.
                    if (itemUserCard != null) {
                        // read item.userCard.isVip
                        vip = itemUserCard.isVip;
						name = itemUserCard.nickName;
						avatarUrl = itemUserCard.avatarUrl;
                    }
					if ((dirtyFlags & 0x3L) != 0) {
						if (vip) {
							// Bit 0x8 is set for a VIP card and 0x4 otherwise, only in the local
							// copy of the flags.
							dirtyFlags |= 0x8L;
						} else {
							dirtyFlags |= 0x4L;
						}
					}

				}
		}
        // Example: isVip true gives VISIBLE. false, or no card, gives GONE.
        int vipVisibility = vip ? View.VISIBLE : View.GONE;
		if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapter.loadImage(this.avatar, avatarUrl);
			// Writing visibility every pass keeps a reused row from showing an earlier user's VIP
			// icon.
			this.vipIcon.setVisibility(vipVisibility);
            TextViewBindingAdapter.setText(this.nameText, name);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemRichRankTopBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout name is accepted. Others throw a RuntimeException
        // naming the tag found.
        if (!"layout/item_rich_rank_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRichRankTopBinding(bindingComponent, view);
    }
}
