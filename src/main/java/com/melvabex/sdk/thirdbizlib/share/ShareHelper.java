/*
 * Shares web pages and images to QQ, WeChat chats and WeChat Moments through the Tencent SDK
 * objects held in SdkHandles, and loads the thumbnail bitmaps those shares need. WeChat web shares
 * take a ready Bitmap, which callers usually get from loadBitmapAsync: it reads a per-URL file
 * cache, downloads on a miss, falls back to the app icon, and hands the result back on the main
 * thread. Every share method checks the target client first and shows a Toast and returns instead
 * of sending. The static callback field is shared state: ShareHelper only declares it, and the
 * share activity reads it to report results.
 */
package com.melvabex.sdk.thirdbizlib.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.melvabex.sdk.thirdbizlib.common.SdkHandles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class ShareHelper {
    /**
     * Global, process-wide listener; it is not cleared here, so whatever was assigned last
     * receives every result, and null means results are dropped.
     */
    public static ShareResultCallback  callback;

    public interface ShareResultCallback {
        void onShareSuccess(int shareType);

        void onShareError(int shareType, String errorMsg);
    }


    public static void shareWebToQQ(Activity activity,
                                String title,
                                String url,
                                String iconUrl,
                                String description, IUiListener uiListener) {
        // Aborts with the install prompt when the Tencent session is already valid or QQ is not
        // installed; only a non-valid session with QQ present reaches the share call.
        if (SdkHandles.tencent.isSessionValid() || !isQQInstalled(activity)) {
            Toast.makeText(SdkHandles.application, "请先安装QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle params = new Bundle();
        // Default type is the text-plus-link share, so title, summary, target URL and a remote
        // image URL are all sent.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, iconUrl);
        // The extra flag is passed as the string "1" here, while shareImageToQQ passes an int
        // under the same key.
        params.putString(QQShare.SHARE_TO_QQ_EXT_INT, "1");
        SdkHandles.tencent.shareToQQ(activity, params, uiListener);
    }


    private static void shareWebToWx(Context context, int wxShareTo,
                                   String title,
                                   Bitmap bitmap,
                                   String description, String url) {
        WXWebpageObject object = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(object);
        // The thumbnail is encoded before the install check below, so its cost is paid even when
        // the method then returns with a Toast.
        msg.thumbData = toThumbBytes(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id tags the request with the scene so the reply can be matched, e.g.
        // "wechat" plus the current millis for a chat share.
        req.transaction = buildTransaction(wxShareTo);

        req.message = msg;
        msg.title = title;
        msg.description = description;
        object.webpageUrl = url;

        // 检测用户是否有安装微信
        if (!SdkHandles.wxApi.isWXAppInstalled() || SdkHandles.wxApi.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            Toast.makeText(SdkHandles.application,"您未安装微信，请选择其他方式分享",Toast.LENGTH_LONG).show();
            return;
        }

        // The scene is chosen only here; the same request otherwise looks identical for chat and
        // Moments.
        req.scene = wxShareTo;
        SdkHandles.wxApi.sendReq(req);
    }

    public static void shareWebToWechat(Context context, String title, Bitmap bitmap, String desc, String url) {
        shareWebToWx(context, SendMessageToWX.Req.WXSceneSession, title, bitmap, desc, url);
    }

    public static void shareWebToWechatMoment(Context context, String title, Bitmap bitmap, String desc, String url) {
        shareWebToWx(context, SendMessageToWX.Req.WXSceneTimeline, title, bitmap, desc, url);
    }

    public static void shareImageToWx(int wxShareTo, Bitmap bitmap) {

        // Any exception, such as from a null bitmap, is printed and swallowed, so the caller gets
        // no failure signal and no Toast.
        try {
            // The full bitmap travels as the image payload; the reduced copy below is only the
            // preview.
            WXImageObject object = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage(object);
            msg.mediaObject = object;
            msg.thumbData = toThumbBytes(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(wxShareTo);
            req.message = msg;

            // 检测用户是否有安装微信
            if (!SdkHandles.wxApi.isWXAppInstalled() || SdkHandles.wxApi.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
                Toast.makeText(SdkHandles.application, "您未安装微信，请选择其他方式分享", Toast.LENGTH_LONG).show();
                return;
            }
            req.scene = wxShareTo;
            SdkHandles.wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * extractThumbnail scales and center-crops to 144x144 whatever the source aspect ratio, so a
     * 600x300 image keeps its middle square. JPEG at quality 100 keeps the preview sharp, and the
     * temporary thumbnail is recycled once its bytes are in the stream.
     */
    private static byte[] toThumbBytes(Bitmap bitmap) {
        Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bitmap, 144, 144);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        thumbBmp.recycle();

        return stream.toByteArray();
    }

    private static String buildTransaction(final int sceneType) {
        // Any scene other than chat, including Moments, gets the "wxcircle" prefix; the timestamp
        // suffix makes each id unique across calls made at different milliseconds.
        String scene = sceneType == SendMessageToWX.Req.WXSceneSession ? "wechat" : "wxcircle";
        return TextUtils.isEmpty(scene) ? String.valueOf(System.currentTimeMillis()) : scene + System.currentTimeMillis();
    }

    /**
     * Detects QQ by asking PackageManager for its package; a NameNotFoundException or any other
     * exception means not installed.
     */
    public static boolean isQQInstalled(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (Exception exception) {
        }
        return false;
    }

    public static void shareImageToQQ(Activity activity, String imageUrl,IUiListener listener,int shareType) {
        if (SdkHandles.tencent.isSessionValid() || !isQQInstalled(activity)) {
            Toast.makeText(SdkHandles.application, "请先安装QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }

        Bundle params = new Bundle();
        // Image shares send a local file path rather than a remote URL.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, SdkHandles.application.getApplicationInfo().name);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        // The caller's int flag controls how Qzone is offered, for example hiding it or opening it
        // automatically.
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, shareType);
        SdkHandles.tencent.shareToQQ(activity, params, listener);
    }

    /**
     * Runs on a new thread but posts every callback to the main looper. The order is onLoadStart,
     * then onBitmapReady, then onLoadFinish. url must not be null because its hashCode names the
     * cache file. A failed download falls back to the application icon. If closing the download
     * stream throws IOException, only onLoadStart is ever delivered.
     */
    public static void loadBitmapAsync(String url, ImageLoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A Handler bound to the main looper lets this worker thread deliver callbacks
                    // on the UI thread.
                    final Handler handler = new Handler(Looper.getMainLooper());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadStart();
                        }
                    });

                    // The cache file name is the decimal hashCode of the URL, so two URLs with
                    // equal hash codes share one file.
                    File imageCacheFile = new File(SdkHandles.application.getFilesDir(), String.valueOf(url.hashCode()));

                    // decodeFile returns null when the file is absent or unreadable, which is what
                    // sends a cache miss into the download branch.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageCacheFile.getAbsolutePath());


                    if (bitmap == null) {

                        InputStream in = null;
                        try {
                            in = new URL(url).openStream();
                            // decodeStream also returns null for content that is not an image,
                            // which reaches the icon fallback the same way as a network error.
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                        }

                        if (bitmap != null) {
                            String picName = String.valueOf(url.hashCode());
                            File f = new File(SdkHandles.application.getFilesDir(), picName);
                            // An existing file under this name could not be decoded above, so it
                            // is removed before being rewritten.
                            if (f.exists()) {
                                f.delete();
                            }



                            try {
                                FileOutputStream out = new FileOutputStream(f);
                                // PNG is lossless and ignores the quality argument, so the cached
                                // copy decodes to the downloaded pixels.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                                out.flush();
                                out.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                    // Fall back to the application icon when no image could be loaded
                    if (bitmap == null) {
                        Drawable icon = SdkHandles.application.getApplicationInfo().loadIcon(SdkHandles.application.getPackageManager());

                        // Translucent icons get ARGB_8888 to keep alpha, opaque ones the smaller
                        // RGB_565; the bitmap matches the drawable's intrinsic size.
                        bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                        icon.draw(canvas);
                    }

                    // A final copy is needed for the anonymous Runnable to capture the bitmap.
                    final Bitmap result = bitmap;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapReady(result);
                            // Both callbacks run in the same posted message, so onLoadFinish
                            // always follows onBitmapReady with nothing in between.
                            callback.onLoadFinish();
                        }
                    });
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public interface ImageLoadCallback {
        void onLoadStart();

        void onBitmapReady(Bitmap bitmap);

        void onLoadFinish();
    }
}
