/*
 * Gathers the same client details, taken from ClientInfoCache plus three ad channel preferences,
 * in two shapes: a JSONObject and a string map. Both methods catch any exception and return
 * whatever was filled in before it, never null.
 */
package com.live.videochat.module.api;

import com.live.videochat.model.ClientInfoCache;
import com.live.videochat.prefs.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds client (package, version, channel etc.) info.
 */
public class ClientInfo {
    public static JSONObject buildClientInfo() {
        JSONObject info = new JSONObject();
        try {
            ClientInfoCache infoCache = ClientInfoCache.get();
            info.put("channel", infoCache.getChannel());
            info.put("pkgName", infoCache.getPkgName());
            info.put("signatureMD5", infoCache.getSignatureMD5(true));
            info.put("versionName", infoCache.getVersionName());
            // versionCode and userGroupId go in as returned here, while buildMapClientInfo
            // converts them with String.valueOf.
            info.put("versionCode", infoCache.getVersionCode());
            info.put("installerPackageName", infoCache.getInstallerPackageName());
            info.put("userGroupId", infoCache.getUserGroupId());

            // The second argument "" is the default passed to AppPreferences for each of the three
            // ad channel keys.
            info.put("channelNetwork", AppPreferences.getInstance().getString("ad_channel_net_work", ""));
            info.put("channelCampaign", AppPreferences.getInstance().getString("ad_channel_campaign", ""));
            info.put("channelAdGroup", AppPreferences.getInstance().getString("ad_channel_ad_group", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static Map<String, String> buildMapClientInfo() {
        // Unlike JSONObject.put on Android, which removes the key when given null, HashMap.put
        // keeps a null value under its key.
        Map<String, String> info = new HashMap<>();
        try {
            ClientInfoCache infoCache = ClientInfoCache.get();
            info.put("channel", infoCache.getChannel());
            info.put("pkgName", infoCache.getPkgName());
            info.put("signatureMD5", infoCache.getSignatureMD5(true));
            info.put("versionName", infoCache.getVersionName());

            // String.valueOf turns the value into text, e.g. a version code of 42 is stored as
            // "42".
            String versionCode = String.valueOf(infoCache.getVersionCode());
            info.put("versionCode", versionCode);

            info.put("installerPackageName", infoCache.getInstallerPackageName());

            String userGroupId = String.valueOf(infoCache.getUserGroupId());
            info.put("userGroupId", userGroupId);

            info.put("channelNetwork", AppPreferences.getInstance().getString("ad_channel_net_work", ""));
            info.put("channelCampaign", AppPreferences.getInstance().getString("ad_channel_campaign", ""));
            info.put("channelAdGroup", AppPreferences.getInstance().getString("ad_channel_ad_group", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
