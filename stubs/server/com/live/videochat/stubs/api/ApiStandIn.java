/*
 * API stand-in server: a small working replacement for the app's HTTP API, for which no server can
 * be had. It plays both the control center (POST /control_center/get_apis hands out one URL per
 * action) and the gateway (POST /<action>), with protobuf bodies generated from the app's own
 * src/main/proto, and computes every answer from the request and its own state: accounts,
 * balances, deals, orders, rankings. Payments are unpaid until setPaid is called (the payment
 * provider stand-in). Balances live here alone: the XMPP server stand-in charges the gifts, paid
 * messages and private videos that it carries at /charge on the plain HTTP host, whose address
 * each account registers with it (registerXmpp, prosody's mod_vc_billing). It serves TLS with
 * stubs/server/api-standin.p12, whose certificate chains to the CA that the app pins
 * (CAKeyStoreSingleton). Loopback only.
 *
 * Tests start it in-process; by hand (the app then needs -Dvideochat.api.url=<printed URL>, and
 * -Dvideochat.share.icon.url=<printed icon URL> for the share icon that it serves at port + 1):
 *   java -cp target/classes:target/test-classes:<dependency class path> \
 *       com.live.videochat.stubs.api.ApiStandIn [port, default 8443] [xmpp domain, default localhost]
 */
package com.live.videochat.stubs.api;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import co.weldania.xmpp.XMPPManager;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.module.api.protocol.nano.ControlCenter;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jxmpp.jid.parts.Localpart;

public class ApiStandIn {
    /** The names the control center hands out; each is served at /<name>. */
    public static final String[] ACTIONS = {"login", "signout", "translate", "main_info", "unit_price", "events",
            "rank", "reward", "iab_verify", "iab_verify_china", "account_info", "vpb_deal", "checkRegister",
            "confirm_work", "iab_make_order", "put_log", "income_info", "withdraw", "get_upgrade_info"};
    /** The app's setting that points its control center and gateway here (ApiClient.API_URL_PROPERTY). */
    public static final String URL_PROPERTY = "videochat.api.url";
    public static final int OK = 1, ERROR = -1, INSUFFICIENT = -2, NOT_PAID = -3, NOT_SIGNED_IN = -4;
    /** UserInfo.role: 1 anchor, 3 guest (as the app reads them); 2 a signed-in (WeChat, QQ) user. */
    static final int ROLE_ANCHOR = 1, ROLE_USER = 2, ROLE_GUEST = 3;
    /** IABVerifyResponse.ownerType: the app counts a purchase verified unless it is qualityMedium. */
    static final int NOT_OWNER = StoragePaths.qualityMedium, OWNER = NOT_OWNER + 1;
    /** Prices an unknown anchor gets, the same defaults as the app's UnitPriceManager. */
    static final int DEFAULT_VIDEO_PRICE = 30, DEFAULT_MESSAGE_PRICE = 1;
    static final int PAGE_SIZE = 20;
    static final long DAY = TimeUnit.DAYS.toMillis(1), FIRST_RECHARGE_WINDOW = DAY;
    static final File KEY_STORE = new File("stubs/server/api-standin.p12");
    static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "api-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static ApiStandIn shared;
    private final String domain;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;
    private final String instanceTag = token().substring(0, 6);
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** login key (channel and identity) -> jid */
    private final Map<String, String> logins = new HashMap<>();
    private final Map<String, Sku> skus = new LinkedHashMap<>();
    private final Map<Integer, VCProto.MaterialCategory> categories = new LinkedHashMap<>();
    /** gift tab title -> its gifts */
    private final Map<String, VCProto.PropCategory> props = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    /** What the payment provider reports paid: order ids and Play purchase tokens. */
    private final Set<String> paid = new HashSet<>();
    /** Play purchase token -> jid credited with it */
    private final Map<String, String> creditedPurchases = new HashMap<>();
    private final List<Deal> deals = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private boolean refuseLogin;
    private boolean newUserWelfare;
    /** Told of each order as it is made, before the app gets it (a test's hook for paying it). */
    private Consumer<VCProto.IABMakeOrderResponse> orderListener;
    /** The published upgrade: its version and where the download server serves its file. */
    private VCProto.UpgradeInfo upgrade;
    private HttpServer downloads;
    /** The download host's port: 0 (tests) takes a free one; run by hand, the API's port + 1. */
    private int downloadPort;

    public ApiStandIn(int port, String xmppDomain) throws IOException, GeneralSecurityException {
        domain = xmppDomain;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        // The store: coin packs (placement 1), VIP (2), the new user's first recharge (3).
        addSku("coins_100", 1, "inapp", "6.00", 100, 0);
        addSku("coins_550", 1, "inapp", "30.00", 550, 0);
        addSku("coins_1200", 1, "inapp", "60.00", 1200, 0);
        addSku("vip_1_month", 2, "subs", "30.00", 0, 1);
        addSku("vip_3_months", 2, "subs", "78.00", 0, 3);
        addSku("first_recharge", 3, "inapp", "1.00", 300, 0);
    }

    public static void main(String[] args) throws Exception {
        ApiStandIn standIn = new ApiStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
                args.length > 1 ? args[1] : "localhost");
        standIn.downloadPort = standIn.server.getAddress().getPort() + 1;
        standIn.start();
        System.out.println("API stand-in at " + standIn.baseUrl());
        // the app's share icon (-Dvideochat.share.icon.url), a plain square
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", icon);
        System.out.println("share icon at " + standIn.serve("share/icon.png", icon.toByteArray()));
    }

    /**
     * The tests' stand-in: one per class loader, started on a free port the first time, with the
     * app's URL setting pointed at it.
     */
    public static synchronized ApiStandIn startShared() throws IOException, GeneralSecurityException {
        if (shared == null) {
            shared = new ApiStandIn(0, "localhost");
            shared.start();
            System.setProperty(URL_PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The base URL to hand the app (URL_PROPERTY). */
    public String baseUrl() {
        return "https://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The payment provider reports this order id or Play purchase token paid. */
    public synchronized void setPaid(String orderOrToken) {
        paid.add(orderOrToken);
    }

    /** Hands each new order to listener before the app receives it; null stops it. */
    public synchronized void setOrderListener(Consumer<VCProto.IABMakeOrderResponse> listener) {
        orderListener = listener;
    }

    /** While set, logins of accounts that never recharged say they have the new user's welfare. */
    public synchronized void setNewUserWelfare(boolean welfare) {
        newUserWelfare = welfare;
    }

    /** While set, every login is answered with an error status. */
    public synchronized void setRefuseLogin(boolean refuse) {
        refuseLogin = refuse;
    }

    /**
     * Publishes a newer version: get_upgrade_info names it, and the download host serves its
     * file. Returns the download URL.
     */
    public synchronized String publishUpgrade(int verCode, String verName, byte[] apk) throws IOException {
        upgrade = new VCProto.UpgradeInfo();
        upgrade.verCode = verCode;
        upgrade.verName = verName;
        upgrade.description = "Version " + verName;
        upgrade.downloadUrl = serve(verName + ".apk", apk);
        return upgrade.downloadUrl;
    }

    /**
     * Serves data at name on a plain HTTP server on loopback (the download host, for upgrades,
     * sticker files and gift animations); returns its URL.
     */
    public synchronized String serve(String name, byte[] data) throws IOException {
        String path = "/" + name;
        plainHost().createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + downloads.getAddress().getPort() + path;
    }

    /** The plain HTTP host on loopback: the download host, and /charge for the XMPP server. */
    private synchronized HttpServer plainHost() throws IOException {
        if (downloads == null) {
            downloads = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), downloadPort), 0);
            downloads.setExecutor(executor);
            downloads.createContext("/charge", this::handleCharge);
            downloads.start();
        }
        return downloads;
    }

    /** The XMPP server's charge (a form: from, to, gems, gift): answers charge's HTTP status. */
    private void handleCharge(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length < 2 ? "" : URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        exchange.sendResponseHeaders(charge(form.get("from"), form.getOrDefault("to", ""), form.get("gems"),
                "1".equals(form.get("gift"))), -1);
        exchange.close();
    }

    /**
     * Takes from jid gems (a gift, a private video) or, when gems is null, a message to `to` at
     * its receiver's message price, as the app prices it: nothing when the sender is an anchor or
     * a VIP, writes to itself or to the anchor of a video minute it is paying. 200 when charged,
     * 402 when the balance doesn't cover it (nothing is taken), 404 for an unknown account. A gift
     * to an anchor is recorded as given to it, for its charms, top fans and income.
     */
    synchronized int charge(String jid, String to, String gems, boolean gift) {
        Account account = accounts.get(jid);
        if (account == null) {
            return 404;
        }
        long now = System.currentTimeMillis();
        boolean inCall = false;
        for (Deal deal : deals) {
            inCall |= deal.seconds > 0 && jid.equals(deal.from) && to.equals(deal.to) && deal.time + deal.seconds * 1000 + 5000 > now;
        }
        Account receiver = gift ? anchor(to) : accounts.get(to);
        long price = gems != null ? parseInt(gems)
                : account.role == ROLE_ANCHOR || account.vipUntil > now || jid.equals(to) || inCall ? 0
                : receiver != null && receiver.role == ROLE_ANCHOR ? receiver.msgChatPrice : DEFAULT_MESSAGE_PRICE;
        if (price < 0 || account.gems < price) {
            return 402;
        }
        if (price > 0) {
            account.gems -= price;
            deals.add(new Deal(jid, gift && receiver != null ? to : null, price, 0, System.currentTimeMillis(), gift));
        }
        return 200;
    }

    /** Adds an anchor account (role 1) and returns its jid. */
    public synchronized String addAnchor(String nickName, int videoChatPrice) {
        Account anchor = newAccount("anchor", ROLE_ANCHOR, nickName);
        anchor.videoChatPrice = videoChatPrice;
        return anchor.jid;
    }

    /** Logins of openId on login channel (loginType) sign in as jid from now on, e.g. an anchor's. */
    public synchronized void bindLogin(int channel, String openId, String jid) {
        logins.put(channel + ":" + openId, jid);
    }

    /** The anchor of jid (one the chat server knew so far is added) asks price gems a video minute. */
    public synchronized void setVideoChatPrice(String jid, int price) {
        anchor(jid).videoChatPrice = price;
    }

    /** Records that from spent gems on to (in a call of seconds) daysAgo days back. */
    public synchronized void addDeal(String from, String to, long gems, long seconds, int daysAgo) {
        deals.add(new Deal(from, to, gems, seconds, System.currentTimeMillis() - daysAgo * DAY));
    }

    /** Adds a user account that has just recharged this sku (paid), as rank type 4 lists it; returns its jid. */
    public synchronized String addPayer(String nickName, String sku) {
        Account payer = newAccount("u", ROLE_USER, nickName);
        credit(payer, skus.get(sku));
        return payer.jid;
    }

    /** Adds a sticker/emoji category that vpb_deal can unlock and main_info lists. */
    public synchronized void addCategory(int categoryId, int categoryType, int price) {
        VCProto.MaterialCategory category = new VCProto.MaterialCategory();
        category.categoryId = categoryId;
        category.categoryType = categoryType;
        category.price = price;
        categories.put(categoryId, category);
    }

    /** Adds a material (a sticker the camera or call draws) at downloadUrl to a category added before. */
    public synchronized void addMaterial(int categoryId, String materialId, String downloadUrl) {
        VCProto.MaterialCategory category = categories.get(categoryId);
        VCProto.Material material = new VCProto.Material();
        material.id = materialId;
        material.name = materialId;
        material.thumbUrl = baseUrl() + "/materials/" + materialId + ".png";
        material.downloadUrl = downloadUrl;
        category.materials = Arrays.copyOf(category.materials, category.materials.length + 1);
        category.materials[category.materials.length - 1] = material;
    }

    /**
     * Adds a gift (prop) of gemsPrice gems to the gift tab categoryName, which main_info lists;
     * returns it, to be set further (obtainMethod 1: for VIPs alone) before the app loads it.
     */
    public synchronized VCProto.VPBProp addProp(String categoryName, String propId, int gemsPrice) {
        VCProto.PropCategory category = props.computeIfAbsent(categoryName, name -> {
            VCProto.PropCategory created = new VCProto.PropCategory();
            created.categoryName = name;
            return created;
        });
        VCProto.VPBProp prop = new VCProto.VPBProp();
        prop.id = propId;
        prop.title = propId;
        prop.gemsPrice = gemsPrice;
        // nothing is served at these; a test may point animateUrl at a file it serve()s
        prop.iconUrl = baseUrl() + "/gifts/" + propId + ".png";
        prop.animateUrl = baseUrl() + "/gifts/" + propId + ".zip";
        category.vpbProps = Arrays.copyOf(category.vpbProps, category.vpbProps.length + 1);
        category.vpbProps[category.vpbProps.length - 1] = prop;
        return prop;
    }

    /** The gems jid holds now (0 for an unknown jid). */
    public synchronized long gems(String jid) {
        Account account = accounts.get(jid);
        return account == null ? 0 : account.gems;
    }

    /** How many requests reached this path (an action name or control_center/get_apis). */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath().substring(1);
            MessageNano answer = "POST".equals(exchange.getRequestMethod())
                    ? answer(path, body, exchange.getRequestHeaders().getFirst("Host")) : null;
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = MessageNano.toByteArray(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    synchronized MessageNano answer(String path, byte[] body, String host) throws IOException {
        hits.merge(path, 1, Integer::sum);
        switch (path) {
            case "control_center/get_apis":
                return getApis(ControlCenter.GetApisRequest.parseFrom(body), host);
            case "login":
                return login(VCProto.LoginRequest.parseFrom(body));
            case "signout":
                return signout(VCProto.LogoutRequest.parseFrom(body));
            case "main_info":
                return mainInfo(VCProto.MainInfoRequest.parseFrom(body));
            case "account_info":
                return accountService(VCProto.AccountServiceRequest.parseFrom(body));
            case "unit_price":
                return unitPrice(VCProto.UnitPriceRequest.parseFrom(body));
            case "vpb_deal":
                return vpbDeal(VCProto.VPBDealRequest.parseFrom(body));
            case "rank":
                return rank(VCProto.RankRequest.parseFrom(body));
            case "reward":
                return reward(VCProto.RewardRequest.parseFrom(body));
            case "iab_make_order":
                return makeOrder(VCProto.IABMakeOrderRequest.parseFrom(body));
            case "iab_verify_china":
                return verifyChina(VCProto.IABVerifyChinaRequest.parseFrom(body));
            case "iab_verify":
                return verifyPlay(VCProto.IABVerifyRequest.parseFrom(body));
            case "translate":
                return translate(VCProto.TranslateRequest.parseFrom(body));
            case "get_upgrade_info":
                return upgradeInfo(VCProto.UpgradeInfoRequest.parseFrom(body));
            case "income_info":
                return incomeInfo(VCProto.AnchorIncomeRequest.parseFrom(body));
            case "withdraw":
                return withdraw(VCProto.WithdrawRequest.parseFrom(body));
            case "confirm_work":
                return confirmWork(VCProto.ConfirmWorkRequest.parseFrom(body));
            case "put_log":
                return putLog(VCProto.PutLogRequest.parseFrom(body));
            case "events":
                // No client message is known for events: the body is kept as it came.
                logs.add("events:" + body.length + " bytes");
                return status(new VCProto.PutLogResponse(), OK);
            case "checkRegister":
                return status(new VCProto.CheckRegisterResponse(), OK);
            default:
                return null;
        }
    }

    /** Each action's URL on the host the client reached this server under. */
    private ControlCenter.GetApisResponse getApis(ControlCenter.GetApisRequest request, String host) {
        ControlCenter.GetApisResponse response = new ControlCenter.GetApisResponse();
        if (request.clientInfo == null || request.clientInfo.pkgName.isEmpty() || host == null) {
            response.status = ERROR;
            return response;
        }
        ControlCenter.ApiGroup group = new ControlCenter.ApiGroup();
        group.apis = new ControlCenter.Api[ACTIONS.length];
        for (int i = 0; i < ACTIONS.length; i++) {
            group.apis[i] = new ControlCenter.Api();
            group.apis[i].name = ACTIONS[i];
            group.apis[i].url = "https://" + host + "/" + ACTIONS[i];
        }
        ControlCenter.ApiGroupList list = new ControlCenter.ApiGroupList();
        list.groups = new ControlCenter.ApiGroup[]{group};
        response.status = OK;
        response.apiGroupListBytes = MessageNano.toByteArray(list);
        return response;
    }

    /**
     * Finds or creates the account of (channel, identity): the openId when sent, else the token
     * (a WeChat code stands for its WeChat user here), else the device's android id (guest); a
     * guest without one (Robolectric's device has none) gets a new account each time.
     */
    private VCProto.LoginResponse login(VCProto.LoginRequest request) {
        VCProto.LoginResponse response = new VCProto.LoginResponse();
        if (refuseLogin) {
            response.status = ERROR;
            return response;
        }
        boolean guest = request.openId.isEmpty() && request.token.isEmpty();
        String identity = !request.openId.isEmpty() ? request.openId : !request.token.isEmpty() ? request.token
                : request.deviceInfo == null || request.deviceInfo.androidId.isEmpty() ? "#" + accounts.size()
                : request.deviceInfo.androidId;
        String key = request.channel + ":" + identity;
        Account account = accounts.get(logins.get(key));
        if (account == null) {
            account = newAccount("u", guest ? ROLE_GUEST : ROLE_USER, null);
            logins.put(key, account.jid);
        }
        response.status = OK;
        response.userInfo = new VCProto.UserInfo();
        response.userInfo.jid = account.jid;
        response.userInfo.vcToken = account.vcToken;
        response.userInfo.role = account.role;
        response.componentInfo = componentInfo();
        response.newUserWelfareStatus = newUserWelfare && account.rechargeTime == 0;
        return response;
    }

    private VCProto.ComponentInfo componentInfo() {
        VCProto.ComponentInfo info = new VCProto.ComponentInfo();
        info.hubDomain = "video." + domain;
        info.pushDomain = "push." + domain;
        info.followDomain = "follow." + domain;
        info.reportDomain = "report." + domain;
        info.uploadDomain = "upload." + domain;
        info.helpDomain = "help." + domain;
        info.anchorlistDomain = "anchorlist." + domain;
        info.anchorvideoDomain = "anchorvideo." + domain;
        info.centerPubsubDomain = "pubsub." + domain;
        info.helpNode = "help";
        info.giftDomain = "gift." + domain;
        info.uploadEjabberdFileDomain = "upload." + domain;
        return info;
    }

    private VCProto.LogoutResponse signout(VCProto.LogoutRequest request) {
        return status(new VCProto.LogoutResponse(), signedIn(request.userInfo) == null ? NOT_SIGNED_IN : OK);
    }

    private VCProto.MainInfoResponse mainInfo(VCProto.MainInfoRequest request) {
        VCProto.MainInfoResponse response = new VCProto.MainInfoResponse();
        Account me = signedIn(request.userInfo);
        if (me == null) {
            return status(response, NOT_SIGNED_IN);
        }
        response.status = OK;
        response.ttl = 120;
        response.serverTime = System.currentTimeMillis();
        response.accountInfo = accountInfo(me, true);
        response.materialCategories = categories.values().toArray(new VCProto.MaterialCategory[0]);
        response.propCategories = props.values().toArray(new VCProto.PropCategory[0]);
        response.workInfo = me.role == ROLE_ANCHOR ? new VCProto.WorkInfo() : null;
        response.iabSkus = new VCProto.IabSku[skus.size()];
        int i = 0;
        for (Sku sku : skus.values()) {
            response.iabSkus[i] = new VCProto.IabSku();
            response.iabSkus[i].placement = sku.placement;
            response.iabSkus[i].sku = sku.sku;
            response.iabSkus[i].title = sku.sku;
            response.iabSkus[i].price = sku.price;
            response.iabSkus[i].type = sku.type;
            response.iabSkus[i].counts = sku.gems;
            response.iabSkus[i].months = sku.vipMonths;
            response.iabSkus[i].priority = i++;
        }
        return response;
    }

    /** One AccountInfo and AccountDetails per target jid (the caller's own when none is named). */
    private VCProto.AccountServiceResponse accountService(VCProto.AccountServiceRequest request) {
        VCProto.AccountServiceResponse response = new VCProto.AccountServiceResponse();
        Account me = signedIn(request.userInfo);
        if (me == null) {
            return status(response, NOT_SIGNED_IN);
        }
        String[] jids = request.targetJid.length == 0 ? new String[]{me.jid} : request.targetJid;
        response.accountInfo = new VCProto.AccountInfo[jids.length];
        response.accountDetails = new VCProto.AccountDetails[jids.length];
        long now = System.currentTimeMillis();
        for (int i = 0; i < jids.length; i++) {
            Account account = accounts.get(jids[i]);
            if (account == null) {
                response.accountInfo[i] = new VCProto.AccountInfo();
                response.accountInfo[i].jid = jids[i];
            } else {
                response.accountInfo[i] = accountInfo(account, account == me);
            }
            response.accountDetails[i] = new VCProto.AccountDetails();
            response.accountDetails[i].dailyTimes = videoMillis(jids[i], now - DAY);
            response.accountDetails[i].weeklyTimes = videoMillis(jids[i], now - 7 * DAY);
            response.accountDetails[i].monthlyTimes = videoMillis(jids[i], now - 30 * DAY);
            response.accountDetails[i].totalTimes = videoMillis(jids[i], 0);
        }
        response.status = OK;
        return response;
    }

    private VCProto.UnitPriceResponse unitPrice(VCProto.UnitPriceRequest request) {
        VCProto.UnitPriceResponse response = new VCProto.UnitPriceResponse();
        if (signedIn(request.userInfo) == null) {
            return status(response, NOT_SIGNED_IN);
        }
        List<VCProto.UnitPrice> prices = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.role == ROLE_ANCHOR) {
                VCProto.UnitPrice price = new VCProto.UnitPrice();
                price.jid = account.jid;
                price.msgChatPrice = account.msgChatPrice;
                price.videoChatPrice = account.videoChatPrice;
                prices.add(price);
            }
        }
        response.unitPrices = prices.toArray(new VCProto.UnitPrice[0]);
        response.status = OK;
        return response;
    }

    /**
     * Spends gems: dealCounts minutes of video with targetJid at that anchor's price, or, without a
     * target, unlocks the category whose id is sent. Not enough gems: INSUFFICIENT, nothing spent.
     */
    private VCProto.VPBDealResponse vpbDeal(VCProto.VPBDealRequest request) {
        VCProto.VPBDealResponse response = new VCProto.VPBDealResponse();
        Account me = signedIn(request.userInfo);
        if (me == null) {
            return status(response, NOT_SIGNED_IN);
        }
        int counts = Math.max(request.dealCounts, 1);
        Account anchor = null;
        VCProto.MaterialCategory category = null;
        long price;
        if (!request.targetJid.isEmpty()) {
            anchor = anchor(request.targetJid);
            if (anchor == null) {
                return status(response, ERROR);
            }
            price = (long) anchor.videoChatPrice * counts;
        } else {
            category = categories.get(parseInt(request.id));
            if (category == null || me.purchasedEmojis.contains(category.categoryId)) {
                return status(response, ERROR);
            }
            price = category.price;
        }
        response.accountInfo = accountInfo(me, true);
        if (me.gems < price) {
            return status(response, INSUFFICIENT);
        }
        me.gems -= price;
        if (category != null) {
            me.purchasedEmojis.add(category.categoryId);
        }
        deals.add(new Deal(me.jid, anchor == null ? null : anchor.jid, price, anchor == null ? 0 : counts * 60L));
        response.accountInfo = accountInfo(me, true);
        return status(response, OK);
    }

    /**
     * rankType 1: fans of the signed-in anchor by gems spent on them, paged; 2: users by gems spent
     * in the last day and week; 3: anchors by gems received in the last day and week; 4: users by
     * their latest recharge, newest first, paged.
     */
    private VCProto.RankResponse rank(VCProto.RankRequest request) {
        VCProto.RankResponse response = new VCProto.RankResponse();
        Account me = signedIn(request.userInfo);
        if (me == null) {
            return status(response, NOT_SIGNED_IN);
        }
        long now = System.currentTimeMillis();
        switch (request.rankType) {
            case 1: {
                List<Map.Entry<String, Long>> fans = ranked(totals(false, me.jid, 0));
                int from = Math.min(Math.max(request.index, 0), fans.size());
                int to = Math.min(from + PAGE_SIZE, fans.size());
                response.topFans = userCards(fans.subList(from, to));
                response.index = to;
                response.hasMore = to < fans.size();
                break;
            }
            case 2:
                response.dailyTycoons = userCards(firstPage(ranked(totals(false, null, now - DAY))));
                response.weeklyTycoons = userCards(firstPage(ranked(totals(false, null, now - 7 * DAY))));
                break;
            case 3:
                response.dailyCharms = anchorCards(firstPage(ranked(totals(true, null, now - DAY))));
                response.weeklyCharms = anchorCards(firstPage(ranked(totals(true, null, now - 7 * DAY))));
                break;
            case 4: {
                List<Account> recharged = new ArrayList<>();
                for (Account account : accounts.values()) {
                    if (account.rechargeTime > 0) {
                        recharged.add(account);
                    }
                }
                recharged.sort(Comparator.comparingLong((Account a) -> a.rechargeTime).reversed());
                int from = Math.min(Math.max(request.index, 0), recharged.size());
                int to = Math.min(from + PAGE_SIZE, recharged.size());
                response.latelyRechargedUsers = new VCProto.UserVCard[to - from];
                for (int i = from; i < to; i++) {
                    response.latelyRechargedUsers[i - from] = userCard(recharged.get(i), 0);
                }
                response.index = to;
                response.hasMore = to < recharged.size();
                break;
            }
            default:
                return status(response, ERROR);
        }
        return status(response, OK);
    }

    /** rewardType 2, the new user's gift: seconds left of the first-recharge offer, until a recharge. */
    private VCProto.RewardResponse reward(VCProto.RewardRequest request) {
        VCProto.RewardResponse response = new VCProto.RewardResponse();
        Account me = signedIn(request.userInfo);
        if (me == null) {
            return status(response, NOT_SIGNED_IN);
        }
        long left = me.created + FIRST_RECHARGE_WINDOW - System.currentTimeMillis();
        if (request.rewardType == 2 && me.rechargeTime == 0 && me.role != ROLE_ANCHOR && left > 0) {
            response.countDown = (int) TimeUnit.MILLISECONDS.toSeconds(left);
            // The stand-in has no gift-bag pictures to point at.
            response.newUserGiftInfo = new VCProto.NewUserGiftInfo();
        }
        return status(response, OK);
    }

    private VCProto.IABMakeOrderResponse makeOrder(VCProto.IABMakeOrderRequest request) {
        VCProto.IABMakeOrderResponse response = new VCProto.IABMakeOrderResponse();
        Account me = signedIn(request.userInfo);
        if (me == null) {
            return status(response, NOT_SIGNED_IN);
        }
        Sku sku = skus.get(request.sku);
        if (sku == null || !("alipay".equals(request.platform) || "wechat".equals(request.platform))) {
            return status(response, ERROR);
        }
        Order order = new Order("SO" + nextId++, me.jid, sku);
        orders.put(order.id, order);
        response.outOrderId = order.id;
        if ("alipay".equals(request.platform)) {
            response.aliOrderInfo = "app_id=standin&out_trade_no=" + order.id + "&total_amount=" + sku.price
                    + "&subject=" + sku.sku;
        } else {
            VCProto.WechatOrderInfo info = new VCProto.WechatOrderInfo();
            info.appid = "standin";
            info.partnerid = "standin";
            info.prepayid = "wx" + order.id;
            info.packageValue = "Sign=WXPay";
            info.noncestr = Long.toHexString(random.nextLong());
            info.timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            info.sign = sha256(info.appid + info.partnerid + info.prepayid + info.packageValue + info.noncestr + info.timestamp);
            response.wechatOrderInfo = info;
        }
        if (orderListener != null) {
            orderListener.accept(response);
        }
        return status(response, OK);
    }

    /** Credits an order once, and only when the payment provider reports it paid. */
    private VCProto.IABVerifyResponse verifyChina(VCProto.IABVerifyChinaRequest request) {
        VCProto.IABVerifyResponse response = new VCProto.IABVerifyResponse();
        Account me = signedIn(request.userInfo);
        if (me == null) {
            return status(response, NOT_SIGNED_IN);
        }
        Order order = orders.get(request.outOrderId);
        if (order == null) {
            return status(response, ERROR);
        }
        response.accountInfo = accountInfo(me, true);
        if (!paid.contains(order.id)) {
            return status(response, NOT_PAID);
        }
        response.ownerType = order.jid.equals(me.jid) ? OWNER : NOT_OWNER;
        if (response.ownerType == OWNER && !order.credited) {
            credit(me, order.sku);
            order.credited = true;
            response.accountInfo = accountInfo(me, true);
        }
        return status(response, OK);
    }

    /** Credits a Play purchase token once, to the first account that verifies it, when paid. */
    private VCProto.IABVerifyResponse verifyPlay(VCProto.IABVerifyRequest request) {
        VCProto.IABVerifyResponse response = new VCProto.IABVerifyResponse();
        Account me = signedIn(request.userInfo);
        if (me == null) {
            return status(response, NOT_SIGNED_IN);
        }
        Sku sku = skus.get(request.sku);
        if (sku == null || !sku.type.equals(request.type) || request.purchaseToken.isEmpty()) {
            return status(response, ERROR);
        }
        response.accountInfo = accountInfo(me, true);
        if (!paid.contains(request.purchaseToken)) {
            return status(response, NOT_PAID);
        }
        String owner = creditedPurchases.putIfAbsent(request.purchaseToken, me.jid);
        if (owner == null) {
            credit(me, sku);
            response.accountInfo = accountInfo(me, true);
        }
        response.ownerType = owner == null || owner.equals(me.jid) ? OWNER : NOT_OWNER;
        return status(response, OK);
    }

    /** No translation service here: the text comes back marked with the language asked for. */
    private VCProto.TranslateResponse translate(VCProto.TranslateRequest request) {
        VCProto.TranslateResponse response = new VCProto.TranslateResponse();
        if (signedIn(request.userInfo) == null) {
            return status(response, NOT_SIGNED_IN);
        }
        response.translatedText = "[" + request.targetLang + "] " + request.sourceText;
        return status(response, OK);
    }

    /** The published upgrade when it is newer than the caller, else the caller's own version. */
    private VCProto.UpgradeInfoResponse upgradeInfo(VCProto.UpgradeInfoRequest request) {
        VCProto.UpgradeInfoResponse response = new VCProto.UpgradeInfoResponse();
        if (request.clientInfo == null) {
            return status(response, ERROR);
        }
        if (upgrade != null && upgrade.verCode > request.clientInfo.versionCode) {
            response.upgradeInfo = upgrade;
            return status(response, OK);
        }
        response.upgradeInfo = new VCProto.UpgradeInfo();
        response.upgradeInfo.verCode = request.clientInfo.versionCode;
        response.upgradeInfo.verName = request.clientInfo.versionName;
        return status(response, OK);
    }

    /** An anchor's income: the gems spent on video with them and on gifts to them, by day, less what was withdrawn. */
    private VCProto.AnchorIncomeV2Response incomeInfo(VCProto.AnchorIncomeRequest request) {
        VCProto.AnchorIncomeV2Response response = new VCProto.AnchorIncomeV2Response();
        Account me = signedIn(request.userInfo);
        if (me == null || me.role != ROLE_ANCHOR) {
            return status(response, me == null ? NOT_SIGNED_IN : ERROR);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, long[]> byDate = new TreeMap<>();
        long income = 0, giftIncome = 0, seconds = 0;
        for (Deal deal : deals) {
            if (me.jid.equals(deal.to)) {
                long[] day = byDate.computeIfAbsent(format.format(new Date(deal.time)), d -> new long[3]);
                day[0] += deal.seconds;
                day[deal.gift ? 2 : 1] += deal.gems;
                income += deal.gift ? 0 : deal.gems;
                giftIncome += deal.gift ? deal.gems : 0;
                seconds += deal.seconds;
            }
        }
        VCProto.IncomeSummaryInfo info = new VCProto.IncomeSummaryInfo();
        info.videoTimeDetail = new VCProto.VideoTimeDetail[byDate.size()];
        info.videoIncomeDetail = new VCProto.VideoIncomeDetail[byDate.size()];
        info.giftIncomeDetail = new VCProto.GiftIncomeDetail[byDate.size()];
        int i = 0;
        for (Map.Entry<String, long[]> day : byDate.entrySet()) {
            info.videoTimeDetail[i] = new VCProto.VideoTimeDetail();
            info.videoTimeDetail[i].date = day.getKey();
            info.videoTimeDetail[i].videoTime = String.valueOf(day.getValue()[0]);
            info.videoIncomeDetail[i] = new VCProto.VideoIncomeDetail();
            info.videoIncomeDetail[i].date = day.getKey();
            info.videoIncomeDetail[i].videoIncome = String.valueOf(day.getValue()[1]);
            info.giftIncomeDetail[i] = new VCProto.GiftIncomeDetail();
            info.giftIncomeDetail[i].date = day.getKey();
            info.giftIncomeDetail[i++].giftIncome = String.valueOf(day.getValue()[2]);
        }
        long withdrawn = 0;
        List<Map<String, Object>> records = new ArrayList<>();
        for (long[] withdrawal : me.withdrawals) {
            withdrawn += withdrawal[0];
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("amount", String.valueOf(withdrawal[0]));
            record.put("date", format.format(new Date(withdrawal[1])));
            records.add(record);
        }
        info.totalVideoTime = seconds;
        info.totalVideoIncome = String.valueOf(income);
        info.totalGiftIncome = String.valueOf(giftIncome);
        info.totalIncome = String.valueOf(income + giftIncome);
        info.isCanWithdraw = income + giftIncome > withdrawn ? 1 : 0;
        info.lastWithdrawTime = me.withdrawals.isEmpty() ? ""
                : format.format(new Date(me.withdrawals.get(me.withdrawals.size() - 1)[1]));
        Map<String, Object> extend = new LinkedHashMap<>();
        extend.put("isShow", 0);
        extend.put("realTotalIncome", String.valueOf(income + giftIncome - withdrawn));
        extend.put("withdrawRecords", records);
        info.extendJson = new Gson().toJson(extend);
        response.incomeSummaryInfo = info;
        return status(response, OK);
    }

    /** Pays out all of an anchor's income not yet withdrawn; nothing left is an error. */
    private VCProto.WithdrawResponse withdraw(VCProto.WithdrawRequest request) {
        VCProto.WithdrawResponse response = new VCProto.WithdrawResponse();
        Account me = signedIn(request.userInfo);
        if (me == null || me.role != ROLE_ANCHOR) {
            return status(response, me == null ? NOT_SIGNED_IN : ERROR);
        }
        long left = 0;
        for (Deal deal : deals) {
            left += me.jid.equals(deal.to) ? deal.gems : 0;
        }
        for (long[] withdrawal : me.withdrawals) {
            left -= withdrawal[0];
        }
        if (left <= 0) {
            return status(response, ERROR);
        }
        me.withdrawals.add(new long[]{left, System.currentTimeMillis()});
        return status(response, OK);
    }

    private VCProto.ConfirmWorkResponse confirmWork(VCProto.ConfirmWorkRequest request) {
        Account me = signedIn(request.userInfo);
        if (me == null || me.role != ROLE_ANCHOR) {
            return status(new VCProto.ConfirmWorkResponse(), me == null ? NOT_SIGNED_IN : ERROR);
        }
        me.workConfirmed = System.currentTimeMillis();
        return status(new VCProto.ConfirmWorkResponse(), OK);
    }

    private VCProto.PutLogResponse putLog(VCProto.PutLogRequest request) {
        if (request.extendJson.isEmpty()) {
            return status(new VCProto.PutLogResponse(), ERROR);
        }
        logs.add(request.extendJson);
        return status(new VCProto.PutLogResponse(), OK);
    }

    private Account signedIn(VCProto.UserInfo userInfo) {
        Account account = userInfo == null ? null : accounts.get(userInfo.jid);
        return account != null && account.vcToken.equals(userInfo.vcToken) ? account : null;
    }

    /** The anchor of this jid; an anchor only the chat server knew so far is added with default prices. */
    private Account anchor(String jid) {
        Account account = accounts.get(jid);
        if (account == null && jid.startsWith("anchor")) {
            account = new Account(nextId++, jid, ROLE_ANCHOR, token());
            account.nickName = jid.split("@")[0];
            accounts.put(jid, account);
        }
        return account != null && account.role == ROLE_ANCHOR ? account : null;
    }

    /** A new account named nickName (prefix and id when null). */
    private Account newAccount(String prefix, int role, String nickName) {
        long id = nextId++;
        // the instance's tag keeps names apart from the accounts an earlier run left on the XMPP server
        String name = prefix + id + "." + instanceTag;
        Account account = new Account(id, name + "@" + domain, role, token());
        account.nickName = nickName != null ? nickName : prefix + id;
        accounts.put(account.jid, account);
        registerXmpp(name, account.vcToken, account.nickName);
        return account;
    }

    /**
     * Makes the account on the XMPP server as the backend provisions it: in-band registration with
     * the token as its password, on the server the app's XMPP settings name (else the domain's),
     * its vCard with the nickname the profiles show, and where the server charges its gems.
     * Where no XMPP server answers, the account stays an API account only.
     */
    private void registerXmpp(String name, String password, String nickName) {
        try {
            XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder().setXmppDomain(domain);
            String host = System.getProperty(XMPPManager.HOST_PROPERTY);
            if (host != null && !host.isEmpty()) {
                config.setHostAddress(InetAddress.getByName(host)).setPort(Integer.parseInt(System.getProperty(XMPPManager.PORT_PROPERTY, "5222")));
            }
            XMPPTCPConnection connection = new XMPPTCPConnection(config.build());
            connection.connect();
            try {
                AccountManager manager = AccountManager.getInstance(connection);
                manager.sensitiveOperationOverInsecureConnection(true);
                manager.createAccount(Localpart.from(name), password);
                connection.login(name, password);
                VCard vCard = new VCard();
                vCard.setNickName(nickName);
                VCardManager.getInstanceFor(connection).saveVCard(vCard);
                String chargeUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                        + plainHost().getAddress().getPort() + "/charge";
                IQ billing = new IQ("billing", "vshow:billing") {
                    @Override
                    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                        xml.attribute("url", chargeUrl);
                        xml.setEmptyElement();
                        return xml;
                    }
                };
                billing.setType(IQ.Type.set);
                connection.createStanzaCollectorAndSend(billing).nextResultOrThrow();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            System.err.println("no XMPP account for " + name + ": " + e);
        }
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    private void credit(Account account, Sku sku) {
        long now = System.currentTimeMillis();
        account.gems += sku.gems;
        if (sku.vipMonths > 0) {
            account.vipUntil = Math.max(account.vipUntil, now) + sku.vipMonths * 30 * DAY;
        }
        account.rechargedGems = sku.gems;
        account.rechargeTime = now;
    }

    /** Full for the caller's own account; others show only what anyone may see. */
    private VCProto.AccountInfo accountInfo(Account account, boolean own) {
        VCProto.AccountInfo info = new VCProto.AccountInfo();
        info.jid = account.jid;
        info.id = account.id;
        info.userAccount = new VCProto.UserAccount();
        info.userAccount.isVip = account.vipUntil > System.currentTimeMillis();
        info.userAccount.tycoonValue = spent(account.jid);
        if (own) {
            info.userAccount.gemsBalance = account.gems;
            info.userAccount.vipExpireTime = info.userAccount.isVip
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(account.vipUntil)) : "";
            info.userAccount.purchasedEmojis = new int[account.purchasedEmojis.size()];
            for (int i = 0; i < account.purchasedEmojis.size(); i++) {
                info.userAccount.purchasedEmojis[i] = account.purchasedEmojis.get(i);
            }
        }
        if (account.role == ROLE_ANCHOR) {
            info.anchorAccount = new VCProto.AnchorAccount();
            info.anchorAccount.charms = totals(true, null, 0).getOrDefault(account.jid, 0L);
            info.anchorAccount.videoChatPrice = account.videoChatPrice;
        }
        return info;
    }

    private long spent(String jid) {
        long sum = 0;
        for (Deal deal : deals) {
            sum += jid.equals(deal.from) ? deal.gems : 0;
        }
        return sum;
    }

    /** Call time in milliseconds, as the chat time screen formats it. */
    private long videoMillis(String jid, long since) {
        long sum = 0;
        for (Deal deal : deals) {
            if (deal.time >= since && (jid.equals(deal.from) || jid.equals(deal.to))) {
                sum += deal.seconds * 1000;
            }
        }
        return sum;
    }

    /** Gems per jid since a time, by receiving anchor or by spender (only on anchor `to` if given). */
    private Map<String, Long> totals(boolean byReceiver, String to, long since) {
        Map<String, Long> totals = new HashMap<>();
        for (Deal deal : deals) {
            String jid = byReceiver ? deal.to : deal.from;
            if (jid != null && deal.time >= since && (to == null || to.equals(deal.to))) {
                totals.merge(jid, deal.gems, Long::sum);
            }
        }
        return totals;
    }

    /** Highest amount first, ties by jid. */
    private static List<Map.Entry<String, Long>> ranked(Map<String, Long> totals) {
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        return ranked;
    }

    private static List<Map.Entry<String, Long>> firstPage(List<Map.Entry<String, Long>> ranked) {
        return ranked.subList(0, Math.min(PAGE_SIZE, ranked.size()));
    }

    private VCProto.UserVCard[] userCards(List<Map.Entry<String, Long>> ranked) {
        VCProto.UserVCard[] cards = new VCProto.UserVCard[ranked.size()];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = userCard(accounts.get(ranked.get(i).getKey()), ranked.get(i).getValue());
        }
        return cards;
    }

    private VCProto.UserVCard userCard(Account account, long gems) {
        VCProto.UserVCard card = new VCProto.UserVCard();
        card.jid = account.jid;
        card.nickName = account.nickName;
        card.isVip = account.vipUntil > System.currentTimeMillis();
        card.weeklyTycoons = gems;
        card.latelyRechargedGems = (int) account.rechargedGems;
        card.latelyRechargeTime = account.rechargeTime;
        return card;
    }

    private VCProto.AnchorVCard[] anchorCards(List<Map.Entry<String, Long>> ranked) {
        VCProto.AnchorVCard[] cards = new VCProto.AnchorVCard[ranked.size()];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = new VCProto.AnchorVCard();
            cards[i].jid = ranked.get(i).getKey();
            cards[i].nickName = accounts.get(cards[i].jid).nickName;
        }
        return cards;
    }

    private void addSku(String sku, int placement, String type, String price, int gems, int vipMonths) {
        skus.put(sku, new Sku(sku, placement, type, price, gems, vipMonths));
    }

    private static <T extends MessageNano> T status(T response, int status) {
        try {
            response.getClass().getField("status").setInt(response, status);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(response.getClass() + " has no status", e);
        }
        return response;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Account {
        final long id;
        final String jid;
        final int role;
        final String vcToken;
        final long created = System.currentTimeMillis();
        String nickName;
        long gems;
        long vipUntil;
        int videoChatPrice = DEFAULT_VIDEO_PRICE;
        int msgChatPrice = DEFAULT_MESSAGE_PRICE;
        final List<Integer> purchasedEmojis = new ArrayList<>();
        long rechargedGems;
        long rechargeTime;
        /** {amount, time} */
        final List<long[]> withdrawals = new ArrayList<>();
        long workConfirmed;

        Account(long id, String jid, int role, String vcToken) {
            this.id = id;
            this.jid = jid;
            this.role = role;
            this.vcToken = vcToken;
        }
    }

    static final class Sku {
        final String sku;
        final int placement;
        final String type;
        final String price;
        final int gems;
        final int vipMonths;

        Sku(String sku, int placement, String type, String price, int gems, int vipMonths) {
            this.sku = sku;
            this.placement = placement;
            this.type = type;
            this.price = price;
            this.gems = gems;
            this.vipMonths = vipMonths;
        }
    }

    static final class Order {
        final String id;
        final String jid;
        final Sku sku;
        boolean credited;

        Order(String id, String jid, Sku sku) {
            this.id = id;
            this.jid = jid;
            this.sku = sku;
        }
    }

    /** Gems spent by `from`: on video minutes with anchor `to`, a gift to `to`, or (to null) on an unlock or a charge. */
    static final class Deal {
        final String from;
        final String to;
        final long gems;
        final long seconds;
        final long time;
        final boolean gift;

        Deal(String from, String to, long gems, long seconds) {
            this(from, to, gems, seconds, System.currentTimeMillis());
        }

        Deal(String from, String to, long gems, long seconds, long time) {
            this(from, to, gems, seconds, time, false);
        }

        Deal(String from, String to, long gems, long seconds, long time, boolean gift) {
            this.gift = gift;
            this.from = from;
            this.to = to;
            this.gems = gems;
            this.seconds = seconds;
            this.time = time;
        }
    }
}
