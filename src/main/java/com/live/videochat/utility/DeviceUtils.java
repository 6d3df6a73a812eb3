package com.live.videochat.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.live.videochat.model.DeviceInfoCache;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class DeviceUtils {

    /**
     * The context App runs on: the same configuration with the font scale kept at 1, so text
     * keeps the sizes the layouts were made for whatever the system font size.
     */
    public static Context wrapContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1f;
        return context.createConfigurationContext(configuration);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** True when the default locale is written right to left. */
    public static boolean isRightToLeft() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True in a debuggable build of the app. */
    public static boolean isDebugMode() {
        return (UIHelper.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The IMEI where the device gives it, else the Android ID. */
    public static String getDeviceId() {
        DeviceInfoCache cache = DeviceInfoCache.get();
        String imei = cache.getImei();
        return TextUtils.isEmpty(imei) ? cache.getAndroidId(true) : imei;
    }

    /**
     * The device's first IPv4 address that is not a loopback one, sent as the "ip" of anchor
     * list and status requests; "" when there is none.
     */
    /**
     * The Google advertising id, or null where Google Play services can't give it (none on the
     * device, or called on the main thread).
     */
    public static String getGoogleAdId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLocation() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            ErrorLogger.log(e);
        }
        return "";
    }

    /** The time for event reports, e.g. "2024-03-05 07:08:09". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** True on large and extra large screens. */
    public static boolean isTablet() {
        int size = UIHelper.appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A video call needs a front camera and a microphone. */
    public static boolean isCallSupported(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                && pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
