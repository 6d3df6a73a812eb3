/*
 * Resolves named server endpoints to URLs through a control-center list, and builds the device and
 * client descriptors sent to fetch that list. getApiUrlByName first reads a file-cached
 * GetApisResponse; if the file is missing, older than CACHE_PERIOD, unreadable, or the stored
 * API_VERSION preference is not 15, it stores 15 and asks CCRepository for a fresh list. The
 * response is checked, written back to the cache only when it came from the network, and its first
 * ApiGroup is searched for the requested name. A per-lookup AtomicBoolean carries the
 * fetched-or-cached decision from the first step to the second. RSA signature checking and X.509
 * certificate reading are offered alongside.
 */
package com.live.videochat.module.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.live.videochat.model.ClientInfoCache;
import com.live.videochat.model.DeviceInfoCache;
import com.live.videochat.module.api.protocol.GetApiException;
import com.live.videochat.module.api.protocol.nano.ControlCenter;
import com.live.videochat.utility.FileCache;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApiClient {
    private static boolean getTestUrls = false;
    /**
     * One worker thread backs every lookup's subscription, so cache checks and file reads from
     * concurrent lookups run one after another.
     */
    private static Scheduler sGetApiScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    public static final String API_NAME_LOGIN = "login";
    public static final String API_NAME_SIGNOUT = "signout";
    public static final String API_NAME_TRANSLATE = "translate";
    public static final String API_NAME_MAIN_INFO = "main_info";
    public static final String API_NAME_UNIT_PRICE = "unit_price";
    public static final String API_NAME_BI = "events";
    public static final String API_NAME_RANK = "rank";
    public static final String API_NAME_REWARD = "reward";
    public static final String API_NAME_IAB_VERIFY = "iab_verify";
    public static final String API_NAME_IAB_CHINA_VERIFY = "iab_verify_china";
    public static final String API_NAME_ACCOUNT_SERVICE = "account_info";
    public static final String API_NAME_AMPLITUDE_EVENTS = "events";
    public static final String API_NAME_VPB_DEAL = "vpb_deal";
    public static final String API_NAME_CHECK_REGISTER = "checkRegister";
    public static final String API_NAME_CONFIRM_WORK = "confirm_work";
    /**
     * Age limit for the cached control-center file: 12 hours, i.e. 43,200,000 ms, compared against
     * the file's last-modified time.
     */
    public static final long CACHE_PERIOD = TimeUnit.HOURS.toMillis(12);
    /**
     * Cache name for the control-center response; getApiUrlByName passes the same text as a
     * literal, so both must change together or the saved file is never found again.
     */
    public static final String CONTROL_CENTER_RESPONSE = "control_center_response";
    public static final String API_MAKE_ORDER = "iab_make_order";
    public static final String API_PUT_LOG = "put_log";
    public static final String API_INCOME_INFO = "income_info";
    public static final String API_WITH_DRAW = "withdraw";
    public static final String API_UPGRADE_INFO = "get_upgrade_info";
    /**
     * System property with a base URL (e.g. "https://localhost:8443/") that takes the control
     * center and the gateway to another host; unset, the code's own URLs are used.
     */
    public static final String API_URL_PROPERTY = "videochat.api.url";

    /**
     * Resolves the URL for apiName, then hands it to action, whose observable becomes the result;
     * a failed lookup (GetApiException or network error) ends the stream before action runs.
     */
    public static <T> Observable<T> requestApi(String apiName, Function<String, Observable<T>> action) {
        return getApiUrlByName(apiName).subscribeOn(sGetApiScheduler).flatMap(action);
    }

    /**
     * Resolves apiName but drops the resulting URL; the lookup only gates apiRequest, which is
     * subscribed once a URL is found, and lookup errors reach the subscriber instead.
     */
    public static <T> Observable<T> requestApis(String apiName, final Observable<T> apiRequest) {
        return getApiUrlByName(apiName).flatMap(new Function<String, Observable<T>>() {
            @Override
            public Observable<T> apply(String str) {
                return apiRequest;
            }
        });
    }

    public static Observable<String> getApiUrlByName(final String apiName) {
        // True until a valid cache is found; parseApisResponse reads it to decide whether to
        // rewrite the cache file, so a cached response is not saved again and its timestamp does
        // not move forward.
        final AtomicBoolean updateCache = new AtomicBoolean(true);
        return Observable.just("control_center_response").flatMap(new Function<String, Observable<ControlCenter.GetApisResponse>>() {
            @Override
            public Observable<ControlCenter.GetApisResponse> apply(String cacheName) throws Exception {
                return ApiClient.getApisResponse(cacheName, updateCache);
            }
        }).map(new Function<ControlCenter.GetApisResponse, ControlCenter.ApiGroup>() {
            @Override
            public ControlCenter.ApiGroup apply(ControlCenter.GetApisResponse getApisResponse) throws Exception {
                return ApiClient.parseApisResponse(getApisResponse, updateCache);
            }
        }).map(new Function<ControlCenter.ApiGroup, String>() {
            @Override
            public String apply(ControlCenter.ApiGroup apiGroup) throws Exception {
                return ApiClient.parseApiGroup(apiGroup, apiName);
            }
        }).subscribeOn(sGetApiScheduler);
    }

    /**
     * Returns the cached response when valid and clears updateCache; otherwise records the current
     * API version before requesting a fresh list with this device's client and device info.
     */
    private static Observable<ControlCenter.GetApisResponse> getApisResponse(String cacheName, AtomicBoolean updateCache) {
        ControlCenter.GetApisResponse apisResponse = checkControlCenterCache(cacheName);
        if (apisResponse == null) {
            // Writing 15 here makes later checkCurrentVersion calls pass, so a file saved after
            // this fetch is accepted on following lookups.
            updateCurrentApiVersion();
            return CCRepository.getCCApi().getAPIs(buildGetApisRequest());
        }
        updateCache.set(false);
        return Observable.just(apisResponse);
    }

    /**
     * Rejects any status other than 1 (code -1) and an empty or undecodable group list (codes -4
     * and 0) before caching, so only usable responses are written; only the first group is
     * returned.
     */
    private static ControlCenter.ApiGroup parseApisResponse(ControlCenter.GetApisResponse getApisResponse, AtomicBoolean updateCache) {
        if (getApisResponse.status != 1) {
            throw new GetApiException(new StringBuilder().append("server status code:").append(getApisResponse.status).toString(), -1);
        }
        ControlCenter.ApiGroupList apiGroupList = getApisGroupFromResponse(getApisResponse);
        if (apiGroupList == null || apiGroupList.groups == null || apiGroupList.groups.length <= 0) {
            throw new GetApiException("api group not found", -4);
        }
        if (updateCache.get()) {
            FileCache cache = FileCache.getInstance();
            byte[] binaryData = MessageNano.toByteArray(getApisResponse);
            cache.saveBytes(FileCache.getFileName(ApiClient.CONTROL_CENTER_RESPONSE), binaryData);
        }
        new StringBuilder("parseApisResponse").append(new Gson().toJson(apiGroupList.groups[0]));
        return apiGroupList.groups[0];
    }

    private static String parseApiGroup(ControlCenter.ApiGroup apiGroup, String apiName) {
        if (apiGroup != null && apiGroup.apis != null && apiGroup.apis.length > 0) {
            for (ControlCenter.Api ccApi : apiGroup.apis) {
                if (TextUtils.equals(apiName, ccApi.name)) {
                    new StringBuilder("request_api:").append(ccApi.url);
                    return ccApi.url;
                }
            }
        }
        // Reached when the group is null or empty or no Api name matches exactly; TextUtils.equals
        // also counts two nulls as equal.
        throw new GetApiException(new StringBuilder("apiName:").append(apiName).append(" not found in ApiGroup").toString(), -5);
    }

    private static ControlCenter.GetApisResponse checkControlCenterCache(String cacheName) {
        ControlCenter.GetApisResponse cachedProto = null;
        FileCache cache = FileCache.getInstance();
        String fileName = FileCache.getFileName(cacheName);
        long cacheLastModified = new File(cache.cacheDir, fileName).lastModified();
        // File.lastModified gives 0 for a missing file, so a missing cache fails the first test; a
        // file written 13 hours ago fails the age test because 13 hours exceeds CACHE_PERIOD.
        boolean cacheValid = cacheLastModified > 0 && System.currentTimeMillis() - cacheLastModified < CACHE_PERIOD && checkCurrentVersion();
        if (cacheValid) {
            try {
                cachedProto = ControlCenter.GetApisResponse.parseFrom(cache.readBytes(fileName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedProto;
    }

    private static boolean checkCurrentVersion() {
        // The cache is accepted only when the stored version equals 15; -1 is the default when
        // nothing was ever stored, so the first lookup on a fresh install always fetches.
        return 15 == com.live.videochat.prefs.AppPreferences.getInstance().getInt("API_VERSION", -1);
    }

    private static void updateCurrentApiVersion() {
        com.live.videochat.prefs.AppPreferences.getInstance().putInt2("API_VERSION", 15);
    }

    /**
     * Re-creates the key from its X.509 encoding through an RSA KeyFactory, so a non-RSA key ends
     * in an exception; returns whether signature is a valid SHA1withRSA signature over rawData.
     */
    public static boolean verify(byte[] rawData, PublicKey key, byte[] signature) throws Exception {
        X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(key.getEncoded());
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(encodedKeySpec);
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initVerify(publicKey);
        sig.update(rawData);
        return sig.verify(signature);
    }

    /**
     * Parses one X.509 certificate from the stream and closes the stream in every case, a parse
     * failure included, so callers cannot reuse it afterwards.
     */
    public static X509Certificate readPublicKey(InputStream caInput) throws IOException, GeneralSecurityException {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return (X509Certificate) cf.generateCertificate(caInput);
        } finally {
            caInput.close();
        }
    }

    /**
     * Decodes the nested group list carried as bytes in the response; any decoding failure becomes
     * a GetApiException with code 0.
     */
    public static ControlCenter.ApiGroupList getApisGroupFromResponse(ControlCenter.GetApisResponse response) throws GetApiException {
        try {
            return ControlCenter.ApiGroupList.parseFrom(response.apiGroupListBytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new GetApiException("unknown exception:" + e.getMessage(), 0);
        }
    }

    /**
     * Copies each device field from DeviceInfoCache into a new message; the cache decides which
     * values are available.
     */
    public static ControlCenter.DeviceInfo buildDeviceInfo() {
        DeviceInfoCache cache = DeviceInfoCache.get();
        ControlCenter.DeviceInfo request = new ControlCenter.DeviceInfo();
        request.androidId = cache.getAndroidId(true);
        request.configLanguage = cache.getConfigLanguage();
        request.deviceCountry = cache.getDeviceCountry();
        request.fingerprint = cache.getFingerprint();
        request.imei = cache.getImei();
        request.localLanguage = cache.getLocalLanguage();
        request.mac = cache.getMac();
        request.model = cache.getModel();
        request.netCarrier = cache.getNetCarrier();
        request.networkCountry = cache.getNetworkCountry();
        request.networkType = cache.getNetworkType();
        request.product = cache.getProduct();
        request.sdkInt = cache.getSdkInt();
        request.vendor = cache.getVendor();
        return request;
    }

    public static ControlCenter.ClientInfo buildClientInfo() {
        ClientInfoCache cache = ClientInfoCache.get();
        ControlCenter.ClientInfo request = new ControlCenter.ClientInfo();
        request.channel = cache.getChannel();
        request.fileMD5 = cache.getFileMD5();
        request.pkgName = cache.getPkgName();
        request.signatureMD5 = cache.getSignatureMD5(true);
        request.versionCode = cache.getVersionCode();
        request.versionName = cache.getVersionName();
        return request;
    }

    /**
     * Request body for the control-center fetch, pairing client and device info built anew on each
     * call.
     */
    public static ControlCenter.GetApisRequest buildGetApisRequest() {
        ControlCenter.GetApisRequest request = new ControlCenter.GetApisRequest();
        request.clientInfo = buildClientInfo();
        request.deviceInfo = buildDeviceInfo();
        return request;
    }
}
