/*
 * Full-screen activity whose login button opens LoginActivity with source "connection_conflict".
 * The back key is overridden to do nothing, so the screen cannot be left that way.
 */
package com.live.videochat.module.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ConnectConflictBinding;
import com.live.videochat.module.login.LoginActivity;
import com.meet.videochat.R;

public class ConnectConflictActivity extends VideoChatActivity<ConnectConflictBinding> {

  /**
   * Launches the activity with a bare intent that has no extras or flags.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, ConnectConflictActivity.class);
    context.startActivity(intent);
  }

  @Override protected final int getLayoutId() {
    return R.layout.c7;
  }

  @Override protected final void initViews() {
    binding.loginButton.setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(View v) {
        LoginActivity.startWithSource(v.getContext(), "connection_conflict");
      }
    });
  }

  /**
   * Because super is not called, the back key does not finish the activity.
   */
  @Override public void onBackPressed() {
    //nop
  }

}
