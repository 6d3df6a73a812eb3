/*
 * Presents a share panel with WeChat chat, WeChat Moments, QQ and Qzone rows, reading title, desc,
 * url, icon and a share type from the launching Intent. Type 1 shares a web page (WeChat first
 * loads the icon URL as a thumbnail), type 2 shares a local image file whose path arrives in icon.
 * QQ and Qzone results come back through onActivityResult, which forwards them to the Tencent SDK,
 * which in turn calls this activity's IUiListener methods. Those methods report to
 * ShareHelper.callback and close the activity, and the Observer update also closes it.
 */
package com.melvabex.sdk.thirdbizlib.share.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.melvabex.sdk.thirdbizlib.ShareResources;
import com.melvabex.sdk.thirdbizlib.common.SdkHandles;
import com.melvabex.sdk.thirdbizlib.share.ShareHelper;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ShareEventActivity extends AppCompatActivity implements View.OnClickListener, IUiListener, Observer {

    private LinearLayout wechatLayout;
    private LinearLayout wechatMomentLayout;
    private LinearLayout qqLayout;
    private LinearLayout zoneLayout;
    private String title;
    private String desc;
    private String url;
    private String icon;
    private Bitmap iconBitmap;
    /**
     * 分享的类型，默认为图文分享，1
     * param 值为 1  图文分享
     * param 值为 2 图片分享
     */
    private int shareType = 1;
    /**
     * Records which kind of destination last reported back; it is written by onActivityResult and
     * update and not read in this class.
     */
    private String shareTag = "share_one";
    /**
     * Set to 0 for a WeChat chat click and 1 for Moments; QQ clicks leave it unchanged.
     */
    private int shareTarget;
    private static String placeholder = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShareResources.Layout.share_activity_layout);

        // A tap that reaches the root view, rather than one of the share rows, closes the panel.
        findViewById(ShareResources.Id.root).setOnClickListener(this);

        wechatLayout = (LinearLayout) findViewById(ShareResources.Id.ll_wechat);
        wechatLayout.setOnClickListener(this);
        wechatMomentLayout = (LinearLayout) findViewById(ShareResources.Id.ll_wechat_moment);
        wechatMomentLayout.setOnClickListener(this);
        qqLayout = (LinearLayout) findViewById(ShareResources.Id.ll_qq);
        qqLayout.setOnClickListener(this);
        zoneLayout = (LinearLayout) findViewById(ShareResources.Id.ll_zone);
        zoneLayout.setOnClickListener(this);

        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");
        url = getIntent().getStringExtra("url");
        icon = getIntent().getStringExtra("icon");
        // A missing extra keeps the web-page mode, 1.
        shareType = getIntent().getIntExtra("PARAMS_SHARE_TYPE_KEY", 1);
        if (shareType == 2) {
            try {
                // For image shares the icon extra is a local file path; decodeFile yields null
                // rather than throwing for a bad path, leaving iconBitmap null.
                iconBitmap = BitmapFactory.decodeFile(icon);//icon 表示本地路径
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            if (receiver != null) {
                // The receiver is never registered in this class, and unregistering an
                // unregistered receiver throws IllegalArgumentException, which the catch absorbs.
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ShareResources.Id.root) {
            finish();
        } else if (id == ShareResources.Id.ll_wechat) {
            shareTarget = 0;
            if (shareType == 1) {
                // The share is sent later, from onBitmapReady on the main thread, after this click
                // handler has returned; the loader falls back to the app icon, so a bitmap always
                // arrives.
                ShareHelper.loadBitmapAsync(icon, new ShareHelper.ImageLoadCallback() {

                    @Override
                    public void onLoadStart() {

                    }

                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        ShareHelper.shareWebToWechat(ShareEventActivity.this, title, bitmap, desc, url);
                    }

                    @Override
                    public void onLoadFinish() {

                    }
                });

            } else if (shareType == 2) {
                ShareHelper.shareImageToWx(SendMessageToWX.Req.WXSceneSession, iconBitmap);

            }


            if (!isWechatShareAvailable()) {
                return;
            }


        } else if (id == ShareResources.Id.ll_wechat_moment) {
            shareTarget = 1;
            if (shareType == 1) {
                ShareHelper.loadBitmapAsync(icon, new ShareHelper.ImageLoadCallback() {

                    @Override
                    public void onLoadStart() {

                    }

                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        ShareHelper.shareWebToWechatMoment(ShareEventActivity.this, title, bitmap, desc, url);
                    }

                    @Override
                    public void onLoadFinish() {

                    }
                });

            } else if (shareType == 2) {

                ShareHelper.shareImageToWx(SendMessageToWX.Req.WXSceneTimeline, iconBitmap);

            }

            if (!isWechatShareAvailable()) {
                return;
            }


        } else if (id == ShareResources.Id.ll_qq) {

            if (shareType == 1) {

                // With no icon, the description is passed in the image URL slot.
                ShareHelper.shareWebToQQ(this, title, url, TextUtils.isEmpty(icon) ? desc : icon,desc, this);

            } else if (shareType == 2) {
                // Image shares to QQ hide the Qzone option.
                ShareHelper.shareImageToQQ(this, icon, this, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);


            }

            isQqShareAvailable();
        } else if (id == ShareResources.Id.ll_zone) {


            ArrayList<String> imageUrl = new ArrayList<>();
            // Qzone takes a list of image URLs; this builds a single entry, using desc when icon
            // is empty.
            imageUrl.add(TextUtils.isEmpty(icon) ? desc : icon);

            if (shareType == 1) {

                String title = this.title;
                String summary = this.desc;
                String targetUrl = this.url;

                Bundle params = new Bundle();
                // Key type 0 is the Qzone share mode used with title, summary, target URL and the
                // image list.
                params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, 0);
                params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
                params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
                params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
                params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
                SdkHandles.tencent.shareToQzone(this, params, this);

            } else if (shareType == 2) {

                // An image share to Qzone goes through the QQ image path with the auto-open-Qzone
                // flag.
                ShareHelper.shareImageToQQ(this, icon, this, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);

            }

            isQqShareAvailable();
        }
    }

    private boolean isQqShareAvailable() {
        // True only when the QQ session is not valid and QQ is installed, the same condition under
        // which ShareHelper actually sends a QQ share.
        return !SdkHandles.tencent.isSessionValid() && ShareHelper.isQQInstalled(this);
    }

    //验证微信支持的状态
    private static boolean isWechatShareAvailable() {
        // 检测用户是否有安装微信
        if (!SdkHandles.wxApi.isWXAppInstalled() || SdkHandles.wxApi.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            return false;
        }

        return true;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // QQ and Qzone returns are told apart by request code.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            // qq
            shareTag = "share_one";

        } else if (requestCode == Constants.REQUEST_QZONE_SHARE) {
            shareTag = "share_group";
        }


        // Hands the result to the Tencent SDK, which then calls onComplete, onError or onCancel on
        // this activity.
        Tencent.onActivityResultData(requestCode, resultCode, intent, this);
    }


    @Override
    public void update(Observable observable, Object data) {
        // Maps the last WeChat destination to a tag, 0 to one-to-one and 1 to group, then closes
        // the panel.
        switch (shareTarget) {
            case 0:
                shareTag = "share_one";
                break;
            case 1:
                shareTag = "share_group";
                break;
            default:
                break;
        }

        finish();
    }


    @Override
    public void onComplete(Object o) {
        if (ShareHelper.callback!=null){
            // Success reports the share type, 1 or 2, not the destination.
            ShareHelper.callback.onShareSuccess(shareType);
        }
        finish();
    }


    @Override
    public void onError(UiError uiError) {
        // The SDK's message is passed through unchanged before the panel closes.
        notifyShareError(uiError.errorMessage);
        finish();
    }

    @Override
    public void onCancel() {
        // A cancel is reported through the error callback with the fixed message "取消".
        notifyShareError("取消");
        finish();

    }

    @Override
    public void finish() {
        // All close paths run through here; it only delegates to the base class.
        super.finish();
    }


    private void notifyShareError(String msg) {
        // With no callback registered, errors are dropped silently.
        if (ShareHelper.callback != null) {
            ShareHelper.callback.onShareError(shareType,msg);
        }
    }
}
