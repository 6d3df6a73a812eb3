/*
 * Turns an action name plus optional RequestParams into the protobuf-nano request message for that
 * call. buildRequest dispatches on the action string to one private builder per action. Each
 * builder allocates a new message and fills the shared deviceInfo and clientInfo blocks from
 * absRequestBuilder. Except for login and put_log, it also fills the userInfo block from the
 * current session. It then copies action-specific fields out of params, with fallbacks. No state
 * is kept between calls, so one instance can serve any number of requests.
 */
package com.live.videochat.module.api;

import com.google.protobuf.nano.MessageNano;
import com.live.videochat.App;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;

class DefaultRequestBuilder extends absRequestBuilder<RequestParams> {

    /**
     * Returns a fresh builder on each call; instances hold no fields, so callers may also share
     * one.
     */
    public static DefaultRequestBuilder create() {
        return new DefaultRequestBuilder();
    }

    /**
     * The action string picks the message type. A null action makes the String switch throw
     * NullPointerException, and any name not listed throws a RuntimeException naming it, so a new
     * endpoint needs a case here and a builder below. params may be null, in which case
     * RequestParams.get returns each field's fallback.
     */
    @Override
    public MessageNano buildRequest(String action, RequestParams params) {
        switch (action) {
            case "login":
                return buildLoginRequest(params);
            case "main_info":
                return buildMainInfoRequest();
            case "account_info":
                return buildAccountServiceRequest(params);
            case "iab_verify":
                return buildIabVerifyRequest(params);
            case "translate":
                return buildTranslateRequest(params);
            case "signout":
                return buildLogoutRequest();
            case "reward":
                return buildRewardRequest(params);
            case "rank":
                return buildRankRequest(params);
            case "vpb_deal":
                return buildVpbDealRequest(params);
            case "confirm_work":
                return buildConfirmWorkRequest(params);
            case "unit_price":
                return buildUnitPriceRequest(params);
            case "iab_make_order":
                return buildMakeOrderRequest(params);
            case "get_upgrade_info":
                return buildUpgradeInfoRequest(params);
            case "iab_verify_china":
                return buildIabVerifyChinaRequest(params);
            case "income_info":
                return buildIncomeInfo(params);
            case "withdraw":
                return buildWithDraw(params);
            case "put_log":
                return buildPutlog(params);

            default:
                throw new RuntimeException(String.format("please build request body for %s in DefaultRequestBuilder.class", action));
        }
    }

    /**
     * The unit price request carries only the device, client and user blocks.
     */
    private VCProto.UnitPriceRequest buildUnitPriceRequest(RequestParams params) {
        VCProto.UnitPriceRequest request = new VCProto.UnitPriceRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        return request;
    }

    private VCProto.RankRequest buildRankRequest(RequestParams params) {
        VCProto.RankRequest request = new VCProto.RankRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        // rankType falls back to -1 and index to 0 when params is null or lacks the key. A stored
        // value must have the same boxed type as the fallback (an Integer here), because the
        // static get casts without checking and a Long would fail on this assignment.
        request.rankType = RequestParams.get(params, "rankType", -1);
        request.index = RequestParams.get(params, "index", 0);
        return request;
    }

    private VCProto.RewardRequest buildRewardRequest(RequestParams params) {
        VCProto.RewardRequest request = new VCProto.RewardRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        // Both fields fall back to 1, e.g. RequestParams.create().put("position", 3) yields
        // rewardType 1 and position 3.
        request.rewardType = RequestParams.get(params, "rewardType", 1);
        request.position = RequestParams.get(params, "position", 1);
        return request;
    }

    private VCProto.TranslateRequest buildTranslateRequest(RequestParams params) {
        VCProto.TranslateRequest request = new VCProto.TranslateRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        // Without a targetLang entry, the language code of the device's current configuration
        // locale is used, e.g. "en" on an English-configured device. The fallback expression is
        // evaluated on every call, even when the key is present.
        request.targetLang = RequestParams.get(params, "targetLang", App.getInstance().getResources().getConfiguration().locale.getLanguage());
        request.sourceText = RequestParams.get(params, "sourceText", "");
        return request;
    }

    private VCProto.IABVerifyRequest buildIabVerifyRequest(RequestParams params) {
        VCProto.IABVerifyRequest request = new VCProto.IABVerifyRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        request.sku = RequestParams.get(params, "sku", "");
        request.type = RequestParams.get(params, "type", "");
        request.purchaseToken = RequestParams.get(params, "purchaseToken", "");
        // Missing string fields become empty strings, while action falls back to the
        // StoragePaths.levelLow constant.
        request.action = RequestParams.get(params, "action", StoragePaths.levelLow);
        return request;
    }

    private VCProto.IABVerifyChinaRequest buildIabVerifyChinaRequest(RequestParams params) {
        VCProto.IABVerifyChinaRequest request = new VCProto.IABVerifyChinaRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        request.sku = RequestParams.get(params, "sku", "");
        request.type = RequestParams.get(params, "type", "");
        // outOrderId and platform take the place of the plain verify request's purchaseToken and
        // action; all four fields fall back to an empty string.
        request.outOrderId = RequestParams.get(params, "outOrderId", "");
        request.platform = RequestParams.get(params, "platform", "");
        return request;
    }

    private VCProto.AccountServiceRequest buildAccountServiceRequest(RequestParams params) {
        VCProto.AccountServiceRequest request = new VCProto.AccountServiceRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        // action falls back to StoragePaths.sizeMedium and targetJid to an empty String array, so
        // the stored targetJid must be a String[] rather than a single jid.
        request.action = RequestParams.get(params, "action", StoragePaths.sizeMedium);
        request.targetJid = RequestParams.get(params, "targetJid", new String[]{});
        return request;
    }

    /**
     * The login request carries no userInfo block. Identity comes from openId plus the values
     * stored under loginToken, loginChannel and jid, whose keys differ from the field names token
     * and channel.
     */
    private VCProto.LoginRequest buildLoginRequest(RequestParams params) {
        VCProto.LoginRequest request = new VCProto.LoginRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.openId = RequestParams.get(params, "openId", "");
        request.token = RequestParams.get(params, "loginToken", "");
        request.channel = RequestParams.get(params, "loginChannel", 0);
        request.jid = RequestParams.get(params, "jid", "");
        return request;
    }

    /**
     * Protected so a subclass can change it; it takes no params and sends only the three common
     * blocks.
     */
    protected VCProto.MainInfoRequest buildMainInfoRequest() {
        VCProto.MainInfoRequest request = new VCProto.MainInfoRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        return request;
    }

    protected VCProto.LogoutRequest buildLogoutRequest() {
        VCProto.LogoutRequest request = new VCProto.LogoutRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        // The push token is read from preferences at the moment the request is built, so the
        // server receives whatever token is stored then.
        request.fcmToken = AppPreferences.getInstance().getStringDefault("fcm_push_token");
        return request;
    }

    private VCProto.VPBDealRequest buildVpbDealRequest(RequestParams params) {
        VCProto.VPBDealRequest request = new VCProto.VPBDealRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        request.id = RequestParams.get(params, "id", "");
        request.action = RequestParams.get(params, "action", 0);
        // Unlike the account-service request, targetJid here is a single String; dealCounts falls
        // back to 1 and action to 0.
        request.targetJid = RequestParams.get(params, "targetJid", "");
        request.dealCounts = RequestParams.get(params, "dealCounts", 1);
        return request;
    }

    private VCProto.ConfirmWorkRequest buildConfirmWorkRequest(RequestParams params) {
        VCProto.ConfirmWorkRequest request = new VCProto.ConfirmWorkRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        return request;
    }

    private VCProto.IABMakeOrderRequest buildMakeOrderRequest(RequestParams params) {
        VCProto.IABMakeOrderRequest request = new VCProto.IABMakeOrderRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        // All four order fields fall back to an empty string when absent.
        request.sku = RequestParams.get(params, "sku", "");
        request.type = RequestParams.get(params, "type", "");
        request.platform = RequestParams.get(params, "platform", "");
        request.source = RequestParams.get(params, "source", "");
        return request;
    }

    private VCProto.UpgradeInfoRequest buildUpgradeInfoRequest(RequestParams params) {
        VCProto.UpgradeInfoRequest request = new VCProto.UpgradeInfoRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        return request;
    }

    private VCProto.AnchorIncomeRequest buildIncomeInfo(RequestParams params) {
        VCProto.AnchorIncomeRequest request = new VCProto.AnchorIncomeRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        return request;
    }

    private VCProto.WithdrawRequest buildWithDraw(RequestParams params) {
        VCProto.WithdrawRequest request = new VCProto.WithdrawRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        request.userInfo = buildUserInfo();
        return request;
    }

    private VCProto.PutLogRequest buildPutlog(RequestParams params) {
        VCProto.PutLogRequest request = new VCProto.PutLogRequest();
        request.deviceInfo = buildDeviceInfo();
        request.clientInfo = buildClientInfo();
        // The params key extra_json fills the extendJson field; like login, this request gets no
        // userInfo block.
        request.extendJson = RequestParams.get(params, "extra_json", "");
        return request;
    }
}
