/*
 * Part of the backend stand-in (stubs/, not part of the app): the state and the work behind each
 * endpoint of the app's Retrofit interfaces (AccountApi, AnchorApi, BillingApi, CallApi,
 * InteractionApi, NearbyApi). Accounts, sessions, coins, calls and orders live in memory; anchors
 * and settings come from stubs/data/anchors.json and stubs/data/backend.json. Purchases are never
 * verified here: receipts are refused and web orders stay unpaid, so no coins or VIP are granted.
 */
package com.fendelix.chat.stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BiConsumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves every endpoint from in-memory maps: call() routes each method and path to a handler,
 * while the synchronized entry points keep one request or test hook at a time. Session tokens are
 * random hex. The IM, RTM and RTC credentials are HMAC strings made by sign(), so only this class
 * can check them. Unlike a live service, all accounts, balances, calls and orders exist only in
 * this object and are lost when it is rebuilt. Anchor presence changes only through
 * presenceTick(), goOffline() and the calls placed here, and tests act directly through credit(),
 * reports(), fakeMode() and anchorCalls().
 */
final class Backend {
    static final int ONLINE = 1, BUSY = 2, OFFLINE = 0;

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Session {
        final Account account;

        Session(Account account) {
            this.account = account;
        }
    }

    static final class Account {
        String uid, identity, password, platform, userName, avatar, birthday, intro = "", country, countryCode, location;
        String deviceToken, token, adDay;
        int gender, freeOncam, freeMsgs, adsWatched;
        double lat, lon;
        long gems, vipExpired, lastSeen;
        boolean doNotDisturb, referred;
        final Set<String> follows = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();
        /** Whether each anchor likes this user, drawn at the matchRate when the anchor's card is first listed. */
        final Map<String, Boolean> likedBy = new HashMap<>();
        final Set<String> oncamViewed = new LinkedHashSet<>();
        final Map<String, Integer> replies = new HashMap<>();
        final Map<Integer, Long> rewardStart = new HashMap<>();
        final List<JSONObject> records = new ArrayList<>(), calls = new ArrayList<>(), reports = new ArrayList<>(), interactions = new ArrayList<>();
        /** IM messages from anchors not yet fetched by the IM stand-in; when the next simulated call (130) is due. */
        final JSONArray inbox = new JSONArray();
        long nextVirtualCall;
    }

    static final class Channel {
        String id, status = "calling";
        Account caller;
        JSONObject anchor;
        int price, minutes;
        long start, end, coins, giftCoins;
        JSONObject result;
    }

    private final String base;
    private final JSONObject config;
    private final Map<String, JSONObject> anchors = new LinkedHashMap<>();
    private final Map<String, Integer> anchorState = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>(), byIdentity = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> ended = new HashMap<>();
    private final Map<String, Long> stsTokens = new HashMap<>();
    private final Map<String, Channel> channels = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, Integer> robotCalls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private BiConsumer<String, Integer> stateListener;
    private int nextUid = 200001, nextChannel = 1, nextOrder = 1;

    Backend(File dataDir, String base) throws IOException {
        this.base = base;
        config = JSON.parseObject(read(new File(dataDir, "backend.json")));
        for (Object o : JSON.parseObject(read(new File(dataDir, "anchors.json"))).getJSONArray("anchors")) {
            JSONObject a = (JSONObject) o;
            anchors.put(a.getString("userId"), a);
            anchorState.put(a.getString("userId"), a.getIntValue("state"));
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** The session for a token: 101 (sign in again) when it is missing or unknown, 102 when a newer sign-in replaced it. */
    synchronized Session session(String token) {
        if (token == null || token.isEmpty()) throw new ApiError(101, "Please sign in");
        Account a = sessions.get(token);
        if (a != null) return new Session(a);
        String why = ended.get(token);
        if (why != null) throw new ApiError(102, why);
        throw new ApiError(101, "Your session has expired, please sign in again");
    }

    /** Listens to anchor state changes (the presence broker). */
    void setStateListener(BiConsumer<String, Integer> listener) {
        stateListener = listener;
    }

    private void setState(String uid, int state) {
        Integer old = anchorState.put(uid, state);
        if (stateListener != null && (old == null || old != state)) stateListener.accept(uid, state);
    }

    synchronized void goOffline(String uid) {
        setState(uid, OFFLINE);
    }

    /** Presence over time: one anchor that is in no call here goes online, or from online to busy or offline. */
    synchronized void presenceTick() {
        List<String> free = new ArrayList<>(anchorState.keySet());
        for (Channel ch : channels.values()) if (ch.end == 0 && !ch.status.equals("cancelled") && !ch.status.equals("refused")) free.remove(id(ch.anchor));
        if (free.isEmpty()) return;
        String uid = free.get(random.nextInt(free.size()));
        setState(uid, anchorState.get(uid) != ONLINE ? ONLINE : random.nextBoolean() ? BUSY : OFFLINE);
    }

    synchronized boolean isStsToken(String token) {
        Long expiry = token == null ? null : stsTokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    synchronized Object call(String method, String path, Map<String, String> p, Session s, String token) {
        Account me = s == null ? null : s.account;
        if (me != null) me.lastSeen = System.currentTimeMillis();
        String[] seg = path.substring(1).split("/");
        if (seg.length >= 2 && "users".equals(seg[0]) && !"multiple".equals(seg[1])) return profileOf(me, seg[1]);
        if (seg.length == 3 && "user".equals(seg[0])) return userAction(me, seg[1], seg[2], p);
        switch (method + " " + path) {
            case "POST /account/login": return login(p);
            case "POST /account/authenticate": return authenticate(p);
            case "POST /account/delete": return deleteAccount(me);
            case "GET /my/profile": return myProfile(me, p.get("uid"), token);
            case "POST /my/profile": return updateProfile(me, p);
            case "POST /donotdisturb": return doNotDisturb(me, p.get("switch"));
            case "POST /device/token": me.deviceToken = required(p, "token"); return "ok";
            case "POST /account/heartbeat": return "ok";
            case "GET /tencent/tlssig": return sdkResult(me);
            case "POST /im/sync": return imSync(p);
            case "POST /rtm/refuse": return rtmRefuse(p);
            case "GET /agora/rtm/token": return tokenBean(me, null);
            case "GET /my/maininfo": return mainInfo(me);
            case "GET /module/config": return moduleConfigs();
            case "GET /chat/config": return config.getJSONObject("chatConfig");
            case "GET /reward": return reward(me, intParam(p, "rewardType", 0));
            case "POST /firebase/rewarded-referral": return referral(me, p.get("params"));
            case "GET /aliyun/sts": return sts();
            case "GET /task/watchad": return adConfig(me);
            case "POST /task/watchad": return watchAd(me);
            case "GET /advertising": return banners();
            case "GET /my/calls": return page(me.calls, p);
            case "GET /my/balance": return userAccount(me);
            case "POST /my/oncams": return onCamView(me, required(p, "uid"));
            case "GET /robot/aiam/speechs": return fakeScripts(p.get("uid"));
            case "GET /robot/medias": return fakeVideoCalls(me);
            case "POST /robot/vv/accept": return robotCall(required(p, "robotid"), true);
            case "POST /robot/vv/hangup": return robotCall(required(p, "robotid"), false);
            case "GET /users/multiple": return usersByIds(p.get("uids"));
            case "GET /anchors": return anchorList(me, p);
            case "GET /chat/video/autocall": return autoCall(me);
            case "GET /search": return search(me, p);
            case "GET /my/blacklists": return items(blacklist(me));
            case "GET /anchors/oncam": return onCamAnchors(me, p);
            case "GET /anchors/price": return unitPrices();
            case "GET /anchors/nearby": return nearby(me);
            case "GET /my/follows": return page(follows(me), p);
            case "POST /my/gift/consume": return consumeGift(me, p);
            case "POST /my/msgs": return markReplied(me, required(p, "replyid"));
            case "POST /my/interaction":
                anchor(required(p, "target_id"));
                me.interactions.add(obj("uid", p.get("target_id"), "extra", p.get("extra"), "content", p.get("content")));
                return "ok";
            case "GET /latest": return latest(p.get("package"));
            case "GET /my/records": return coinRecords(me, p);
            case "GET /pay/orders": return rechargeOrders(me, p);
            case "GET /pay/channel": return payChannels(p.get("currency"));
            case "GET /pay/prepare": return prepareOrder(me, p);
            case "GET /pay/queryorder": return queryOrder(me, required(p, "trade_sn"));
            case "POST /pay/iap/receipt/verify/googleplay":
                // Google's purchase check can't be had here: every receipt is refused and nothing is credited.
                throw new ApiError(400, "Receipt could not be verified");
            case "POST /chat/video/call": return placeCall(me, required(p, "uid"));
            case "POST /chat/video/cancel": return cancelCall(me, required(p, "channel"), "cancelled");
            case "POST /chat/video/refuse": return refuseCall(me, required(p, "channel"));
            case "POST /chat/video/join": return joinCall(me, required(p, "channel"));
            case "POST /chat/video/leave": return leaveCall(me, required(p, "channel"));
            case "POST /chat/video/start": return startCall(me, required(p, "channel"));
            case "POST /chat/video/sync": return syncCall(me, required(p, "channel"));
            case "POST /chat/video/end": return endCall(channel(me, required(p, "channel")));
            default: throw new ApiError(404, "No such endpoint: " + method + " " + path);
        }
    }

    // ---- accounts

    private Object login(Map<String, String> p) {
        Account a = accounts.get(required(p, "account"));
        if (a == null || a.password == null || !a.password.equals(p.get("password"))) {
            throw new ApiError(400, "Wrong account or password");
        }
        return signIn(a);
    }

    private Object authenticate(Map<String, String> p) {
        String id = required(p, "uid");
        required(p, "access_token");
        String platform = p.getOrDefault("platform", "");
        Account a = byIdentity.get(platform + ":" + id);
        if (a == null) {
            a = new Account();
            a.uid = String.valueOf(nextUid++);
            a.identity = platform + ":" + id;
            a.platform = platform;
            String name = p.get("diplayname");
            a.userName = name == null || name.isEmpty() ? "User" + a.uid : name;
            String photo = p.get("photourl");
            a.avatar = photo == null || photo.isEmpty() ? media("img", a.uid + "_avatar.png") : photo;
            String password = p.get("password");
            a.password = password == null || password.isEmpty() ? Long.toString(random.nextLong() & Long.MAX_VALUE, 36) : password;
            JSONObject n = config.getJSONObject("newAccount");
            a.freeOncam = n.getIntValue("freeOncamBalance");
            a.freeMsgs = n.getIntValue("freeMsgsBalance");
            a.country = n.getString("country");
            a.countryCode = n.getString("countryCode");
            a.location = n.getString("location");
            a.lat = n.getDoubleValue("lat");
            a.lon = n.getDoubleValue("lon");
            accounts.put(a.uid, a);
            byIdentity.put(a.identity, a);
        }
        return signIn(a);
    }

    /** A new session token; the account's previous session ends with a 102 notice. */
    private Object signIn(Account a) {
        if (a.token != null) {
            sessions.remove(a.token);
            ended.put(a.token, "Your account signed in on another device");
        }
        a.token = hex(16);
        sessions.put(a.token, a);
        a.lastSeen = System.currentTimeMillis();
        return loginUser(a, a.token);
    }

    private Object deleteAccount(Account me) {
        accounts.remove(me.uid);
        byIdentity.remove(me.identity);
        sessions.remove(me.token);
        return "ok";
    }

    private Object myProfile(Account me, String uid, String token) {
        if (uid == null || uid.isEmpty() || uid.equals(me.uid)) return loginUser(me, token);
        return profileOf(me, uid);
    }

    private Object updateProfile(Account me, Map<String, String> p) {
        if (p.containsKey("username")) me.userName = p.get("username");
        if (p.containsKey("gender")) me.gender = intParam(p, "gender", me.gender);
        if (p.containsKey("birthday")) me.birthday = p.get("birthday");
        if (p.containsKey("intro")) me.intro = p.get("intro");
        if (p.containsKey("avatar")) me.avatar = p.get("avatar");
        return "ok";
    }

    private Object doNotDisturb(Account me, String value) {
        if (!"ON".equalsIgnoreCase(value) && !"OFF".equalsIgnoreCase(value)) throw new ApiError(400, "switch must be ON or OFF");
        me.doNotDisturb = "ON".equalsIgnoreCase(value);
        return "ok";
    }

    /**
     * Tencent's IM expects a UserSig made by its own signing scheme. Here both values are sign()
     * strings instead: "im:<uid>:<expiry>:<hmac>" and "<uid>:<expiry>:<hmac>". The plain-uid form
     * is the one accountOfSig() accepts when /im/sync comes in.
     */
    private Object sdkResult(Account me) {
        JSONObject r = new JSONObject(true);
        r.put("token", sign("im:" + me.uid));
        r.put("sig", sign(me.uid));
        return r;
    }

    private Object mainInfo(Account me) {
        JSONObject r = new JSONObject(true);
        // 1 lets the app in; an account listed as locked gets 0.
        r.put("status", config.getJSONArray("lockedAccounts").contains(me.identity) ? 0 : 1);
        r.put("showVip", true);
        r.put("sdkconfig", config.getJSONObject("sdkconfig"));
        r.put("languageinfo", config.getJSONArray("languageinfo"));
        r.put("accountinfo", userAccount(me));
        r.put("propcategory", propCategories());
        r.put("promptConfig", config.getJSONObject("promptConfig"));
        r.put("iabskus", config.getJSONArray("iabskus"));
        r.put("thirdpartypayment", config.getBooleanValue("thirdPartyPayment"));
        return r;
    }

    private Object moduleConfigs() {
        JSONArray list = new JSONArray();
        for (Object key : config.getJSONArray("modules")) list.add(obj("module_key", key));
        return list;
    }

    /** The first-recharge offer of a type counts down from the first time this account asks for it. */
    private Object reward(Account me, int type) {
        JSONObject c = config.getJSONObject("reward");
        long start = me.rewardStart.computeIfAbsent(type, t -> System.currentTimeMillis());
        long left = Math.max(0, c.getLongValue("countDown") - (System.currentTimeMillis() - start) / 1000);
        return obj("countDown", left, "interval", c.getIntValue("interval"));
    }

    private Object referral(Account me, String params) {
        // The app sends this after every sign-in, with or without a referrer: only the first referrer counts.
        if (params != null && !params.isEmpty()) me.referred = true;
        return "ok";
    }

    /**
     * Aliyun's STS hands out keys that its storage service accepts. These are random values that
     * Aliyun never issued, so the only check they pass is isStsToken() on this object, and only
     * until the expiry one hour (3 600 000 ms) after issue.
     */
    private Object sts() {
        String token = hex(24);
        long expiry = System.currentTimeMillis() + 3600_000L;
        stsTokens.put(token, expiry);
        JSONObject r = obj("accessKeyId", "LOCAL" + hex(6), "accessKeySecret", hex(16), "securityToken", token);
        r.put("expiration", iso(expiry));
        return r;
    }

    private Object adConfig(Account me) {
        JSONObject c = config.getJSONObject("watchAd");
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        if (!today.equals(me.adDay)) {
            me.adDay = today;
            me.adsWatched = 0;
        }
        JSONObject r = new JSONObject(true);
        r.put("isactivite", true);
        r.put("ismute", c.getBooleanValue("mute"));
        r.put("chances", Math.max(0, c.getIntValue("chances") - me.adsWatched));
        r.put("rewardperad", String.valueOf(c.getIntValue("rewardPerAd")));
        return r;
    }

    /** One watched ad: the configured reward, while the day's chances last. */
    private Object watchAd(Account me) {
        JSONObject before = (JSONObject) adConfig(me);
        if (before.getIntValue("chances") <= 0) throw new ApiError(400, "No more rewarded ads today");
        me.adsWatched++;
        me.gems += config.getJSONObject("watchAd").getIntValue("rewardPerAd");
        return adConfig(me);
    }

    private Object banners() {
        JSONArray list = new JSONArray();
        for (Object o : config.getJSONArray("banners")) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            b.put("thumbnail", media("img", "banner_" + b.getString("id") + ".png"));
            list.add(b);
        }
        return items(list);
    }

    private JSONObject userAccount(Account me) {
        JSONObject r = new JSONObject(true);
        r.put("userId", me.uid);
        r.put("gemsBalance", me.gems);
        r.put("isVip", me.vipExpired * 1000 > System.currentTimeMillis());
        r.put("isPaid", false);
        r.put("isLifetimeVip", false);
        r.put("vipExpired", me.vipExpired);
        r.put("grade", 0);
        r.put("freeMsgsBalance", me.freeMsgs);
        r.put("freeOncamBalance", me.freeOncam);
        r.put("isDisturbed", me.doNotDisturb);
        return r;
    }

    /** A non-VIP account spends one free on-cam view per distinct anchor video. */
    private Object onCamView(Account me, String uid) {
        if (!userAccount(me).getBooleanValue("isVip") && !me.oncamViewed.contains(uid)) {
            if (me.freeOncam <= 0) throw new ApiError(400, "No free views left");
            me.freeOncam--;
            me.oncamViewed.add(uid);
        }
        return obj("freeOncamBalance", me.freeOncam);
    }

    private Object fakeScripts(String uid) {
        JSONArray scripts = config.getJSONArray("scripts");
        JSONArray list = new JSONArray();
        for (int i = 0; i < scripts.size(); i++) list.add(obj("ID", (uid == null ? "" : uid + "_") + (i + 1), "text", scripts.get(i)));
        return items(list);
    }

    /** Simulated calls: online anchors that are not blocked, with a placeholder clip each. */
    private Object fakeVideoCalls(Account me) {
        JSONArray list = new JSONArray();
        for (JSONObject a : visibleAnchors(me)) {
            if (list.size() >= config.getIntValue("robotCalls")) break;
            if (anchorState.get(id(a)) != ONLINE) continue;
            JSONObject c = obj("uid", id(a), "url", media("clip", id(a) + "_call.mp4"));
            c.put("mute", false);
            c.put("priority", list.size() + 1);
            list.add(c);
        }
        return list;
    }

    /** Simulated calls answered and hung up (or declined), counted per robot id. */
    private Object robotCall(String robotId, boolean accept) {
        robotCalls.merge(robotId + (accept ? ":accepted" : ":hungup"), 1, Integer::sum);
        return "ok";
    }

    // ---- IM: the IM stand-in's link to this server, which speaks for the anchors

    /**
     * The IM stand-in hands on what its user sends (to, text) and takes the messages anchors have
     * sent since ("from" and "text", or a custom "desc" and "data"). It signs in with the IM signature.
     * An anchor answers a text with the next scripted line; in fake mode (chatConfig.mode 1) an online
     * anchor starts a simulated call (130) every aiaConfig.interval seconds.
     */
    private Object imSync(Map<String, String> p) {
        Account me = accountOfSig(required(p, "sig"));
        String to = p.get("to");
        if (to != null && anchors.containsKey(to) && p.containsKey("text")) {
            List<Object> lines = new ArrayList<>();
            for (Object o : config.getJSONArray("scripts")) lines.addAll((JSONArray) o);
            int n = me.replies.merge("im:" + to, 1, Integer::sum);
            me.inbox.add(obj("from", to, "text", lines.get((n - 1) % lines.size())));
            if (n == config.getJSONObject("askRecharge").getIntValue("afterReplies")) askRecharge(me, to);
        }
        JSONObject chat = config.getJSONObject("chatConfig"), aia = chat.getJSONObject("aiaConfig");
        long now = System.currentTimeMillis();
        if (chat.getIntValue("mode") == 1 && aia.getBooleanValue("switch") && now >= me.nextVirtualCall) {
            boolean due = me.nextVirtualCall > 0;
            String[] range = aia.getString("interval").split("-");
            int lo = Integer.parseInt(range[0]), hi = Integer.parseInt(range[range.length - 1]);
            me.nextVirtualCall = now + (lo + random.nextInt(hi - lo + 1)) * 1000L;
            JSONArray calls = (JSONArray) fakeVideoCalls(me);
            if (due && !calls.isEmpty()) {
                JSONObject c = calls.getJSONObject(random.nextInt(calls.size()));
                me.inbox.add(obj("from", c.getString("uid"), "desc", "video_virtual",
                        "data", obj("uid", c.getString("uid"), "videoUrl", c.getString("url"), "mute", 0).toJSONString()));
            }
        }
        JSONArray out = (JSONArray) me.inbox.clone();
        me.inbox.clear();
        return out;
    }

    /** Once a call has started, the anchor asks for the cheapest gift. */
    private void askGift(Account me, JSONObject anchor) {
        JSONObject gift = null;
        for (Object c : propCategories()) {
            for (Object g : ((JSONObject) c).getJSONArray("vpbProps")) {
                JSONObject prop = (JSONObject) g;
                if (gift == null || prop.getIntValue("gemsPrice") < gift.getIntValue("gemsPrice")) gift = prop;
            }
        }
        if (gift == null) return;
        JSONObject data = obj("giftID", gift.getString("id"), "requesterID", id(anchor), "requestTime",
                String.valueOf(System.currentTimeMillis() / 1000), "giftName", gift.getString("title"), "iconUrl", gift.getString("iconUrl"));
        me.inbox.add(obj("from", id(anchor), "desc", "ask_gift", "data", data.toJSONString()));
    }

    /** After the replies the settings' askRecharge names, the anchor asks the user to buy its SKU. */
    private void askRecharge(Account me, String anchorId) {
        String pid = config.getJSONObject("askRecharge").getString("productId");
        for (Object o : config.getJSONArray("iabskus")) {
            JSONObject sku = (JSONObject) o;
            if (!pid.equals(sku.getString("productId"))) continue;
            JSONObject data = obj("productId", pid, "price", String.format(Locale.US, "%.2f", sku.getLongValue("priceMicros") / 1e6),
                    "count", sku.getString("counts"), "currency", sku.getString("currency"));
            me.inbox.add(obj("from", anchorId, "desc", "ask_recharge", "data", data.toJSONString()));
        }
    }

    /** The account an IM signature (sign(uid)) was issued for, if it is genuine and not expired. */
    private Account accountOfSig(String sig) {
        int h = sig.lastIndexOf(':'), e = h <= 0 ? -1 : sig.lastIndexOf(':', h - 1);
        long expiry = e <= 0 ? 0 : Long.parseLong(sig.substring(e + 1, h));
        if (expiry < System.currentTimeMillis() / 1000 || !sign(sig.substring(0, e), expiry).equals(sig)) {
            throw new ApiError(401, "Invalid IM signature");
        }
        Account a = accounts.get(sig.substring(0, e));
        if (a == null) throw new ApiError(401, "Invalid IM signature");
        return a;
    }

    // ---- anchors

    private List<JSONObject> visibleAnchors(Account me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : anchors.values()) if (me == null || !me.blacklist.contains(id(a))) list.add(a);
        return list;
    }

    private JSONObject anchor(String uid) {
        JSONObject a = anchors.get(uid);
        if (a == null) throw new ApiError(404, "No such user");
        return a;
    }

    private Object profileOf(Account me, String uid) {
        if (anchors.containsKey(uid)) return anchorInfo(me, anchors.get(uid));
        Account other = accounts.get(uid);
        if (other == null) throw new ApiError(404, "No such user");
        return accountUser(other);
    }

    private Object userAction(Account me, String uid, String action, Map<String, String> p) {
        if ("albums".equals(action)) return albums(anchor(uid), p);
        anchor(uid);
        switch (action) {
            case "follow": me.follows.add(uid); return "ok";
            case "unfollow": me.follows.remove(uid); return "ok";
            case "blacklist": me.blacklist.add(uid); me.follows.remove(uid); return "ok";
            case "unblacklist": me.blacklist.remove(uid); return "ok";
            case "like": {
                // A like makes a match (state 1) when the anchor likes this user and is online.
                boolean match = anchorState.get(uid) == ONLINE && me.likedBy.getOrDefault(uid, false);
                return obj("state", match ? 1 : 0);
            }
            case "report":
                me.reports.add(obj("uid", uid, "reasonid", intParam(p, "reasonid", 0), "reason", p.get("reason")));
                return "ok";
            default:
                throw new ApiError(404, "No such endpoint: " + action);
        }
    }

    private JSONObject user(JSONObject a) {
        JSONObject u = new JSONObject(true);
        for (String k : new String[]{"userId", "userName", "gender", "birthday", "country", "countryCode"}) u.put(k, a.get(k));
        u.put("avatar", media("img", id(a) + "_avatar.png"));
        u.put("state", anchorState.get(id(a)));
        return u;
    }

    private JSONObject anchorInfo(Account me, JSONObject a) {
        JSONObject u = user(a);
        u.put("about", a.getString("about"));
        u.put("languages", a.getString("languages"));
        u.put("tags", a.getJSONArray("tags").toJSONString());
        u.put("price", a.getIntValue("price"));
        u.put("cover", media("img", id(a) + "_cover.png"));
        u.put("url", media("clip", id(a) + "_v1.mp4"));
        List<String> photos = new ArrayList<>();
        for (int i = 1; i <= a.getIntValue("photos"); i++) photos.add(photo(a, i));
        u.put("albums", photos);
        u.put("isFollowed", me != null && me.follows.contains(id(a)));
        return u;
    }

    private JSONObject accountUser(Account a) {
        JSONObject u = new JSONObject(true);
        u.put("userId", a.uid);
        u.put("userName", a.userName);
        u.put("avatar", a.avatar);
        u.put("gender", a.gender);
        u.put("birthday", a.birthday);
        u.put("intro", a.intro);
        u.put("about", a.intro);
        u.put("country", a.country);
        u.put("countryCode", a.countryCode);
        u.put("state", System.currentTimeMillis() - a.lastSeen < 120_000 ? ONLINE : OFFLINE);
        return u;
    }

    private JSONObject loginUser(Account a, String token) {
        JSONObject u = accountUser(a);
        u.put("token", token);
        u.put("platform", a.platform);
        u.put("password", a.password);
        u.put("timSig", sign(a.uid));
        u.put("rtmToken", sign("rtm:" + a.uid));
        u.put("imToken", sign("im:" + a.uid));
        return u;
    }

    private String photo(JSONObject a, int i) {
        return media("img", id(a) + "_p" + i + ".png");
    }

    private Object albums(JSONObject a, Map<String, String> p) {
        String type = p.get("type");
        List<JSONObject> list = new ArrayList<>();
        if (type == null || "photo".equals(type)) {
            for (int i = 1; i <= a.getIntValue("photos"); i++) {
                list.add(obj("type", "photo", "url", photo(a, i), "thumbnail", photo(a, i), "locked", false));
            }
        }
        if (type == null || "video".equals(type)) {
            JSONArray videos = a.getJSONArray("videos");
            for (int i = 0; i < videos.size(); i++) {
                list.add(obj("type", "video", "url", media("clip", id(a) + "_v" + (i + 1) + ".mp4"),
                        "thumbnail", media("img", id(a) + "_v" + (i + 1) + ".png"), "locked", videos.getBooleanValue(i)));
            }
        }
        if (type == null || "oncam".equals(type)) {
            for (int i = 1; i <= a.getIntValue("clips"); i++) {
                list.add(obj("type", "oncam", "url", media("clip", id(a) + "_c" + i + ".mp4"),
                        "thumbnail", media("img", id(a) + "_c" + i + ".png"), "locked", false));
            }
        }
        return page(list, p);
    }

    private Object usersByIds(String uids) {
        JSONArray list = new JSONArray();
        if (uids == null) return list;
        for (String uid : uids.split("\\|")) {
            uid = uid.trim();
            if (anchors.containsKey(uid)) list.add(user(anchors.get(uid)));
            else if (accounts.containsKey(uid)) list.add(accountUser(accounts.get(uid)));
        }
        return list;
    }

    /** Anchors for a discovery tab: "all" (or none) lists every one, any other key is a language or a country code. */
    private Object anchorList(Account me, Map<String, String> p) {
        String l = p.get("l");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : visibleAnchors(me)) {
            boolean all = l == null || l.isEmpty() || "all".equalsIgnoreCase(l);
            if (all || ("," + a.getString("languages") + ",").contains("," + l + ",") || l.equalsIgnoreCase(a.getString("countryCode"))) {
                list.add(anchorInfo(me, a));
            }
        }
        // Online (1) first, then busy (2), then offline (0).
        list.sort((x, y) -> Integer.compare((x.getIntValue("state") + 2) % 3, (y.getIntValue("state") + 2) % 3));
        return page(list, p);
    }

    private Object autoCall(Account me) {
        List<JSONObject> online = new ArrayList<>();
        for (JSONObject a : visibleAnchors(me)) if (anchorState.get(id(a)) == ONLINE) online.add(a);
        if (online.isEmpty()) throw new ApiError(400, "No anchor is online");
        return anchorInfo(me, online.get(random.nextInt(online.size())));
    }

    private Object search(Account me, Map<String, String> p) {
        String q = p.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> list = new ArrayList<>();
        if (!q.isEmpty()) {
            for (JSONObject a : visibleAnchors(me)) {
                if (id(a).equals(q) || a.getString("userName").toLowerCase(Locale.ROOT).contains(q)) list.add(anchorInfo(me, a));
            }
        }
        return page(list, p);
    }

    private List<JSONObject> blacklist(Account me) {
        List<JSONObject> list = new ArrayList<>();
        for (String uid : me.blacklist) list.add(user(anchors.get(uid)));
        return list;
    }

    private List<JSONObject> follows(Account me) {
        List<JSONObject> list = new ArrayList<>();
        for (String uid : me.follows) list.add(anchorInfo(me, anchors.get(uid)));
        return list;
    }

    /** On-cam matching: online anchors, each with a preview clip. */
    private Object onCamAnchors(Account me, Map<String, String> p) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : visibleAnchors(me)) {
            if (anchorState.get(id(a)) != ONLINE) continue;
            JSONObject item = obj("uid", id(a), "anchorInfo", anchorInfo(me, a), "isLikeUser",
                    me.likedBy.computeIfAbsent(id(a), k -> random.nextDouble() < config.getDoubleValue("matchRate")));
            item.put("isVip", false);
            item.getJSONObject("anchorInfo").put("onCamVideo", media("clip", id(a) + "_oncam.mp4"));
            list.add(item);
        }
        return page(list, p);
    }

    private Object unitPrices() {
        JSONArray list = new JSONArray();
        for (JSONObject a : anchors.values()) list.add(obj("userId", id(a), "videoChatPrice", a.getIntValue("price")));
        return items(list);
    }

    /** The 20 anchors nearest to the account (fewer only when fewer are left after the blacklist). */
    private Object nearby(Account me) {
        List<JSONObject> list = visibleAnchors(me);
        list.sort((x, y) -> Double.compare(km(me, x), km(me, y)));
        JSONArray infos = new JSONArray();
        for (JSONObject a : list.subList(0, Math.min(20, list.size()))) {
            infos.add(obj("anchorInfo", anchorInfo(me, a), "distance", String.format(Locale.US, "%.1f km", km(me, a))));
        }
        return obj("location", me.location, "nearbyInfos", infos);
    }

    private static double km(Account me, JSONObject a) {
        double dLat = Math.toRadians(a.getDoubleValue("lat") - me.lat), dLon = Math.toRadians(a.getDoubleValue("lon") - me.lon);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(me.lat)) * Math.cos(Math.toRadians(a.getDoubleValue("lat"))) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---- coins and messages

    private JSONArray propCategories() {
        JSONArray list = new JSONArray();
        for (Object o : config.getJSONArray("gifts")) {
            JSONObject c = (JSONObject) o;
            JSONArray props = new JSONArray();
            for (Object g : c.getJSONArray("props")) {
                JSONObject prop = (JSONObject) ((JSONObject) g).clone();
                prop.put("iconUrl", media("img", "gift_" + prop.getString("id") + ".png"));
                prop.put("animateUrl", media("img", "gift_" + prop.getString("id") + "_anim.png"));
                prop.put("svgaUrl", media("img", "gift_" + prop.getString("id") + "_anim.svga"));
                prop.put("isActive", true);
                props.add(prop);
            }
            list.add(obj("categoryName", c.getString("categoryName"), "vpbProps", props));
        }
        return list;
    }

    private Object consumeGift(Account me, Map<String, String> p) {
        String giftId = required(p, "giftid");
        String to = required(p, "to_uid");
        JSONObject gift = null;
        for (Object c : propCategories()) {
            for (Object g : ((JSONObject) c).getJSONArray("vpbProps")) {
                if (giftId.equals(((JSONObject) g).getString("id"))) gift = (JSONObject) g;
            }
        }
        if (gift == null) throw new ApiError(404, "No such gift");
        anchor(to);
        Channel ch = p.get("channel") == null ? null : channel(me, p.get("channel"));
        int price = gift.getIntValue("gemsPrice");
        charge(me, price);
        if (ch != null) ch.giftCoins += price;
        me.records.add(obj("type", 1, "time", System.currentTimeMillis() / 1000, "toUid", to, "coins", price));
        return "ok";
    }

    /** Takes coins from the balance, refusing when it is short. */
    private void charge(Account me, long coins) {
        if (me.gems < coins) throw new ApiError(400, "Insufficient balance");
        me.gems -= coins;
    }

    /** A non-VIP reply to a peer spends a free message; replies are counted per peer. */
    private Object markReplied(Account me, String peer) {
        if (!userAccount(me).getBooleanValue("isVip")) {
            if (me.freeMsgs <= 0) throw new ApiError(400, "No free messages left");
            me.freeMsgs--;
        }
        me.replies.merge(peer, 1, Integer::sum);
        return "ok";
    }

    private Object latest(String pkg) {
        JSONObject l = config.getJSONObject("latest");
        if (pkg != null && !pkg.equals(l.getString("package"))) throw new ApiError(404, "Unknown package");
        JSONObject r = (JSONObject) l.clone();
        // The app offers the update whenever a download link comes: only a release marked available has one.
        if (l.getBooleanValue("available")) r.put("updateUrl", base + "/latest");
        return r;
    }

    private Object coinRecords(Account me, Map<String, String> p) {
        int t = intParam(p, "t", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : me.records) if (t == 0 || r.getIntValue("type") == t) list.add(r);
        return page(byDate(list, "time"), p);
    }

    /** Paid orders only; nothing is paid through this stand-in. */
    private Object rechargeOrders(Account me, Map<String, String> p) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (o.getString("userId").equals(me.uid) && o.getIntValue("status") == 1) list.add(o);
        }
        return page(byDate(list, "payTime"), p);
    }

    /** Groups records, newest first, under their day: [{date, items}]. */
    private static List<JSONObject> byDate(List<JSONObject> records, String timeKey) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        List<JSONObject> sorted = new ArrayList<>(records);
        Collections.reverse(sorted);
        for (JSONObject r : sorted) {
            String d = day.format(new Date(r.getLongValue(timeKey) * 1000));
            groups.computeIfAbsent(d, k -> obj("date", k, "items", new JSONArray())).getJSONArray("items").add(r);
        }
        return new ArrayList<>(groups.values());
    }

    // ---- payments

    private Object payChannels(String currency) {
        JSONArray channels = new JSONArray();
        for (Object o : config.getJSONArray("payChannels")) {
            JSONObject c = JSON.parseObject(((JSONObject) o).toJSONString());
            c.put("icon", media("img", "pay_" + c.getString("channelType") + ".png"));
            JSONObject filter = c.getJSONObject("filter");
            if (filter != null) {
                for (Object sub : filter.getJSONArray("subPayChannels")) {
                    ((JSONObject) sub).put("thumbnail", media("img", "pay_" + ((JSONObject) sub).getString("channelType") + ".png"));
                }
            }
            channels.add(c);
        }
        JSONArray products = new JSONArray();
        for (Object o : config.getJSONArray("iabskus")) {
            JSONObject sku = (JSONObject) o;
            if (currency != null && !currency.isEmpty() && !currency.equalsIgnoreCase(sku.getString("currency"))) continue;
            JSONObject rewards = new JSONObject(true);
            for (Object c : channels) rewards.put(((JSONObject) c).getString("channelType"), sku.getIntValue("rewardCounts"));
            products.add(obj("product_id", sku.getString("productId"), "rewardByPaymentCounts", rewards));
        }
        JSONObject r = obj("primary", channels.get(0), "more", new JSONArray(channels.subList(1, channels.size())));
        r.put("products", products);
        return r;
    }

    /** Creates an unpaid order with a local checkout link. */
    private Object prepareOrder(Account me, Map<String, String> p) {
        String pid = required(p, "pid");
        JSONObject sku = null;
        for (Object o : config.getJSONArray("iabskus")) if (pid.equals(((JSONObject) o).getString("id"))) sku = (JSONObject) o;
        if (sku == null) throw new ApiError(404, "No such product");
        String id = "LO" + System.currentTimeMillis() + (nextOrder++);
        JSONObject order = obj("orderId", id, "userId", me.uid, "pid", pid);
        order.put("type", sku.getString("type"));
        order.put("price", sku.getLongValue("priceMicros") / 1e6);
        order.put("currency", p.getOrDefault("currency", sku.getString("currency")));
        order.put("channel", p.get("channel"));
        order.put("status", 0);
        order.put("created", System.currentTimeMillis() / 1000);
        orders.put(id, order);
        boolean third = false;
        for (Object o : config.getJSONArray("payChannels")) {
            JSONObject filter = ((JSONObject) o).getJSONObject("filter");
            if (filter == null || !p.containsKey(filter.getString("key"))) continue;
            for (Object s : filter.getJSONArray("subPayChannels")) {
                JSONObject sub = (JSONObject) s;
                if (sub.getString("value").equals(p.get(filter.getString("key")))) third = sub.getBooleanValue("third");
            }
        }
        return obj("orderId", id, "link", base + "/pay/checkout/" + id, "third", third);
    }

    private Object queryOrder(Account me, String id) {
        JSONObject o = orders.get(id);
        if (o == null || !o.getString("userId").equals(me.uid)) throw new ApiError(404, "No such order");
        JSONObject r = obj("orderId", id, "status", o.getIntValue("status"), "payStatus", o.getIntValue("status") == 1 ? "success" : "unpaid");
        r.put("userAccount", userAccount(me));
        r.put("account", userAccount(me));
        JSONArray list = new JSONArray();
        list.add(r);
        return list;
    }

    synchronized String checkoutPage(String id) {
        JSONObject o = orders.get(id);
        String what = o == null ? "No such order." : "Order " + id + " (" + o.getString("pid") + ", " + o.get("price") + " "
                + o.getString("currency") + ") stays unpaid: payments can't be made on this local server.";
        return "<!DOCTYPE html><html><body><h1>Checkout</h1><p>" + what + "</p></body></html>";
    }

    // ---- calls

    private Channel channel(Account me, String id) {
        Channel ch = channels.get(id);
        if (ch == null || ch.caller != me) throw new ApiError(404, "No such channel");
        return ch;
    }

    private Object placeCall(Account me, String uid) {
        JSONObject a = anchor(uid);
        if (me.blacklist.contains(uid)) throw new ApiError(400, "You blocked this user");
        if (anchorState.get(uid) != ONLINE) throw new ApiError(400, anchorState.get(uid) == BUSY ? "The anchor is busy" : "The anchor is offline");
        if (me.gems < a.getIntValue("price")) throw new ApiError(400, "Insufficient balance");
        Channel ch = new Channel();
        ch.id = "ch" + (nextChannel++) + "_" + hex(4);
        ch.caller = me;
        ch.anchor = a;
        ch.price = a.getIntValue("price");
        channels.put(ch.id, ch);
        setState(uid, BUSY);
        JSONObject r = obj("channel", ch.id, "channelName", ch.id, "uid", uid, "price", ch.price);
        r.put("token", sign("rtc:" + ch.id + ":" + me.uid));
        r.put("anchorInfo", anchorInfo(me, a));
        return r;
    }

    /** Coins for a test's own account (purchases here are never credited). */
    synchronized void credit(String uid, int gems) {
        accounts.get(uid).gems += gems;
    }

    synchronized List<JSONObject> reports(String uid) {
        return new ArrayList<>(accounts.get(uid).reports);
    }

    synchronized void fakeMode(boolean on, String interval) {
        config.getJSONObject("chatConfig").put("mode", on ? 1 : 0);
        config.getJSONObject("chatConfig").getJSONObject("aiaConfig").put("interval", interval);
    }

    /** An online anchor calls this account: the channel opens as for the account's own call, and the app answers with join. */
    synchronized String anchorCalls(String anchorUid, String userUid) {
        return ((JSONObject) placeCall(accounts.get(userUid), anchorUid)).getString("channel");
    }

    private Object cancelCall(Account me, String id, String status) {
        Channel ch = channel(me, id);
        if (ch.start > 0) throw new ApiError(400, "The call has started");
        if (!ch.status.equals("calling") && !ch.status.equals("joined")) return "ok";
        ch.status = status;
        setState(id(ch.anchor), ONLINE);
        return "ok";
    }

    /** Refuses a ringing call; a channel this server did not open (an invitation from elsewhere) has nothing to end. */
    private Object refuseCall(Account me, String id) {
        if (channels.containsKey(id)) cancelCall(me, id, "refused");
        return tokenBean(me, null);
    }

    /** The user refused an anchor's invitation on the signalling side (the RTM token names the user): the channel closes. */
    private Object rtmRefuse(Map<String, String> p) {
        String[] token = required(p, "token").split(":");
        if (token.length != 4 || !accounts.containsKey(token[1])
                || !sign("rtm:" + token[1], Long.parseLong(token[2])).equals(p.get("token"))) throw new ApiError(401, "Invalid RTM token");
        return refuseCall(accounts.get(token[1]), required(p, "channel"));
    }

    private Object joinCall(Account me, String id) {
        Channel ch = channel(me, id);
        if (!ch.status.equals("calling") && !ch.status.equals("joined")) throw new ApiError(400, "The call is over");
        ch.status = "joined";
        return tokenBean(me, ch);
    }

    private Object leaveCall(Account me, String id) {
        Channel ch = channel(me, id);
        if (ch.start > 0) endCall(ch);
        else cancelCall(me, id, "cancelled");
        return "ok";
    }

    /** Starts the clock and charges the first minute. */
    private Object startCall(Account me, String id) {
        Channel ch = channel(me, id);
        if (ch.start > 0 && ch.end == 0) return detail(ch);
        if (!ch.status.equals("calling") && !ch.status.equals("joined")) throw new ApiError(400, "The call is over");
        if (me.gems < ch.price) {
            cancelCall(me, id, "cancelled");
            throw new ApiError(400, "Insufficient balance");
        }
        ch.start = System.currentTimeMillis();
        ch.status = "started";
        chargeMinute(ch);
        askGift(me, ch.anchor);
        return detail(ch);
    }

    /** Charges each begun minute; when the balance is short for the next one the call ends and the reply refuses. */
    private Object syncCall(Account me, String id) {
        Channel ch = channel(me, id);
        if (ch.start == 0 || ch.end > 0) throw new ApiError(400, "The call is not in progress");
        long due = (System.currentTimeMillis() - ch.start) / 60_000 + 1;
        while (ch.minutes < due) {
            if (ch.caller.gems < ch.price) {
                endCall(ch);
                throw new ApiError(400, "Insufficient balance, the call has ended");
            }
            chargeMinute(ch);
        }
        return detail(ch);
    }

    private void chargeMinute(Channel ch) {
        charge(ch.caller, ch.price);
        ch.minutes++;
        ch.coins += ch.price;
    }

    private JSONObject detail(Channel ch) {
        JSONObject r = obj("channel", ch.id, "channelName", ch.id, "uid", id(ch.anchor), "price", ch.price);
        r.put("startTime", ch.start / 1000);
        r.put("duration", ((ch.end > 0 ? ch.end : System.currentTimeMillis()) - ch.start) / 1000);
        r.put("minutes", ch.minutes);
        r.put("totalPrice", ch.coins);
        r.put("remainCoins", ch.caller.gems);
        r.put("status", ch.status);
        return r;
    }

    /** Ends a call (again: the same result), settles the minutes begun as far as the balance goes, and records it. */
    private Object endCall(Channel ch) {
        if (ch.result != null) return ch.result;
        Account me = ch.caller;
        ch.end = System.currentTimeMillis();
        if (ch.start > 0) {
            long due = (ch.end - ch.start) / 60_000 + 1;
            while (ch.minutes < due && me.gems >= ch.price) chargeMinute(ch);
        }
        ch.status = "ended";
        setState(id(ch.anchor), ONLINE);
        long seconds = ch.start > 0 ? (ch.end - ch.start) / 1000 : 0;
        JSONObject r = obj("channel", ch.id, "totalVideoChatDuration", seconds, "totalVideoChatPrice", ch.coins);
        r.put("totalGiftCoins", ch.giftCoins);
        r.put("remainCoins", me.gems);
        ch.result = r;
        JSONObject a = user(ch.anchor);
        a.put("channel", ch.id);
        a.put("startTime", ch.start / 1000);
        a.put("duration", seconds);
        a.put("coins", ch.coins);
        me.calls.add(0, a);
        if (ch.coins > 0) me.records.add(obj("type", 2, "time", ch.end / 1000, "toUid", id(ch.anchor), "coins", ch.coins));
        return r;
    }

    /**
     * Agora builds RTM and RTC tokens from an app certificate. Here a token is sign("rtm:<uid>")
     * when there is no channel and sign("rtc:<channel>:<uid>") when there is one. Only this
     * class's key can confirm either, as rtmRefuse() does for the RTM form.
     */
    private Object tokenBean(Account me, Channel ch) {
        JSONObject r = obj("uid", me.uid, "token", sign((ch == null ? "rtm:" : "rtc:" + ch.id + ":") + me.uid));
        if (ch != null) {
            r.put("channel", ch.id);
            r.put("channelName", ch.id);
        }
        return r;
    }

    // ---- helpers

    private String media(String kind, String name) {
        return base + "/media/" + kind + "/" + name;
    }

    private static String id(JSONObject a) {
        return a.getString("userId");
    }

    /** A page (p from 1, pagesize default 20) as ListItemData {items}. */
    private static Object page(List<JSONObject> list, Map<String, String> p) {
        int size = Math.max(1, intParam(p, "pagesize", 20));
        int from = Math.max(0, (intParam(p, "p", 1) - 1) * size);
        return items(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static JSONObject items(List<?> list) {
        return obj("items", new JSONArray(new ArrayList<Object>(list)));
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String required(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new ApiError(400, key + " is required");
        return v;
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        try {
            return p.containsKey(key) ? Integer.parseInt(p.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " must be a number");
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A credential for the IM and call stand-ins: "subject:expiry:hmac" keyed with the imSecret setting. */
    private String sign(String subject) {
        return sign(subject, System.currentTimeMillis() / 1000 + 86400);
    }

    /**
     * Unlike tokens that Agora or Tencent verify on their side, this one is a plain HMAC-SHA256
     * over "subject:expiry", keyed with the imSecret setting and appended as 64 hex digits. It is
     * checked by rebuilding it from the subject and expiry it carries, as accountOfSig() and
     * rtmRefuse() do. For example, subject "42" with expiry 1000 gives "42:1000:" followed by the
     * MAC of "42:1000".
     */
    private String sign(String subject, long expiry) {
        try {
            String payload = subject + ":" + expiry;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(config.getString("imSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder(payload).append(':');
            for (byte x : mac.doFinal(payload.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
