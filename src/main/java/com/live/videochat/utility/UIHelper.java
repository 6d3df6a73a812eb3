package com.live.videochat.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import co.weldania.core.ChatCore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public final class UIHelper {

    /** The application context; App sets it when it is created. */
    public static Context appContext;

    public static void showToast(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The given fraction of the screen width, in pixels. */
    public static int getScreenWidth(float ratio) {
        return (int) (getScreenWidth(appContext) * ratio);
    }

    /** The given fraction of the screen height, in pixels. */
    public static int getScreenHeight(float ratio) {
        return (int) (appContext.getResources().getDisplayMetrics().heightPixels * ratio);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves a header that is drawn under the translucent status bar down by the bar's height.
     */
    public static void fixStatusBar(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Height of the dark mask behind the bottom of the call screen: the chat list (0.3 of the
     * screen, see FragmentLiveBinding) and the buttons below it.
     */
    public static int getVideoBottomMaskHeight() {
        return getScreenHeight(0.4f);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Hands the avatar of jid's user, cut to a circle of px pixels, to callback on the main thread;
     * the placeholder when the user has none or it can't be loaded.
     */
    public static void loadCircleAvatarFromJid(final String jid, final int px, final int placeholderRes, final Callback2<Bitmap> callback) {
        new Thread(() -> {
            Bitmap bitmap;
            try {
                bitmap = Glide.with(appContext).asBitmap().load(ChatCore.getCore().loadUserFromJid(jid).getAvatarURL())
                        .apply(RequestOptions.circleCropTransform()).submit(px, px).get();
            } catch (Exception e) {
                bitmap = BitmapFactory.decodeResource(appContext.getResources(), placeholderRes);
            }
            final Bitmap avatar = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(avatar));
        }).start();
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showSystemKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSystemKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Starts the camera (result 17) writing a new JPEG in the external cache directory, and
     * returns that file; null when it cannot be created.
     */
    public static File takePhoto(Activity activity) {
        File file;
        try {
            file = File.createTempFile("JPEG_", ".jpg", activity.getExternalCacheDir());
        } catch (IOException e) {
            ErrorLogger.log(e);
            return null;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 17);
        return file;
    }

    /** Lets the user pick a picture (result 16). */
    public static void getPhotoFromAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 16);
    }

    /** Lets the user pick a video (result 18). */
    public static void getVideoFromAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 18);
    }

    /**
     * Starts android-crop on input with the aspect ratio x:y, writing to output (result
     * Crop.REQUEST_CROP, 6709).
     */
    public static void cropPhoto(Uri input, Uri output, int x, int y, Activity activity) {
        com.soundcloud.android.crop.Crop.of(input, output).withAspect(x, y).start(activity);
    }

    /** The rotation the picture's EXIF orientation asks for: 0, 90, 180 or 270. */
    public static int getPhotoDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
            return 0;
        }
    }

    /** A copy of bitmap turned clockwise by degree; bitmap itself for 0. */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Makes the pager's page changes take duration ms. */
    public static void setViewPagerScrollSmooth(ViewPager viewPager, final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(viewPager.getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            ErrorLogger.log(e);
        }
    }

    /** Runs action once, just before view is next drawn. */
    public static void onViewPreDrawCallback(final View view, final Runnable action) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                action.run();
                return true;
            }
        });
    }

    /** The number the view shows; 0 when its text is not a whole number. */
    public static long getTextNumber(TextView view) {
        try {
            return Long.parseLong(view.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Asks the media scanner to add the file, so galleries show it. */
    public static void refreshMedia(String path) {
        MediaScannerConnection.scanFile(appContext, new String[]{path}, null, null);
    }

    /**
     * Lets the fragment take Back: a Backable first hides what it has open, otherwise the fragment
     * pops its own back stack; false when it has nothing to close (or is not added).
     */
    public static boolean dispatchBackable(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        if (fragment instanceof Backable && ((Backable) fragment).hideActiveWidgets()) {
            return true;
        }
        return fragment.getChildFragmentManager().popBackStackImmediate();
    }

    /**
     * A screen that takes Back itself.
     */
    public interface Backable {
        /** Hides the panels that are open; true if one was. */
        boolean hideActiveWidgets();
    }
}
