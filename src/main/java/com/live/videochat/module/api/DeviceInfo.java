/*
 * Collects the same device facts as absRequestBuilder.buildDeviceInfo but returns them as a
 * JSONObject or as a String-to-String HashMap instead of a protobuf message. Both methods read the
 * shared DeviceInfoCache singleton and the App install flags at call time and return a new object
 * on each call.
 */
package com.live.videochat.module.api;

import com.live.videochat.App;
import com.live.videochat.model.DeviceInfoCache;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Any exception is printed and swallowed, so the result may hold only the keys put before the
     * failure. Booleans stay JSON booleans, and a null getter result leaves its key out, since
     * org.json's put removes a key given null.
     */
    public static JSONObject buildDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            DeviceInfoCache cache = DeviceInfoCache.get();
            json.put("androidId", cache.getAndroidId(true));
            json.put("deviceCountry", cache.getDeviceCountry());
            json.put("networkCountry", cache.getNetworkCountry());
            json.put("configLanguage", cache.getConfigLanguage());
            json.put("deviceModel", cache.getModel());
            json.put("deviceVendor", cache.getVendor());
            json.put("fingerprint", cache.getFingerprint());
            json.put("localLanguage", cache.getLocalLanguage());
            json.put("sdkInt", cache.getSdkInt());
            json.put("imei", cache.getImei());
            json.put("timezoneId", cache.getTimezoneId());
            json.put("timezoneOffset", cache.getTimezoneOffset());
            json.put("hasWechat", App.hasWeChat);
            json.put("hasQQ", App.hasQq);
            json.put("hasAlipay", App.hasAlipay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Every value is converted to a String, e.g. sdkInt 30 becomes "30" and hasWechat becomes
     * "true" or "false". Unlike the JSON form, a null getter result is kept as a null value.
     */
    public static HashMap<String, String> buildMapDeviceInfo() {
        HashMap<String, String> json = new HashMap<String, String>();
        try {
            DeviceInfoCache cache = DeviceInfoCache.get();
            json.put("androidId", cache.getAndroidId(true));
            json.put("deviceCountry", cache.getDeviceCountry());
            json.put("networkCountry", cache.getNetworkCountry());
            json.put("configLanguage", cache.getConfigLanguage());
            json.put("deviceModel", cache.getModel());
            json.put("deviceVendor", cache.getVendor());
            json.put("fingerprint", cache.getFingerprint());
            json.put("localLanguage", cache.getLocalLanguage());
            json.put("sdkInt", String.valueOf(cache.getSdkInt()));
            json.put("imei", cache.getImei());
            json.put("timezoneId", cache.getTimezoneId());
            json.put("timezoneOffset", String.valueOf(cache.getTimezoneOffset()));
            json.put("hasWechat", String.valueOf(App.hasWeChat));
            json.put("hasQQ", String.valueOf(App.hasQq));
            json.put("hasAlipay", String.valueOf(App.hasAlipay));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
