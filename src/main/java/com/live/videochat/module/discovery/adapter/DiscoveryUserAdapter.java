/*
 * Binds one AnchorItem into an anchor card held in the data-bound item layout. Each bind sets the
 * user, loads the avatar, shows or hides the presence icon and sets a new click listener for that
 * item. The click reports the event chosen by listType and opens AnchorVideosActivity, passing the
 * full profile when the item has its user, and the jid alone when it does not.
 */
package com.live.videochat.module.discovery.adapter;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.databinding.ItemUserInfoBinding;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.discovery.model.AnchorItem;
import com.live.videochat.module.live.AnchorVideosActivity;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

/**
 * One anchor card of a discovery list: avatar, name, id, about and presence. A tap opens the
 * anchor's videos; listType ("hot", "newest", "followed") is the source of the click report and of
 * that screen.
 */
public final class DiscoveryUserAdapter extends OneViewHolder<AnchorItem> {

    private final String listType;
    private final ItemUserInfoBinding binding;

    public DiscoveryUserAdapter(ViewGroup parent, String listType) {
        super(parent, R.layout.ed);
        this.listType = listType;
        // The layout is inflated by the super constructor; this binds its views once for every
        // later bind call.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(int position, final AnchorItem item) {
        binding.setUser(item.user);
        // Applies the new user now rather than on the next frame, so a recycled card never shows
        // the previous user.
        binding.executePendingBindings();
        // With no user, null is passed as the avatar URL.
        ImageLoader.loadImage(binding.avatar, item.user == null ? null : item.user.getAvatarURL());
        // The followed list comes without presence.
        if (item.presence == null) {
            binding.iconView.setVisibility(View.GONE);
        } else {
            // Only offline, idle and busy have icons here; other presence values keep the image
            // the view already holds.
            binding.iconView.setVisibility(View.VISIBLE);
            switch (item.presence) {
                case offline:
                    binding.iconView.setImageResource(R.drawable.jz);
                    break;
                case idle:
                    binding.iconView.setImageResource(R.drawable.k0);
                    break;
                case busy:
                    binding.iconView.setImageResource(R.drawable.jy);
                    break;
            }
        }
        // Set again on each bind, so the listener holds the item currently shown rather than the
        // one first bound to this recycled view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The followed list has its own report; the other lists report with listType as
                // the source.
                if (TextUtils.equals(listType, "followed")) {
                    EventTracker.reportDiscoverFollowedUserClick(item.jid);
                } else {
                    EventTracker.reportDiscoverStarListClick(listType, item.jid);
                }
                if (item.user != null) {
                    // With a user, the screen gets a converted profile and the presence; without
                    // one it gets only the jid.
                    AnchorVideosActivity.startWithProfile(v.getContext(), UserProfile.convert(item.user), item.presence, listType);
                } else {
                    AnchorVideosActivity.startWithJid(v.getContext(), item.jid, listType);
                }
            }
        });
    }
}
