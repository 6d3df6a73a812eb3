/*
 * Hosts a private video fragment for one anchor video, with a visible close button. launch packs
 * the video info, contact id and source into the intent. initViews unpacks them into
 * PrivateVideoFragment and logs the showVideoActivity event with that source.
 */
package com.live.videochat.module.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import co.weldania.core.types.AnchorVideoInfo;

import com.live.videochat.databinding.ContainerBinding;
import com.live.videochat.module.analytics.log.EventNames;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.call.PrivateVideoFragment;

import java.util.HashMap;
import java.util.Map;

public class VideoActivity extends BaseFragmentActivity {

  /**
   * initViews overwrites this with the SOURCE extra, which is null when the launcher passed no
   * source.
   */
  private String source = "";

  public static void launch(Context context, AnchorVideoInfo channelId, String anchorId, String source) {
    Intent intent = new Intent(context, VideoActivity.class);
    intent.putExtra("videoInfo", channelId);
    intent.putExtra("EXTRA_CONTACT", anchorId);
    intent.putExtra("SOURCE", source);
    context.startActivity(intent);
  }

  @Override
  public final void onUserInfo(VCProto.UserInfo userInfo) {
    // Running initViews again on user info replaces the fragment with a new one and logs the show
    // event once more.
    initViews();
  }

  @Override
  protected final void initViews() {
    ContainerBinding containerBinding = binding;
    source = getIntent().getStringExtra("SOURCE");
    containerBinding.closeButton.setVisibility(View.VISIBLE);
    containerBinding.closeButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        VideoActivity.this.finish();
      }
    });
    replaceFragment(PrivateVideoFragment.newInstance(
            (AnchorVideoInfo) getIntent().getParcelableExtra("videoInfo"),
            getIntent().getStringExtra("EXTRA_CONTACT"),
            source));

    Map<String, String> params = new HashMap<String, String>();
    params.put("source", getIntent().getStringExtra("SOURCE"));
    EventTracker.logEvent(EventNames.showVideoActivity, params);
  }

}
