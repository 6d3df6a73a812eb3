package com.live.videochat.module.api;

import c.b.a_2;
import c.b.o;
import c.b.x;

import com.google.protobuf.nano.MessageNano;
import com.live.videochat.module.api.protocol.nano.VCProto;

import io.a.n;

/**
 * Each call takes its full URL and a body typed only as MessageNano, so nothing here ties a body
 * to its response type. Pass the message built for the matching action, e.g. the "login" body to
 * requestLogin.
 */
public interface VSApi {
    /**
     * The methods below do not read this constant. Each one receives its URL as an argument.
     */
    String BASE_URL = "https://api.videoservice.example/";

    @o
    n<VCProto.LoginResponse> requestLogin(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.MainInfoResponse> requestMainInfo(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.AccountServiceResponse> requestAccountService(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.IABVerifyResponse> requestIabVerify(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.TranslateResponse> requestTranslate(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.LogoutResponse> requestLogout(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.CheckRegisterResponse> requestCheckRequester(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.RewardResponse> requestReward(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.RankResponse> requestRank(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.VPBDealResponse> requestVpbDeal(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.ConfirmWorkResponse> requestConfirmWork(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.UnitPriceResponse> requestUnitPrice(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.IABMakeOrderResponse> requetMakeOrder(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.UpgradeInfoResponse> requestUpgradeInfo(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.AnchorIncomeV2Response> requestIncomeInfo(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.WithdrawResponse> requestWithDraw(@x String url, @a_2 MessageNano body);

    @o
    n<VCProto.PutLogResponse> requestPutlog(@x String url, @a_2 MessageNano body);
}
