package com.live.videochat.module.mine.edit;

import android.app.Activity;
import android.content.Intent;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.mine.BaseFragmentActivity;

/**
 * Shows the anchor profile editor for anchors and the regular editor for everyone else.
 */
public class UserEditActivity extends BaseFragmentActivity {

    private Boolean anchorEditorShown;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserEditActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected final void initViews() {
        anchorEditorShown = SessionManager.isCurrentUserAnchor();
        if (anchorEditorShown) {
            replaceFragment(ProfileEditFragment.newInstance());
        } else {
            replaceFragment(EditProfileFragment.newInstance());
        }
    }

    /**
     * A user info update re-runs initViews and replaces the fragment only when the anchor
     * status changes, so a change in anchor status switches editors.
     */
    @Override
    public final void onUserInfo(VCProto.UserInfo userInfo) {
        if (anchorEditorShown == null
                || anchorEditorShown != SessionManager.isCurrentUserAnchor()) {
            initViews();
        }
    }
}
