package com.live.videochat.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.live.videochat.utility.ErrorLogger;
import com.live.videochat.utility.UIHelper;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device, locale and network values sent with API requests, read from the system on each
 * call; only the Android ID is kept.
 */
public final class DeviceInfoCache {

    private static DeviceInfoCache instance;

    private final Context context;
    private String androidId;

    public static synchronized DeviceInfoCache get() {
        if (instance == null) {
            instance = new DeviceInfoCache(UIHelper.appContext);
        }
        return instance;
    }

    private DeviceInfoCache(Context context) {
        this.context = context;
    }

    /**
     * The Android ID, "" when the system has none. With useCache the value found before is
     * returned, else it is read again.
     */
    public synchronized String getAndroidId(boolean useCache) {
        if (!useCache || androidId == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = id == null ? "" : id;
        }
        return androidId;
    }

    /** The IMEI; "" where the system withholds it (no permission, or Android 10 and later). */
    public String getImei() {
        try {
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Language of the app's configuration, e.g. "en". */
    public String getConfigLanguage() {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** Language of the default locale, e.g. "en". */
    public String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Country of the default locale, e.g. "US". */
    public String getDeviceCountry() {
        return Locale.getDefault().getCountry();
    }

    /** Country of the mobile network, e.g. "us"; "" without one. */
    public String getNetworkCountry() {
        return telephony().getNetworkCountryIso();
    }

    /** Name of the mobile network operator; "" without one. */
    public String getNetCarrier() {
        return telephony().getNetworkOperatorName();
    }

    /** "WIFI", "MOBILE" ... for the active network; "" when offline or unnamed. */
    public String getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String type = info == null ? null : info.getTypeName();
        return type == null ? "" : type;
    }

    /** The Wi-Fi interface's hardware address, e.g. "02:00:00:44:55:66"; "" without one. */
    public String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (SocketException e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getVendor() {
        return Build.MANUFACTURER;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public String getTimezoneId() {
        return TimeZone.getDefault().getID();
    }

    /** The default time zone's current offset from UTC, in milliseconds. */
    public int getTimezoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
