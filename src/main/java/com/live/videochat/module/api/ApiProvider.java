/*
 * Turns named backend endpoints into RxJava calls. Each Observable-returning method gives
 * ApiClient.requestApi an endpoint name plus a function; when that function is applied to an api
 * string, it builds a MessageNano body with the shared static requestBuilder and calls the
 * matching VSApi method from ApiRepository.getApi(). In each of these methods, requestApi and
 * buildRequest get the same endpoint name. Callback-style methods go through the private request
 * instead. It picks the VSApi call by name in requestByName, subscribes through RxUtils with the
 * caller's lifecycle transformer, and turns each response's status field into onSuccess or onFail.
 */
package com.live.videochat.module.api;

import com.google.protobuf.nano.MessageNano;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.login.LoginRequest;
import com.live.videochat.support.rx.RxUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;

public class ApiProvider {
    private static final String TAG = ApiProvider.class.getSimpleName();

    /**
     * Created once when the class loads and shared by every body-building function in this class,
     * including the one inside request.
     */
    private static DefaultRequestBuilder requestBuilder = DefaultRequestBuilder.create();

    /**
     * The login body is built from params inside the function, when ApiClient.requestApi applies
     * it to the api string, not when this method runs.
     */
    public static Observable<VCProto.LoginResponse> requestLogin(final RequestParams params) {
        return ApiClient.requestApi("login", new Function<String, Observable<VCProto.LoginResponse>>() {
            @Override
            public Observable<VCProto.LoginResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("login", params);
                // ApiRepository.getApi() builds the shared VSApi on its first call, so the first
                // request from any method here also pays for creating the Retrofit service.
                return ApiRepository.getApi().requestLogin(api, request);
            }
        });
    }

    /**
     * Callback form of login. It copies the LoginRequest fields into the server's key names:
     * account to openId, authCode to loginToken, loginType to loginChannel and userJid to jid. It
     * then sends them through request under "login", which requestByName maps to
     * VSApi.requestLogin.
     */
    public static void requestLogin(LifecycleTransformer lifecycleProvider,
                                     LoginRequest body,
                                     ApiCallback<VCProto.LoginResponse> callback) {
        RequestParams params = RequestParams.create()
                .put("openId", body.account)
                .put("loginToken", body.authCode)
                .put("loginChannel", body.loginType)
                .put("jid", body.userJid);

        ApiProvider.request(lifecycleProvider, "login", params, callback);
    }

    /**
     * Sends no caller parameters; buildRequest receives null as params.
     */
    public static Observable<VCProto.MainInfoResponse> requestMainInfo() {
        return ApiClient.requestApi("main_info", new Function<String, Observable<VCProto.MainInfoResponse>>() {
            @Override
            public Observable<VCProto.MainInfoResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("main_info", null);
                return ApiRepository.getApi().requestMainInfo(api, request);
            }
        });
    }

    /**
     * Same endpoint as the Observable form, but the reply goes to callback after the status check
     * in request.
     */
    public static void requestMainInfo(LifecycleTransformer lifecycleProvider, ApiCallback<VCProto.MainInfoResponse> callback) {
        request(lifecycleProvider, "main_info", null, callback);
    }

    /**
     * The endpoint name is "signout", which requestByName maps to VSApi.requestLogout; no
     * parameters are sent.
     */
    public static void requestLogout(LifecycleTransformer lifecycleProvider, ApiCallback<VCProto.LogoutResponse> callback) {
        request(lifecycleProvider, "signout", null, callback);
    }

    public static Observable<VCProto.AccountServiceResponse> requestAccountService(final RequestParams params) {
        return ApiClient.requestApi("account_info", new Function<String, Observable<VCProto.AccountServiceResponse>>() {
            @Override
            public Observable<VCProto.AccountServiceResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("account_info", params);
                return ApiRepository.getApi().requestAccountService(api, request);
            }
        });
    }

    /**
     * Callback form; params go unchanged into request under "account_info".
     */
    public static void requestAccountService(LifecycleTransformer lifecycleProvider,
                                              RequestParams params,
                                              ApiCallback<VCProto.AccountServiceResponse> callback) {
        request(lifecycleProvider, "account_info", params, callback);
    }

    /**
     * Uses the same VSApi.requestIabVerify call as requestIabVerify below; only the endpoint name
     * given to requestApi and buildRequest differs: "iab_verify_china" here, "iab_verify" there.
     */
    public static Observable<VCProto.IABVerifyResponse> requestIabVerifyChina(final RequestParams params) {
        return ApiClient.requestApi("iab_verify_china", new Function<String, Observable<VCProto.IABVerifyResponse>>() {
            @Override
            public Observable<VCProto.IABVerifyResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("iab_verify_china", params);
                return ApiRepository.getApi().requestIabVerify(api, request);
            }
        });
    }

    public static Observable<VCProto.IABVerifyResponse> requestIabVerify(final RequestParams params) {
        return ApiClient.requestApi("iab_verify", new Function<String, Observable<VCProto.IABVerifyResponse>>() {
            @Override
            public Observable<VCProto.IABVerifyResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("iab_verify", params);
                return ApiRepository.getApi().requestIabVerify(api, request);
            }
        });
    }

    public static Observable<VCProto.TranslateResponse> requestTranslate(final RequestParams params) {
        return ApiClient.requestApi("translate", new Function<String, Observable<VCProto.TranslateResponse>>() {
            @Override
            public Observable<VCProto.TranslateResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("translate", params);
                return ApiRepository.getApi().requestTranslate(api, request);
            }
        });
    }

    public static Observable<VCProto.RewardResponse> requestReward(final RequestParams params) {
        return ApiClient.requestApi("reward", new Function<String, Observable<VCProto.RewardResponse>>() {
            @Override
            public Observable<VCProto.RewardResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("reward", params);
                return ApiRepository.getApi().requestReward(api, request);
            }
        });
    }

    public static Observable<VCProto.RankResponse> requestRank(final RequestParams params) {
        return ApiClient.requestApi("rank", new Function<String, Observable<VCProto.RankResponse>>() {
            @Override
            public Observable<VCProto.RankResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("rank", params);
                return ApiRepository.getApi().requestRank(api, request);
            }
        });
    }

    /**
     * Builds a rank request with rankType fixed at 1 and the caller's index passed through. For
     * example, index 0 sends rankType=1 and index=0, and the reply reaches callback as a
     * RankResponse.
     */
    public static void requestTopFans(LifecycleTransformer lifecycleProvider,
                                      int index,
                                      ApiCallback<VCProto.RankResponse> callback) {
        RequestParams requestParams = RequestParams.create()
                .put("rankType", 1)
                .put("index", index);
        request(lifecycleProvider, "rank", requestParams, callback);
    }

    public static Observable<VCProto.VPBDealResponse> requestVpbDeal(final RequestParams params) {
        return ApiClient.requestApi("vpb_deal", new Function<String, Observable<VCProto.VPBDealResponse>>() {
            @Override
            public Observable<VCProto.VPBDealResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("vpb_deal", params);
                return ApiRepository.getApi().requestVpbDeal(api, request);
            }
        });
    }

    /**
     * Takes no parameters, so buildRequest is given null as params.
     */
    public static Observable<VCProto.UnitPriceResponse> requestUnitPrice() {
        return ApiClient.requestApi("unit_price", new Function<String, Observable<VCProto.UnitPriceResponse>>() {
            @Override
            public Observable<VCProto.UnitPriceResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("unit_price", null);
                return ApiRepository.getApi().requestUnitPrice(api, request);
            }
        });
    }

    /**
     * Sends "confirm_work" with no parameters through request, which resolves it to
     * VSApi.requestConfirmWork.
     */
    public static void requestConfirmWork(LifecycleTransformer lifecycleProvider,
                                                    ApiCallback<VCProto.ConfirmWorkResponse> callback) {
        request(lifecycleProvider, "confirm_work", null, callback);
    }

    public static Observable<VCProto.IABMakeOrderResponse> requetMakeOrder(final RequestParams params) {
        return ApiClient.requestApi("iab_make_order", new Function<String, Observable<VCProto.IABMakeOrderResponse>>() {
            @Override
            public Observable<VCProto.IABMakeOrderResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("iab_make_order", params);
                return ApiRepository.getApi().requetMakeOrder(api, request);
            }
        });
    }

    public static Observable<VCProto.UpgradeInfoResponse> requestUpgradeInfo(final RequestParams params) {
        return ApiClient.requestApi("get_upgrade_info", new Function<String, Observable<VCProto.UpgradeInfoResponse>>() {
            @Override
            public Observable<VCProto.UpgradeInfoResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("get_upgrade_info", params);
                return ApiRepository.getApi().requestUpgradeInfo(api, request);
            }
        });
    }
    
    public static Observable<VCProto.AnchorIncomeV2Response> requestIncomeInfo(final RequestParams params) {
        return ApiClient.requestApi("income_info", new Function<String, Observable<VCProto.AnchorIncomeV2Response>>() {
            @Override
            public Observable<VCProto.AnchorIncomeV2Response> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("income_info", params);
                return ApiRepository.getApi().requestIncomeInfo(api, request);
            }
        });
    }

    public static Observable<VCProto.WithdrawResponse> requestWithDraw(final RequestParams params) {
        return ApiClient.requestApi("withdraw", new Function<String, Observable<VCProto.WithdrawResponse>>() {
            @Override
            public Observable<VCProto.WithdrawResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("withdraw", params);
                return ApiRepository.getApi().requestWithDraw(api, request);
            }
        });
    }

    public static Observable<VCProto.PutLogResponse> requestPutlog(final RequestParams params) {
        return ApiClient.requestApi("put_log", new Function<String, Observable<VCProto.PutLogResponse>>() {
            @Override
            public Observable<VCProto.PutLogResponse> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest("put_log", params);
                return ApiRepository.getApi().requestPutlog(api, request);
            }
        });
    }

    /**
     * Shared path for every callback-style method. The function passed to requestApi builds the
     * body from apiName and params, then takes the Observable from requestByName. That Observable,
     * the lifecycle transformer and two consumers are handed to RxUtils.subscribe. callback may be
     * null; in that case responses and errors are still received and their log text is built, but
     * nothing is reported.
     */
    private static <T> void request(LifecycleTransformer lifecycleProvider,
                                    final String apiName,
                                    final RequestParams params,
                                    final ApiCallback<T> callback) {
        Observable<T> apiServer = ApiClient.requestApi(apiName, new Function<String, Observable<T>>() {
            @Override
            public Observable<T> apply(String api) throws Exception {
                MessageNano request = requestBuilder.buildRequest(apiName, params);
                // The cast is unchecked. T is whatever the caller's ApiCallback declares, so it
                // must match the response type of the VSApi method that requestByName picks for
                // apiName, e.g. "rank" with ApiCallback<RankResponse>.
                return (Observable<T>) requestByName(apiName, api, request);
            }
        });

        // Under RxJava's contract, the success consumer can run once per emitted response, and the
        // error consumer runs at most once, ending the stream.
        RxUtils.subscribe(apiServer, lifecycleProvider, new Consumer<T>() {
            @Override
            public void accept(T response) throws Exception {
                // log line is built but not written
                new StringBuilder().append(apiName).append(": ").append(response == null ? "null" : response.toString());
                if (callback != null) {
                    if (response != null) {
                        // T has no bound exposing a status, so the value is read by reflection
                        // from a public int field named status; getField finds public fields only,
                        // including inherited ones.
                        int status;
                        try {
                            Class clazz = response.getClass();
                            Field field = clazz.getField("status");
                            status = field.getInt(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure to read status, such as no public status field or a
                            // field that is not an int, falls back to 1, so such a response counts
                            // as success.
                            status = 1;
                        }
                        // Status 1 means success; any other value goes to onFail as text, e.g. a
                        // status of 3 calls onFail("3").
                        if (status == 1)
                            callback.onSuccess(response);
                        else
                            callback.onFail(String.valueOf(status));
                    } else {
                        // A null response reaches onFail with the fixed message "empty response",
                        // never onSuccess.
                        callback.onFail("empty response");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // log line is built but not written
                new StringBuilder().append(apiName).append(": ").append(e.getMessage());
                // onFail receives the throwable's message, which is null for exceptions created
                // without a message.
                if (callback != null)
                    callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * Maps the six endpoint names used by the callback-style methods to their VSApi calls; every
     * caller of request passes one of these names. "signout" maps to requestLogout. Any other name
     * returns null.
     */
    private static Object requestByName(String apiName, String api, MessageNano request) {
        VSApi vsApi = ApiRepository.getApi();
        switch (apiName) {
            case "account_info":
                return vsApi.requestAccountService(api, request);
            case "rank":
                return vsApi.requestRank(api, request);
            case "main_info":
                return vsApi.requestMainInfo(api, request);
            case "confirm_work":
                return vsApi.requestConfirmWork(api, request);
            case "login":
                return vsApi.requestLogin(api, request);
            case "signout":
                return vsApi.requestLogout(api, request);
            default:
                return null;
        }
    }

    public static void test() {
    }
}
