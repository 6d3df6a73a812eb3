/*
 * Base call screen that finds the other party's JID in the fragment arguments, loads that user's
 * profile through ProfileLoader and ProfileConsumer, and fills in the name, avatar and blurred
 * background. Subclasses supply the title, icon, call-button visibility, background avatar URL and
 * extra view setup through the abstract hooks. onCreateView runs before onActivityCreated reads
 * the arguments, so setupViews runs while contactJid and profile are still null. A sound started
 * at the end of onActivityCreated is released in onStop.
 */
package com.live.videochat.module.live.call;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import com.bumptech.glide.Glide;
import com.live.videochat.databinding.FragmentCallBinding;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.live.CallState;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.live.RenderCallback;
import com.live.videochat.support.glide.extension.GlideRequestManager;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.ImageLoader;
import com.live.videochat.utility.MediaPlayerManager;
import com.meet.videochat.R;

import io.reactivex.Observable;

public abstract class BaseCallFragment extends Fragment implements View.OnClickListener {
  public FragmentCallBinding binding;
  public String contactJid;
  public UserProfile profile;
  /**
   * Set in onAttach only when the host implements RenderCallback and cleared in onDetach, so it
   * may be null.
   */
  RenderCallback listener;

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.d4, container, false);
    setupViews();
    return binding.getRoot();
  }

  @Override public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A CALL state takes the JID straight from EXTRA_CONTACT. Any other or missing state looks the
    // call up by callid and uses its caller, and jid stays null when no such call exists.
    String jid = null;
    if (getArguments() != null) {
      if (CallState.CALL == getArguments().getSerializable("EXTRA_CONVER_STATE")) {
        jid = getArguments().getString("EXTRA_CONTACT");
      } else {
        String callId = getArguments().getString("callid");
        Call call = XMPPCallManager.shared().getCallById(callId);
        if (call != null) {
          jid = call.getCaller();
        }
      }
    }
    contactJid = jid;

    // Without a contact the host activity is closed if it is still alive, and none of the profile
    // loading, view setup or sound below happens.
    if (TextUtils.isEmpty(contactJid)) {
      if (LiveUtils.isActivityAlive(getActivity())) {
        getActivity().finish();
      }
      return;
    }

    // ProfileLoader turns the JID into a UserProfile and ProfileConsumer stores it and refreshes
    // the views. Failures go to ErrorConsumer.
    RxUtils.subscribe(Observable.just(contactJid).map(new ProfileLoader(this)), new ProfileConsumer(this), new ErrorConsumer());

    new RequestParams().put("action", 2).put("targetJid", new String[] { contactJid });

    binding.titleView.setText(getTitleRes());
    binding.iconView.setImageResource(getIconRes());
    binding.iconView.setOnClickListener(this);
    binding.callButton.setVisibility(getCallButtonVisibility());
    MediaPlayerManager.getInstance().play(Uri.parse("android.resource://com.meet.videochat/2131296258"), true);
  }

  protected abstract void setupViews();

  public void updateProfileViews() {
    // With no profile the name is emptied and the avatar is left untouched. The blurred background
    // depends only on getAvatarUrl, so it can load without a profile.
    String name = profile == null ? "" : profile.getName();
    binding.nameView.setText(name);
    if (profile != null && !TextUtils.isEmpty(profile.getAvatarUrl())) {
      ((GlideRequestManager) Glide.with(binding.avatarView)).loadImage(profile.getAvatarUrl()).placeholder(R.drawable.r_).into(binding.avatarView);
    }

    String avtUrl = getAvatarUrl();
    if (!TextUtils.isEmpty(avtUrl)) {
      ImageLoader.loadBlurred(getContext(), avtUrl, 8, new AvatarTarget(this));
    }
  }

  protected abstract String getAvatarUrl();

  protected abstract int getTitleRes();

  protected abstract int getIconRes();

  @Override public void onClick(final View v) {

  }

  protected abstract int getCallButtonVisibility();

  @Override public void onAttach(final Context context) {
    super.onAttach(context);
    if (context instanceof RenderCallback) {
      listener = (RenderCallback) context;
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stops the sound started in onActivityCreated whenever the screen leaves the foreground.
    MediaPlayerManager.getInstance().release2();
  }
}
