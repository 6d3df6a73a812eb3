/*
 * Opens a user's detail screen from either a jid or a full profile, and hosts the matching
 * fragment. initViews takes the profile's jid when a profile was passed. It then shows the anchor
 * detail fragment for anchor jids and the general profile fragment for all others, handing on the
 * profile (which may be null) and the source.
 */
package com.live.videochat.module.mine;

import android.content.Context;
import android.content.Intent;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;

public class UserDetailActivity extends BaseFragmentActivity {
  public static void startByJid(Context context, String jid, String source) {
    Intent starter = new Intent(context, UserDetailActivity.class);
    starter.putExtra("jid", jid);
    starter.putExtra("source", source);
    context.startActivity(starter);
  }

  public static void startByProfile(Context context, UserProfile profile, String source) {
    Intent starter = new Intent(context, UserDetailActivity.class);
    starter.putExtra("user", profile);
    starter.putExtra("source", source);
    context.startActivity(starter);
  }

  public static void startNewTask(Context context, String jid, String source) {
    Intent starter = new Intent(context, UserDetailActivity.class);
    // Starting an activity from a context that is not an activity requires this flag on Android.
    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    starter.putExtra("jid", jid);
    starter.putExtra("source", source);
    context.startActivity(starter);
  }

  @Override
  public final void onUserInfo(VCProto.UserInfo userInfo) {
    // New user info rebuilds the screen by running initViews again, which replaces the hosted
    // fragment.
    initViews();
  }

  @Override
  protected final void initViews() {
    String jid = getIntent().getStringExtra("jid");
    String source = getIntent().getStringExtra("source");
    UserProfile user = getIntent().getParcelableExtra("user");
    if (user != null) {
      jid = user.getJId();
    }
    if (SessionManager.isAnchorJid(jid)) {
      AnchorDetailFragment fragment = AnchorDetailFragment.newInstance2(jid, user, source);
      replaceFragment(fragment);
    } else {
      ProfileBaseFragment fragment = ProfileBaseFragment.newInstance(jid, user, source);
      replaceFragment(fragment);
    }
  }
}
