/*
 * Binds one VipUser entry of a recycler list: the wrapped User's name and avatar fill the row, a
 * third image view is shown only when the entry is VIP, and a tap on the row opens that user's
 * detail screen.
 */
package com.live.videochat.module.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.weldania.core.dao.User;

import com.live.videochat.model.UserProfile;
import com.live.videochat.model.VipUser;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

public final class VipUserViewHolder extends OneViewHolder {
    /**
     * Passed unchanged as the last argument of UserDetailActivity.startByProfile on each tap.
     */
    String source;

    public VipUserViewHolder(ViewGroup parent, String source) {
        super(parent, R.layout.dw);
        this.source = source;
    }

    @Override
    public final void bind(int position, Object o) {
        // The bound item must be a VipUser; any other type fails this cast.
        VipUser vipUser = (VipUser) o;
        final User user = vipUser.getUser();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UserDetailActivity.startByProfile(itemView.getContext(), UserProfile.convert(user), source);
            }
        });
        ((TextView) itemView.findViewById(R.id.fs)).setText(user.getName());
        ImageLoader.loadImage((ImageView) itemView.findViewById(R.id.o_), user.getAvatarURL());
        ((ImageView) itemView.findViewById(R.id.kq)).setVisibility(vipUser.isVip() ? View.VISIBLE : View.GONE);
    }
}
