/*
 * Shows a share sheet whose title, description, link and icon arrive through the launching intent,
 * and sends them to QQ, WeChat chat or WeChat Moments through ShareHelper. While alive, the
 * activity is ShareHelper's static result callback, so WeChat results reach onShareSuccess and
 * onShareError. QQ results come through the IUiListener methods, because the activity passes
 * itself directly to the QQ call. The WeChat targets first load the icon as a bitmap, with a
 * blocking dialog shown during the load.
 */
package com.live.videochat.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ShareBinding;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.melvabex.sdk.thirdbizlib.share.ShareHelper;

public class ShareActivity extends VideoChatActivity<ShareBinding> implements View.OnClickListener, IUiListener, ShareHelper.ShareResultCallback {
  /**
   * System property with an icon address (e.g. one on the API stand-in's download host) that
   * replaces R.string.share_icon_url; unset, the code's own address is used.
   */
  public static final String ICON_URL_PROPERTY = "videochat.share.icon.url";
  private String shareTitle;
  private String shareDesc;
  private String shareUrl;
  private String shareIcon;

  @Override
  protected final int getLayoutId() {
    return R.layout.ap;
  }

  @Override
  protected final void initViews() {
    // Extras are read under the same keys that launch writes; any extra that is missing leaves its
    // field null.
    shareTitle = getIntent().getStringExtra("title");
    shareDesc = getIntent().getStringExtra("desc");
    shareUrl = getIntent().getStringExtra("url");
    shareIcon = getIntent().getStringExtra("icon");

    // The hook is static, so only one share screen receives results at a time. onDestroy sets it
    // back to null so it does not outlive this activity.
    ShareHelper.callback = this;

    binding.qqButton.setOnClickListener(this);
    binding.wechatButton.setOnClickListener(this);
    binding.momentsButton.setOnClickListener(this);

    binding.closeButton.setOnClickListener(this);
    binding.cancelButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    if (view == binding.qqButton) {
      // QQ takes the icon address itself, so no bitmap is loaded first. The argument order here is
      // title, url, icon, desc.
      ShareHelper.shareWebToQQ(this, shareTitle, shareUrl, shareIcon, shareDesc, this);
    } else if (view == binding.wechatButton) {
      // The load is asynchronous. The dialog appears on start and is dismissed on finish, and the
      // WeChat share runs only once a bitmap is ready.
      ShareHelper.loadBitmapAsync(shareIcon, new ShareHelper.ImageLoadCallback() {
        @Override
        public void onLoadStart() {
          showBlockingDialog();
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
          ShareHelper.shareWebToWechat(ShareActivity.this, shareTitle, bitmap, shareDesc, shareUrl);
        }

        @Override
        public void onLoadFinish() {
          dismissBlockingDialog();
        }
      });
    } else if (view == binding.momentsButton) {
      ShareHelper.loadBitmapAsync(shareIcon, new ShareHelper.ImageLoadCallback() {
        @Override
        public void onLoadStart() {
          showBlockingDialog();
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
          ShareHelper.shareWebToWechatMoment(ShareActivity.this, shareTitle, bitmap, shareDesc, shareUrl);
        }

        @Override
        public void onLoadFinish() {
          dismissBlockingDialog();
        }
      });
    } else if (view == binding.closeButton || view == binding.cancelButton) {
      finish();
    }
  }

  public static void launch(Activity activity, String shareTitle, String shareDesc, String shareIcon, String shareUrl) {
    Intent intent = new Intent(activity, ShareActivity.class);
    intent.putExtra("title", shareTitle);
    intent.putExtra("desc", shareDesc);
    intent.putExtra("icon", shareIcon);
    intent.putExtra("url", shareUrl);
    activity.startActivity(intent);
    // Applies the sheet's own enter and exit animations; it must come right after startActivity to
    // affect that transition.
    activity.overridePendingTransition(R.anim.u, R.anim.v);
  }

  @Override
  public void onComplete(Object o) {

  }

  @Override
  public void onError(UiError uiError) {
    // A failed QQ share shows a toast, while onComplete leaves a finished QQ share silent.
    UIHelper.showToast("qq分享失败");
  }

  @Override
  public void onCancel() {
    UIHelper.showToast("wx分享退出");
  }

  @Override
  public final void onShareSuccess(int platform) {
    UIHelper.showToast("wx分享");
  }

  @Override
  public final void onShareError(int platform, String errorCode) {
    UIHelper.showToast("wx分享失败");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ShareHelper.callback = null;
  }
}
