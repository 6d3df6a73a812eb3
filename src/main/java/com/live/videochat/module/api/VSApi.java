/*
 * Declares the backend's Retrofit endpoints. Each method POSTs a protobuf-nano request body to a
 * URL supplied at call time and returns an RxJava Observable that emits the typed response
 * message. Any MessageNano is accepted as the body, so the caller must pair each request message
 * with the right method, e.g. the message built for "login" goes with requestLogin.
 */
package com.live.videochat.module.api;

import com.google.protobuf.nano.MessageNano;
import com.live.videochat.module.api.protocol.nano.VCProto;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VSApi {
    String BASE_URL = "https://api.videoservice.example/";

    @POST
    Observable<VCProto.LoginResponse> requestLogin(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.MainInfoResponse> requestMainInfo(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.AccountServiceResponse> requestAccountService(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.IABVerifyResponse> requestIabVerify(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.TranslateResponse> requestTranslate(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.LogoutResponse> requestLogout(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.CheckRegisterResponse> requestCheckRequester(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.RewardResponse> requestReward(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.RankResponse> requestRank(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.VPBDealResponse> requestVpbDeal(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.ConfirmWorkResponse> requestConfirmWork(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.UnitPriceResponse> requestUnitPrice(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.IABMakeOrderResponse> requetMakeOrder(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.UpgradeInfoResponse> requestUpgradeInfo(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.AnchorIncomeV2Response> requestIncomeInfo(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.WithdrawResponse> requestWithDraw(@Url String url, @Body MessageNano body);

    @POST
    Observable<VCProto.PutLogResponse> requestPutlog(@Url String url, @Body MessageNano body);
}
