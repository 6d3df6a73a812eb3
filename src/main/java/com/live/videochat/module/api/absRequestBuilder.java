/*
 * Provides the three blocks every request message shares (device, client and user information),
 * leaving buildRequest to subclasses such as DefaultRequestBuilder. Each method allocates a new
 * protobuf-nano object. It fills that object at call time from the DeviceInfoCache and
 * ClientInfoCache singletons, AppPreferences and the SessionManager session, so a request reflects
 * the values current when it is built.
 */
package com.live.videochat.module.api;

import com.live.videochat.App;
import com.live.videochat.model.ClientInfoCache;
import com.live.videochat.model.DeviceInfoCache;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;

public abstract class absRequestBuilder<P> implements IRequestBuilder<P> {

    @Override
    public VCProto.ClientInfo buildClientInfo() {
        ClientInfoCache cache = ClientInfoCache.get();
        VCProto.ClientInfo clientInfo = new VCProto.ClientInfo();
        clientInfo.channel = cache.getChannel();
        clientInfo.pkgName = cache.getPkgName();
        clientInfo.signatureMD5 = cache.getSignatureMD5(true);
        clientInfo.versionName = cache.getVersionName();
        clientInfo.versionCode = cache.getVersionCode();
        clientInfo.installerPackageName = cache.getInstallerPackageName();
        clientInfo.userGroupId = cache.getUserGroupId();
        // The three ad attribution fields fall back to an empty string when the preference has
        // never been stored.
        clientInfo.channelNetwork = AppPreferences.getInstance().getString("ad_channel_net_work", "");
        clientInfo.channelCampaign = AppPreferences.getInstance().getString("ad_channel_campaign", "");
        clientInfo.channelAdGroup = AppPreferences.getInstance().getString("ad_channel_ad_group", "");
        return clientInfo;
    }

    @Override
    public VCProto.DeviceInfo buildDeviceInfo() {
        DeviceInfoCache cache = DeviceInfoCache.get();
        VCProto.DeviceInfo deviceInfo = new VCProto.DeviceInfo();
        deviceInfo.androidId = cache.getAndroidId(true);
        deviceInfo.deviceCountry = cache.getDeviceCountry();
        deviceInfo.networkCountry = cache.getNetworkCountry();
        deviceInfo.configLanguage = cache.getConfigLanguage();
        deviceInfo.deviceModel = cache.getModel();
        deviceInfo.deviceVendor = cache.getVendor();
        deviceInfo.fingerprint = cache.getFingerprint();
        deviceInfo.localLanguage = cache.getLocalLanguage();
        deviceInfo.sdkInt = cache.getSdkInt();
        deviceInfo.imei = cache.getImei();
        deviceInfo.timezoneId = cache.getTimezoneId();
        deviceInfo.timezoneOffset = cache.getTimezoneOffset();
        // The install flags are sent as 1 or 0 in this message, whereas DeviceInfo's JSON form
        // sends booleans and its map form sends "true" or "false".
        deviceInfo.hasWechat = App.hasWeChat ? 1 : 0;
        deviceInfo.hasQQ = App.hasQq ? 1 : 0;
        deviceInfo.hasAlipay = App.hasAlipay ? 1 : 0;
        return deviceInfo;
    }

    @Override
    public VCProto.UserInfo buildUserInfo() {
        VCProto.UserInfo userInfo = new VCProto.UserInfo();
        // Only jid, vcToken and role are copied into a new object; with no session user, the block
        // holds "", "" and 0.
        VCProto.UserInfo old = SessionManager.getInstance().getUserInfo();
        userInfo.jid = old == null ? "" : old.jid;
        userInfo.vcToken = old == null ? "" : old.vcToken;
        userInfo.role = old == null ? 0 : old.role;
        return userInfo;
    }


}
