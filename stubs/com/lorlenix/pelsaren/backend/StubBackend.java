/*
 * Stand-in back end (not part of the app): one local HTTP(S) origin answering the app's /api/...
 * calls for every placeholder host (api.service.example, api.companion.example, api.vendor.example,
 * backend.example, ...), with the request and response keys the app's API clients send and read.
 *
 * Real work, in memory: accounts and random access/refresh tokens it issued, SMS codes it issued
 * (written to the server log instead of a text message), profiles, avatars, emergency contacts,
 * chat timelines, life-feed likes and seen marks, check-ins and vitality, orders, support tickets,
 * youth mode, push tokens and crash reports. Errors come in the shape each caller reads (errorBody(): mostly
 * {error:{code,message}}): a missing or unknown bearer token answers 401, a missing field 400, an unknown path 404.
 *
 * Its own boundary rule: a chat message holding one of BOUNDARY_WORDS (闭嘴, 滚开, 去死, 蠢货) crosses the line; the
 * character withdraws (boundary_withdraw, affection -5) and refuses that user's messages to it for 60 s (boundary_cooldown).
 *
 * Plain stand-ins (no served package can do these): a chat, radio or adventure reply and an
 * interaction game's opening line are fixed sentences built from the request; speech recognition
 * answers a transcript that only gives the recording's length; there is no speech synthesis (the
 * voice and TTS WebSocket ends live in FrontServer, also as stand-ins). The app update check answers
 * the app's own version (no newer build) and /download/<name>.apk answers 4096 zero bytes, the speaker model 31,457,280; the
 * wardrobe catalog holds the default outfit "cream" and the affection reward "w014-garden", their
 * images on assets.example drawn here as plain placeholders; one wardrobe announcement of its own runs (its image drawn here); the life feed is
 * 25 fixed posts (more than the app's page of 20, paged by next_before_id), two photos drawn here. Characters and relationship stages are the app's own
 * (src/main/assets/config/, read from the folder the server runs in). The
 * stand-in's own paths: GET /api/standin/sms-outbox?phone= (the SMS login code a test reads instead
 * of a text message) and /api/standin/media/1.png, 2.png.
 * Payments and membership answer unpaid: an order can be created but never becomes paid, payment
 * channels are off and membership is inactive. Wardrobe releases are listed, but their leases are
 * signed with this server's own key, which the app does not trust, and no packs are served.
 */
package com.lorlenix.pelsaren.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.lorlenix.pelsaren.backend.Json.arr;
import static com.lorlenix.pelsaren.backend.Json.obj;

public final class StubBackend implements HttpHandler {

    /** An answer with a status other than 200, or the {error:{code,message}} body of a failure. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        final Object body;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.body = obj("error", obj("code", code, "message", message));
        }

        ApiError(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.code = null;
            this.body = body;
        }
    }

    /** Raw bytes with a content type (avatar image, data export, legal page). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A placeholder body of that many zero bytes, written out as it is sent (no array of its size is held). */
    static final class Zeros {
        final long length;

        Zeros(long length) {
            this.length = length;
        }
    }

    static final class Account {
        final String id;
        String accountType;
        String phone;
        String nickname;
        String avatarUrl;
        byte[] avatar;
        String companionPreference;
        boolean onboardingCompleted;
        String deviceHash;
        Map<String, Object> emergencyContact;
        final List<Map<String, Object>> timeline = new ArrayList<>();
        int vitality = 100;
        long lifetimeUsed;
        String lastCheckInDay;
        int checkInDay;
        int affection;
        String affectionDay;
        int affectionToday;
        final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        final Map<String, String> orderByRequest = new HashMap<>();
        final List<Map<String, Object>> tickets = new ArrayList<>();
        final Map<Long, Boolean> liked = new HashMap<>();
        final Map<String, String> wardrobeChallenges = new HashMap<>();
        long lastSeenPost;
        boolean revisitReminderEnabled = true;
        boolean youthInitialized;
        boolean youthEnabled;
        int youthRevision;
        String youthPin;
        int youthPinFailures;
        long youthLockedUntil;
        String referralCode;
        String boundReferral;
        String boundAt;
        String adventureDay;
        boolean gardenClaimed;
        int adventureTurns;
        final List<Map<String, Object>> referralRewards = new ArrayList<>();
        final Map<String, Map<String, Object>> pushTokens = new LinkedHashMap<>();

        Account(String id, String accountType) {
            this.id = id;
            this.accountType = accountType;
        }
    }

    private static final int MAX_VITALITY = 100;
    private static final int DAILY_AFFECTION_CAP = 30;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    /** The refresh token issued with each access token (one session), so that logout ends both. */
    private final Map<String, String> sessionRefresh = new ConcurrentHashMap<>();
    private final Map<String, Account> byLoginKey = new ConcurrentHashMap<>();
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> crashReports = new ArrayList<>();
    private final List<Map<String, Object>> lifeFeed = new ArrayList<>();
    private final Map<Long, Integer> likeCounts = new ConcurrentHashMap<>();
    private long nextMessageId = 1;
    private long nextCallId = 1;
    private int nextTicket = 1;
    private long nextOrderNumber = 1;
    private final Map<String, Map<String, Object>> adventureSessions = new ConcurrentHashMap<>();
    /** This server's own wardrobe lease key, made at start; the app's wardrobe-content-keys.json lists none of it. */
    private final java.security.KeyPair leaseKey = newLeaseKey();
    private final String leaseKeyId = "standin-" + randomToken(6);

    private static java.security.KeyPair newLeaseKey() {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public StubBackend() {
        // More posts than the app's page of 20, so the feed has a second page; ids count down as the feed is newest
        // first, each post an hour older than the one before.
        Instant now = Instant.now();
        String[][] posts = {
            {"今天在窗边晒了一下午太阳。", "daily", "calm"},
            {"试着做了一次手冲咖啡，有点苦。", "food", "happy"},
            {"晚上散步的时候看到了很圆的月亮。", "outdoor", "calm"},
            {"把书架重新整理了一遍，找到一本很久没读的小说。", "daily", "happy"},
            {"下午下了一场雨，空气里都是泥土的味道。", "outdoor", "calm"},
            {"第一次自己烤面包，边缘有点焦。", "food", "happy"},
            {"听了一首很久以前喜欢的歌，想起了很多事。", "music", "calm"},
            {"阳台上的薄荷又长高了一点。", "daily", "happy"},
            {"路过一家新开的花店，买了一小束雏菊。", "outdoor", "happy"},
            {"今天有点累，早早就想睡了。", "daily", "tired"},
            {"学着折了一只纸鹤，折了三次才成功。", "daily", "calm"},
            {"煮了一锅番茄汤，整个屋子都暖暖的。", "food", "happy"},
            {"傍晚的云是粉色的，拍了好几张照片。", "outdoor", "happy"},
            {"把旧毛衣拆了，想织一条围巾。", "daily", "calm"},
            {"在公园里看到一只很胖的橘猫。", "outdoor", "happy"},
            {"读完了一本短篇集，最后一篇很温柔。", "reading", "calm"},
            {"早上被鸟叫声吵醒，干脆起来看日出。", "outdoor", "calm"},
            {"给窗台的多肉浇了水，它们好像都很精神。", "daily", "happy"},
            {"试着写了几行诗，写完又不好意思给别人看。", "reading", "calm"},
            {"今天的晚饭是饺子，包得歪歪扭扭。", "food", "happy"},
            {"整理照片的时候翻到了去年的海边。", "daily", "calm"},
            {"练了半小时钢琴，手指还是有点僵。", "music", "tired"},
            {"夜里风很大，窗外的树一直在响。", "daily", "calm"},
            {"泡了一壶茉莉花茶，慢慢喝了一下午。", "food", "calm"},
            {"这是我在这里写下的第一条动态。", "daily", "happy"},
        };
        for (int i = 0; i < posts.length; i++) {
            long id = posts.length - i;
            String at = now.minusSeconds(3600L * i).toString();
            // The newest post carries two photos that this server draws and serves (GET /api/standin/media/<n>.png).
            List<Object> media = arr();
            for (int n = 1; i == 0 && n <= 2; n++) {
                String url = "https://api.service.example/api/standin/media/" + n + ".png";
                media.add(obj("url", url, "kind", "image", "thumb_url", url, "width", MEDIA_SIZE, "height", MEDIA_SIZE));
            }
            lifeFeed.add(obj("id", id, "kind", media.isEmpty() ? "text" : "image", "body", posts[i][0], "domain", posts[i][1],
                    "mood", posts[i][2], "tags", arr(), "media", media, "created_at", at, "published_at", at));
            likeCounts.put(id, 0);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        Object result;
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            Map<String, Object> body = parseBody(raw);
            synchronized (this) {
                result = route(method, path, query, body, raw, exchange.getRequestHeaders());
            }
        } catch (ApiError e) {
            status = e.status;
            result = errorBody(path, e);
        } catch (RuntimeException e) {
            status = 500;
            result = obj("error", obj("code", "internal", "message", String.valueOf(e)));
            e.printStackTrace();
        }
        System.out.println(Instant.now() + " " + exchange.getRequestHeaders().getFirst("Host") + " " + method + " "
                + exchange.getRequestURI() + " -> " + status);
        if (result instanceof Zeros) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(status, ((Zeros) result).length);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] chunk = new byte[65536];
                for (long left = ((Zeros) result).length; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(chunk.length, left));
                }
            }
            exchange.close();
            return;
        }
        byte[] bytes;
        String type;
        if (result instanceof Raw) {
            bytes = ((Raw) result).bytes;
            type = ((Raw) result).contentType;
        } else {
            bytes = Json.write(result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if ("HEAD".equals(method) || status == 304) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /**
     * The error body in the shape the path's caller reads: flat {"error": code, "message": message} for speech
     * recognition (ResponseCallback), check-in and affection (AffectionApi), commerce and membership (OrderRequestCoroutine and
     * PurchaseContinuation take "error" as the code) and the wardrobe (WardrobeRequestCoroutine, the same);
     * {error:{code,message}} elsewhere.
     */
    private static Object errorBody(String path, ApiError e) {
        if (e.code == null || !path.matches("/api/(asr|check-in|affection|commerce|membership|wardrobe)(/.*)?")) return e.body;
        return obj("error", e.code, "message", e.getMessage());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> parseBody(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty() || !text.startsWith("{")) return new LinkedHashMap<>();
        try {
            return (Map<String, Object>) Json.parse(text);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "invalid_json", "请求内容不是有效的 JSON");
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private Account auth(Headers headers) {
        String header = headers.getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            throw new ApiError(401, "unauthorized", "请先登录");
        }
        Account account = accessTokens.get(header.substring(7).trim());
        if (account == null) throw new ApiError(401, "invalid_token", "登录已失效，请重新登录");
        return account;
    }

    /** For the WebSocket ends (FrontServer): whether an Authorization header carries a token issued here. */
    synchronized boolean isValidAuthorization(String header) {
        return header != null && header.startsWith("Bearer ") && accessTokens.containsKey(header.substring(7).trim());
    }

    /** The balance keys of the token's account, or an empty map for an unknown token. */
    synchronized Map<String, Object> vitalityForAuthorization(String header) {
        if (!isValidAuthorization(header)) return new LinkedHashMap<>();
        Account a = accessTokens.get(header.substring(7).trim());
        return obj("balance", a.vitality, "max_balance", MAX_VITALITY, "account_type", a.accountType,
                "lifetime_used", a.lifetimeUsed);
    }

    private static String str(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static String require(Map<String, Object> body, String key) {
        String value = str(body, key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(400, "missing_field", "缺少字段 " + key);
        }
        return value;
    }

    private static long num(Object value, long fallback) {
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    private static String today() {
        return java.time.LocalDate.now().toString();
    }

    /**
     * A JSON file of the app's own assets (src/main/assets/ under the folder the server runs in, the project's
     * root), read on each call, so the server answers what the app ships.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> asset(String name) {
        try {
            return (Map<String, Object>) Json.parse(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("src/main/assets", name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("app asset not readable: " + name, e);
        }
    }

    private static ApiError notFound(String path) {
        return new ApiError(404, "not_found", "没有这个接口: " + path);
    }

    // ---------------------------------------------------------------- routing

    private Object route(String method, String path, Map<String, String> query, Map<String, Object> body, byte[] raw,
                         Headers headers) {
        // The payments host answers at /orders/... and /payment-acceptance/orders/... for the same orders.
        String paymentsPath = path.startsWith("/payment-acceptance/") ? path.substring(19) : path;
        if (paymentsPath.startsWith("/orders/")) {
            return orders(auth(headers), method, path, ("commerce" + paymentsPath).split("/"), query, body);
        }
        if (!path.startsWith("/api/")) return staticPage(path);
        String[] seg = path.substring(5).split("/");
        switch (seg[0]) {
            case "auth": return auth(method, path, seg, body, headers);
            case "app": return app(method, path, seg, query, body, headers);
            case "config": return config(path, seg);
            case "characters": return characters(path, headers);
            case "chat": return chat(method, path, query, body, headers);
            case "conversation": return obj("cut", false);
            case "check-in": return checkIn(auth(headers), method.equals("POST"));
            case "affection": return importLegacyAffection(auth(headers), body);
            case "vitality": return vitality(auth(headers));
            case "companion": return companion(method, path, seg, query, body, headers);
            case "commerce": return commerce(method, path, seg, query, body, headers);
            case "membership": return membership(path, seg, headers);
            case "wardrobe": return wardrobe(path, seg, body, headers);
            case "frame-ocean": auth(headers); throw new ApiError(404, "frame_ocean_unavailable", "暂无可播放的内容");
            case "support": return support(method, body, headers);
            case "referrals": return referrals(path, seg, body, headers);
            case "adventures": return adventures(method, path, seg, body, headers);
            case "radio": return radio(path, seg, body, headers);
            case "asr": return asr(body, headers);
            case "tts":
            case "voice":
                // Reached only without an Upgrade header: FrontServer takes the WebSocket upgrades.
                throw new ApiError(426, "upgrade_required", "需要 WebSocket 连接");
            case "account": return youthMode(path, seg, body, headers);
            case "push": return push(path, seg, body, headers);
            case "game": return game(path, seg, query, body, headers);
            case "mini-games": return miniGames(path, seg, headers);
            case "interactions": return startInteraction(path, body, headers);
            case "standin": return standIn(path, query);
            default: throw notFound(path);
        }
    }

    private static final String ANNOUNCEMENT_IMAGE =
            "https://assets.example/assets/download/wardrobe-preview/" + sha256Hex("standin-cream") + ".png";

    /** Legal and invite pages on the web hosts: a plain stand-in page; of the models only the speaker model's placeholder is served. */
    private Object staticPage(String path) {
        if (ANNOUNCEMENT_IMAGE.equals("https://assets.example" + path)) return new Raw("image/png", png(MEDIA_SIZE, 0xFFF4E6));
        if (path.startsWith("/download/") && path.endsWith(".apk")) {
            // Stand-in: no build is published here; the download answers 4096 zero bytes (not an installable package).
            return new Raw("application/vnd.android.package-archive", new byte[4096]);
        }
        if (path.equals("/assets/download/models/speaker/3dspeaker_speech_eres2net_base_sv_zh-cn_3dspeaker_16k.onnx")) {
            // Stand-in: no speaker network is served (the sherpa-onnx stand-in only looks for the file); the
            // download answers 31,457,280 zero bytes, the 30 MiB the app keeps a finished download at.
            return new Zeros(31457280L);
        }
        if (path.matches("/assets/download/wardrobe-preview/[a-f0-9]{64}\\.png")) {
            // The wardrobe's images on assets.example: a plain placeholder square, one colour for each.
            return new Raw("image/png", png(128, Integer.parseInt(path.substring(34, 40), 16) | 0x808080));
        }
        if (path.endsWith(".html") || path.endsWith("/")) {
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + path
                    + "</title></head><body><p>本地替身页面：" + path + "</p></body></html>";
            return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        throw notFound(path);
    }

    // ---------------------------------------------------------------- auth

    private Map<String, Object> user(Account a) {
        return obj("id", a.id, "phone_masked", a.phone == null ? null : maskPhone(a.phone), "nickname", a.nickname,
                "avatar_url", a.avatarUrl, "companion_preference", a.companionPreference,
                "onboarding_completed", a.onboardingCompleted, "account_type", a.accountType);
    }

    private static String maskPhone(String phone) {
        if (phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private Map<String, Object> session(Account a, boolean isNew) {
        String access = randomToken(32);
        String refresh = randomToken(32);
        accessTokens.put(access, a);
        refreshTokens.put(refresh, a);
        sessionRefresh.put(access, refresh);
        return obj("token", access, "access_token", access, "refresh_token", refresh,
                "expires_in", 7 * 24 * 3600, "user", user(a), "vitality", vitalityState(a), "is_new_user", isNew);
    }

    private Map<String, Object> login(String key, String accountType, String phone) {
        Account account = byLoginKey.get(key);
        boolean isNew = account == null;
        if (isNew) {
            account = new Account("u_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16), accountType);
            account.phone = phone;
            account.nickname = "用户" + account.id.substring(2, 8);
            accounts.put(account.id, account);
            byLoginKey.put(key, account);
        }
        return session(account, isNew);
    }

    private Object auth(String method, String path, String[] seg, Map<String, Object> body, Headers headers) {
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "guest": {
                String device = require(body, "device_hash");
                Map<String, Object> s = login("guest:" + device, "guest", null);
                byLoginKey.get("guest:" + device).deviceHash = device;
                return s;
            }
            case "oauth": {
                String provider = seg.length > 2 ? seg[2] : "";
                if (provider.equals("wechat")) return login("wechat:" + require(body, "code"), "registered", null);
                if (provider.equals("qq")) return login("qq:" + require(body, "access_token"), "registered", null);
                throw notFound(path);
            }
            case "oneclick": {
                // The carrier token can't be exchanged for a number here; the account is keyed by the token.
                String token = require(body, "token");
                return login("oneclick:" + token, "registered", null);
            }
            case "sms": {
                String phone = require(body, "phone");
                if (!phone.matches("1\\d{10}")) throw new ApiError(400, "invalid_phone", "手机号格式不正确");
                if (seg.length > 2 && seg[2].equals("send")) {
                    String code = String.format("%06d", random.nextInt(1_000_000));
                    smsCodes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis() + 300_000)});
                    System.out.println("SMS code for " + phone + ": " + code);
                    return obj("phone_masked", maskPhone(phone), "expires_in_sec", 300);
                }
                if (seg.length > 2 && seg[2].equals("verify")) {
                    String code = require(body, "code");
                    String[] issued = smsCodes.get(phone);
                    if (issued == null || Long.parseLong(issued[1]) < System.currentTimeMillis()) {
                        throw new ApiError(400, "code_expired", "验证码已过期，请重新获取");
                    }
                    if (!issued[0].equals(code)) throw new ApiError(400, "invalid_code", "验证码不正确");
                    smsCodes.remove(phone);
                    // A guest upgrading (the app sends its device's device_hash, the one its guest signed in with):
                    // when that device's guest exists and the phone has no account yet, the guest becomes the
                    // registered account, its id and data (chats, orders, ...) kept.
                    String device = str(body, "device_hash");
                    Account guest = device == null ? null : byLoginKey.get("guest:" + device);
                    if (guest != null && !byLoginKey.containsKey("phone:" + phone)) {
                        byLoginKey.remove("guest:" + device);
                        guest.accountType = "registered";
                        guest.phone = phone;
                        byLoginKey.put("phone:" + phone, guest);
                    }
                    return login("phone:" + phone, "registered", phone);
                }
                throw notFound(path);
            }
            case "session":
            case "refresh": {
                // Without a refresh token, /session renews the session of a still valid bearer token.
                if (op.equals("session") && str(body, "refresh_token") == null) return session(auth(headers), false);
                Account account = refreshTokens.remove(require(body, "refresh_token"));
                if (account == null) throw new ApiError(401, "invalid_refresh_token", "登录已失效，请重新登录");
                return session(account, false);
            }
            case "logout": {
                // Ends the session of the bearer token or of the body's refresh token: both of its tokens.
                String header = headers.getFirst("Authorization");
                String access = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
                String refresh = str(body, "refresh_token");
                for (Map.Entry<String, String> e : sessionRefresh.entrySet()) {
                    if (e.getKey().equals(access) || e.getValue().equals(refresh)) {
                        accessTokens.remove(e.getKey());
                        refreshTokens.remove(e.getValue());
                        sessionRefresh.remove(e.getKey());
                    }
                }
                if (access != null) accessTokens.remove(access);
                if (refresh != null) refreshTokens.remove(refresh);
                return obj("ok", true);
            }
            case "avatar": {
                if (method.equals("GET") && seg.length > 2) {
                    Account owner = accounts.get(seg[2].replace(".jpg", ""));
                    if (owner == null || owner.avatar == null) throw notFound(path);
                    return new Raw("image/jpeg", owner.avatar);
                }
                Account a = auth(headers);
                try {
                    a.avatar = Base64.getDecoder().decode(require(body, "image_base64"));
                } catch (IllegalArgumentException e) {
                    throw new ApiError(400, "invalid_image", "图片数据无效");
                }
                a.avatarUrl = "https://api.service.example/api/auth/avatar/" + a.id + ".jpg?v=" + System.currentTimeMillis();
                return user(a);
            }
            default:
                break;
        }
        Account a = auth(headers);
        switch (op) {
            case "me":
                return user(a);
            case "profile":
                if (body.containsKey("nickname")) {
                    String nickname = str(body, "nickname");
                    if (nickname != null && nickname.trim().length() > 20) {
                        throw new ApiError(400, "nickname_too_long", "昵称太长");
                    }
                    a.nickname = nickname == null ? null : nickname.trim();
                }
                if (body.containsKey("companion_preference")) a.companionPreference = str(body, "companion_preference");
                if (Boolean.TRUE.equals(body.get("dismiss_onboarding"))) a.onboardingCompleted = true;
                return user(a);
            case "data-export": {
                Map<String, Object> export = obj("user", user(a), "emergency_contact", a.emergencyContact,
                        "messages", a.timeline, "orders", new ArrayList<>(a.orders.values()), "support_tickets", a.tickets,
                        "exported_at", Instant.now().toString());
                return new Raw("application/json; charset=utf-8", Json.write(export).getBytes(StandardCharsets.UTF_8));
            }
            case "account":
                if (!method.equals("DELETE")) throw notFound(path);
                accounts.remove(a.id);
                accessTokens.values().removeIf(x -> x == a);
                refreshTokens.values().removeIf(x -> x == a);
                byLoginKey.values().removeIf(x -> x == a);
                return obj("deleted", true);
            case "memory":
                a.timeline.clear();
                return obj("cleared", true);
            case "emergency-contact":
                if (method.equals("PUT") || method.equals("POST")) {
                    String phone = require(body, "phone");
                    if (!Boolean.TRUE.equals(body.get("separate_consent"))) {
                        throw new ApiError(400, "consent_required", "需要单独同意");
                    }
                    a.emergencyContact = obj("name", require(body, "name"), "relationship", require(body, "relationship"),
                            "phone", phone);
                } else if (method.equals("DELETE")) {
                    a.emergencyContact = null;
                }
                if (a.emergencyContact == null) return obj("configured", false);
                return obj("configured", true, "name", a.emergencyContact.get("name"),
                        "relationship", a.emergencyContact.get("relationship"),
                        "phone_masked", maskPhone((String) a.emergencyContact.get("phone")));
            default:
                throw notFound(path);
        }
    }

    /**
     * Not app endpoints: the stand-in's SMS outbox (GET /api/standin/sms-outbox?phone=...), where a test reads
     * the login code this server issued instead of texting it (404 when none is pending), and the life-feed
     * photos (GET /api/standin/media/1.png and 2.png).
     */
    private Object standIn(String path, Map<String, String> query) {
        if (path.startsWith("/api/standin/media/") && path.endsWith(".png")) {
            long n = num(path.substring(19, path.length() - 4), 0);
            if (n < 1 || n > 2) throw notFound(path);
            return new Raw("image/png", png(MEDIA_SIZE, n == 1 ? 0xF4C7A1 : 0xA9C8E8));
        }
        if (!path.equals("/api/standin/sms-outbox")) throw notFound(path);
        String[] issued = smsCodes.get(query.getOrDefault("phone", ""));
        if (issued == null) throw new ApiError(404, "no_code", "没有待发送的验证码");
        return obj("code", issued[0]);
    }

    private static final int MEDIA_SIZE = 64;

    /** A square PNG of one colour (8-bit RGB), written with the JDK's zlib and CRC-32. */
    static byte[] png(int size, int rgb) {
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (1 + 3 * size) + 1 + 3 * x;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
        pngChunk(out, "IHDR", header.array());
        pngChunk(out, "IDAT", idat.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- app, config, characters

    private Map<String, Object> vitalityConfig() {
        // The balance rules this server keeps: a cap of MAX_VITALITY, 20 points a day by check-in, no bonuses.
        return obj("chars_per_vitality_point", 20, "text_chat_chars_per_vitality_point", 20,
                "radio_chars_per_vitality_point", 40, "mini_game_cost", 5, "guest_lifetime_cap", MAX_VITALITY,
                "registered_daily_grant", 20, "registered_bank_cap", MAX_VITALITY, "upgrade_bonus", 0,
                "first_screen_vision_bonus", 0, "adventure_story_cost", 10);
    }

    private Object app(String method, String path, String[] seg, Map<String, String> query, Map<String, Object> body,
                       Headers headers) {
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "capabilities":
                // The server takes one-click, WeChat and QQ sign-ins (/api/auth/oneclick, /api/auth/oauth/...); on the
                // device the vendors' SDKs are stand-ins (stubs/).
                return obj("vitalityConfig", vitalityConfig(), "oneclick_login", obj("enabled", true),
                        "wechat_login", obj("enabled", true), "qq_login", obj("enabled", true),
                        "l3_game_modes", obj("enabled", true));
            case "config":
                // Text chat spends vitality here (by its characters, see chat() and spend()).
                return obj("vitalityConfig", vitalityConfig(), "textChatVitalityEnabled", true,
                        "chatImageConfig", obj("maxDimension", 768, "jpegQuality", 72, "targetBytes", 393216),
                        "interactionConfig", obj("enabled", true, "textEnabled", true, "voiceEnabled", true,
                                "games", arr(INTERACTION_GAME)));
            case "voice-config":
                return obj("listen", obj("endpoint_silence_ms", 800, "continuation_window_ms", 1500));
            case "version":
                // The latest published build is the app's own (1.4.9, versionCode 67): no newer one to install.
                return obj("versionCode", 67, "versionName", "1.4.9", "apkUrl",
                        "https://api.vendor.example/download/pelsaren-1.4.9.apk", "releaseNotes", "",
                        "apkSizeBytes", 0, "updatePolicy", obj("storeSideloadGraceDays", 2));
            case "help":
                return helpDocument();
            case "crash-reports": {
                // Reports may come without a token; an empty body is refused.
                if (body.isEmpty()) throw new ApiError(400, "missing_field", "缺少崩溃报告内容");
                Map<String, Object> report = new LinkedHashMap<>(body);
                report.put("received_at", Instant.now().toString());
                crashReports.add(report);
                return obj("accepted", true, "id", crashReports.size());
            }
            default:
                throw notFound(path);
        }
    }

    /** The help page: schema 1, version 1, revision = SHA-256 (hex) of its sections as sent. */
    private static Map<String, Object> helpDocument() {
        List<Object> sections = arr(
            obj("id", "account", "title", "账号", "items", arr(
                obj("id", "account-login", "question", "怎么登录？", "answer", "可以用游客身份、短信验证码或第三方账号登录。"),
                obj("id", "account-delete", "question", "怎么注销账号？", "answer", "在设置的账号页选择注销账号，数据会一并删除。"))),
            obj("id", "support", "title", "反馈与客服", "items", arr(
                obj("id", "support-ticket", "question", "怎么联系客服？", "answer", "在设置里提交反馈或投诉，客服回复后会显示在工单里。"))));
        String revision;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(Json.write(sections).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            revision = hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return obj("schema_version", 1, "version", 1, "revision", revision, "title", "帮助", "description",
                "常见问题（本地替身服务）", "sections", sections);
    }

    private Object config(String path, String[] seg) {
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "characters": {
                // The characters the app ships (its config/characters.json), each one served and enabled.
                List<Object> characters = arr();
                for (Object c : (List<?>) asset("config/characters.json").get("characters")) {
                    Map<?, ?> character = (Map<?, ?>) c;
                    characters.add(obj("id", character.get("id"), "display_name", character.get("name"),
                            "tagline", character.get("tagline"), "enabled", true));
                }
                return obj("characters", characters);
            }
            case "games": return obj("games", arr());
            case "screen-share-guidance":
                return obj("id", "screen-share-default", "title", "共享屏幕前",
                        "message", "开始共享后，小暖只会看到你正在玩的游戏画面；随时可以在通知栏结束共享。");
            default: throw notFound(path);
        }
    }

    private Object characters(String path, Headers headers) {
        auth(headers);
        if (!path.equals("/api/characters/access")) throw notFound(path);
        return obj("characters", arr(obj("character_id", "xiaonuan", "can_use", true, "source", "default", "expires_at", null)));
    }

    // ---------------------------------------------------------------- chat

    static String standInReply(String message) {
        String text = message == null ? "" : message.trim();
        if (text.length() > 40) text = text.substring(0, 40) + "…";
        return text.isEmpty() ? "（本地替身服务：收到一条消息）" : "（本地替身服务）你说的是：“" + text + "”";
    }

    /** The stand-in's boundary rule (see the top): these words cross the line; the affection they cost, the cooldown after. */
    private static final String[] BOUNDARY_WORDS = {"闭嘴", "滚开", "去死", "蠢货"};
    private static final int BOUNDARY_AFFECTION_DELTA = -5;
    private static final int BOUNDARY_COOLDOWN_SEC = 60;
    /** Until when (ms) each user's chat with each character cools down, keyed "accountId:characterId". */
    private final Map<String, Long> boundaryCooldowns = new ConcurrentHashMap<>();

    private Object chat(String method, String path, Map<String, String> query, Map<String, Object> body, Headers headers) {
        Account a = auth(headers);
        String now = Instant.now().toString();
        switch (path) {
            case "/api/chat": {
                String message = str(body, "message");
                if ((message == null || message.isEmpty()) && body.get("message_parts") == null && body.get("image_base64") == null) {
                    throw new ApiError(400, "missing_field", "缺少字段 message");
                }
                if (a.vitality <= 0) {
                    // The shape and code the app's VitalityManager takes as "vitality exhausted".
                    throw new ApiError(402, obj("error", obj("code", "VITALITY_EXHAUSTED", "message", "活力不足",
                            "details", obj("balance", a.vitality, "max_balance", MAX_VITALITY, "account_type", a.accountType))));
                }
                String characterId = str(body, "character_id") == null ? "xiaonuan" : str(body, "character_id");
                long cooldownMs = boundaryCooldowns.getOrDefault(a.id + ":" + characterId, 0L) - System.currentTimeMillis();
                if (cooldownMs > 0) {
                    // Refused while the boundary cooldown runs: one fixed line, nothing kept or spent.
                    return obj("message", "（本地替身服务）还在冷静中，这条消息没有回复。", "message_id", null,
                            "character_id", characterId, "voice_available", false,
                            "boundary_cooldown", true, "cooldown_remaining_sec", (cooldownMs + 999) / 1000);
                }
                String batch = str(body, "reply_batch_id");
                Object parts = body.get("message_parts");
                if (parts instanceof List && !((List<?>) parts).isEmpty()) {
                    for (Object p : (List<?>) parts) {
                        Map<?, ?> part = (Map<?, ?>) p;
                        a.timeline.add(obj("kind", part.get("type") == null ? "text" : part.get("type"), "created_at", now,
                                "message_id", nextMessageId++,
                                "client_message_id", part.get("client_message_id"), "sender", "user", "text", part.get("text"),
                                "spoken", false, "reply_batch_id", batch, "character_id", characterId));
                    }
                } else {
                    a.timeline.add(obj("kind", "text", "created_at", now, "message_id", nextMessageId++,
                            "client_message_id", null, "sender", "user", "text", message, "spoken", false,
                            "reply_batch_id", batch, "character_id", characterId));
                }
                boolean crossesLine = false;
                for (String word : BOUNDARY_WORDS) crossesLine |= message != null && message.contains(word);
                String reply = crossesLine ? "（本地替身服务）这句话越界了，先聊到这里。" : standInReply(message);
                long replyId = nextMessageId++;
                a.timeline.add(obj("kind", "text", "created_at", now, "message_id", replyId, "client_message_id", null,
                        "sender", "assistant", "text", reply, "spoken", false, "reply_batch_id", batch,
                        "character_id", characterId));
                spend(a, (message == null ? 0 : message.length()) + reply.length(), "text_chat_chars_per_vitality_point");
                // A spoken reply is available when asked for (the TTS stream, FrontServer, voices it as a stand-in),
                // except for a withdrawal.
                Map<String, Object> answer = obj("message", reply, "message_id", replyId, "character_id", characterId,
                        "voice_available", !crossesLine && Boolean.TRUE.equals(body.get("spoken_reply")),
                        "boundary_cooldown", false, "cooldown_remaining_sec", 0);
                if (crossesLine) {
                    // The character withdraws (the app builds its dialog's text itself) and the cooldown starts.
                    a.affection = Math.max(0, a.affection + BOUNDARY_AFFECTION_DELTA);
                    boundaryCooldowns.put(a.id + ":" + characterId, System.currentTimeMillis() + BOUNDARY_COOLDOWN_SEC * 1000L);
                    answer.put("boundary_withdraw", obj("affection_delta", BOUNDARY_AFFECTION_DELTA, "affection_score", a.affection,
                            "cooldown_sec", BOUNDARY_COOLDOWN_SEC, "guarded", true));
                }
                return answer;
            }
            case "/api/chat/v2/spoken-replies": {
                Object ids = body.get("message_ids");
                if (!(ids instanceof List)) throw new ApiError(400, "missing_field", "缺少字段 message_ids");
                int marked = 0;
                for (Map<String, Object> item : a.timeline) {
                    for (Object id : (List<?>) ids) {
                        if (item.get("message_id") != null && num(item.get("message_id"), -1) == num(id, -2)) {
                            item.put("spoken", true);
                            marked++;
                        }
                    }
                }
                return obj("marked", marked);
            }
            case "/api/chat/v2/calls": {
                long id = nextCallId++;
                a.timeline.add(obj("kind", "call_record", "created_at", now, "call_record_id", id,
                        "call_duration_ms", num(body.get("duration_ms"), 0), "client_call_id", body.get("client_call_id"),
                        "end_reason", body.get("end_reason"), "character_id", body.get("character_id")));
                return obj("call_record_id", id);
            }
            case "/api/chat/v2/timeline": {
                int limit = (int) Math.max(1, Math.min(200, num(query.get("limit"), 60)));
                String characterId = query.get("character_id");
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> item : a.timeline) {
                    if (Boolean.TRUE.equals(item.get("hidden"))) continue;
                    if (characterId != null && !characterId.isEmpty() && item.get("character_id") != null
                            && !characterId.equals(item.get("character_id"))) continue;
                    items.add(item);
                }
                return obj("items", items.subList(Math.max(0, items.size() - limit), items.size()));
            }
            case "/api/chat/v2/clear-visible":
                for (Map<String, Object> item : a.timeline) item.put("hidden", true);
                return obj("cleared", true);
            default:
                throw notFound(path);
        }
    }

    // ---------------------------------------------------------------- affection, vitality, companion

    private Map<String, Object> vitalityState(Account a) {
        return obj("balance", a.vitality, "max_balance", MAX_VITALITY, "account_type", a.accountType,
                "lifetime_used", a.lifetimeUsed, "daily_grant_applied", false, "checked_in_today", today().equals(a.lastCheckInDay),
                "first_screen_vision_bonus_claimed", false, "first_screen_vision_bonus_granted", false,
                "rules", vitalityConfig());
    }

    /** Spends ceil(chars / the rule's characters per point, as vitalityConfig() sends it), down to 0 at most. */
    private void spend(Account a, int chars, String rule) {
        long per = Math.max(1, num(vitalityConfig().get(rule), 1));
        spendPoints(a, (chars + per - 1) / per);
    }

    /** Spends that many points, down to 0 at most. */
    private static void spendPoints(Account a, long points) {
        int spent = (int) Math.min(a.vitality, points);
        a.vitality -= spent;
        a.lifetimeUsed += spent;
    }

    private Object vitality(Account a) {
        return vitalityState(a);
    }

    private Map<String, Object> affectionState(Account a) {
        if (!today().equals(a.affectionDay)) {
            a.affectionDay = today();
            a.affectionToday = 0;
        }
        // The stage is the last band of the app's relationship-stages.json whose minScore the score reaches.
        Map<String, Object> stages = asset("config/relationship-stages.json");
        Map<?, ?> stage = null;
        for (Object s : (List<?>) stages.get("stages")) {
            if (stage == null || a.affection >= num(((Map<?, ?>) s).get("minScore"), 0)) stage = (Map<?, ?>) s;
        }
        return obj("score", a.affection, "max_score", stages.get("maxScore"), "stage_id", stage.get("id"),
                "stage_name", stage.get("name"),
                "daily_cap", DAILY_AFFECTION_CAP, "daily_gained_today", a.affectionToday,
                "daily_check_in_claimed", today().equals(a.lastCheckInDay));
    }

    /** GET reports today's state; POST claims once a day. "claimed" says whether today's check-in is done. */
    private Object checkIn(Account a, boolean claim) {
        long resetsIn = java.time.Duration.between(Instant.now(),
                java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant()).toMillis();
        Map<String, Object> calendar = obj("cycle_day", a.checkInDay, "cycle_length", 7, "daily_vitality", 20,
                "bean_rewards", arr(0, 0, 0, 0, 0, 0, 0), "final_day_beans", 0);
        boolean done = today().equals(a.lastCheckInDay);
        if (done || !claim) {
            return obj("claimed", done, "resets_in_ms", resetsIn, "vitality_gain", 0, "affection_gain", 0,
                    "vitality_full", a.vitality >= MAX_VITALITY, "bean_gain", 0, "day", a.checkInDay, "auto_prompt", false,
                    "calendar", calendar, "affection", affectionState(a));
        }
        a.lastCheckInDay = today();
        a.checkInDay = a.checkInDay % 7 + 1;
        int gain = Math.min(20, MAX_VITALITY - a.vitality);
        a.vitality += gain;
        Map<String, Object> state = affectionState(a);
        int affectionGain = Math.min(5, DAILY_AFFECTION_CAP - a.affectionToday);
        a.affection += affectionGain;
        a.affectionToday += affectionGain;
        calendar.put("cycle_day", a.checkInDay);
        return obj("claimed", true, "resets_in_ms", resetsIn, "vitality_gain", gain, "affection_gain", affectionGain,
                "vitality_full", a.vitality >= MAX_VITALITY, "bean_gain", 0, "day", a.checkInDay, "auto_prompt", false,
                "calendar", calendar, "affection", affectionState(a));
    }

    private Object importLegacyAffection(Account a, Map<String, Object> body) {
        long legacy = num(body.get("legacy_score"), -1);
        if (legacy < 0) throw new ApiError(400, "missing_field", "缺少字段 legacy_score");
        // A legacy score only ever raises the stored one.
        a.affection = (int) Math.max(a.affection, Math.min(num(asset("config/relationship-stages.json").get("maxScore"), 100), legacy));
        return affectionState(a);
    }

    private Object companion(String method, String path, String[] seg, Map<String, String> query,
                             Map<String, Object> body, Headers headers) {
        Account a = auth(headers);
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "greeting":
                return obj("enabled", true, "text", a.nickname == null ? "你好呀。" : a.nickname + "，你好呀。");
            case "call-accept":
                require(body, "character_id");
                // The voice session WebSocket (FrontServer) takes the call.
                return obj("accept", true, "reason", null, "message", null,
                        "cooldown_remaining_sec", 0, "affection_score", a.affection, "guarded", false);
            case "preferences":
                if (body.containsKey("companion_preference")) a.companionPreference = str(body, "companion_preference");
                if (body.get("revisit_reminder_enabled") instanceof Boolean) {
                    a.revisitReminderEnabled = (Boolean) body.get("revisit_reminder_enabled");
                }
                return obj("companion_preference", a.companionPreference, "revisit_reminder_enabled", a.revisitReminderEnabled);
            case "life-feed":
                return lifeFeed(a, method, path, seg, query, body);
            default:
                throw notFound(path);
        }
    }

    private Object lifeFeed(Account a, String method, String path, String[] seg, Map<String, String> query,
                            Map<String, Object> body) {
        if (seg.length == 2) {
            int limit = (int) Math.max(1, Math.min(50, num(query.get("limit"), 20)));
            long before = num(query.get("before_id"), Long.MAX_VALUE);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> post : lifeFeed) {
                long id = num(post.get("id"), 0);
                if (id >= before) continue;
                if (items.size() == limit) break;
                Map<String, Object> item = new LinkedHashMap<>(post);
                item.put("like_count", likeCounts.getOrDefault(id, 0));
                item.put("liked", a.liked.getOrDefault(id, false));
                items.add(item);
            }
            // The page goes oldest first, as the app reads it (an older page goes before its list, the last item is
            // the newest seen); next_before_id is the page's oldest id while older posts remain.
            java.util.Collections.reverse(items);
            Object next = null;
            if (!items.isEmpty()) {
                long oldest = num(items.get(0).get("id"), 0);
                for (Map<String, Object> post : lifeFeed) if (num(post.get("id"), 0) < oldest) next = oldest;
            }
            return obj("items", items, "next_before_id", next, "cover", obj("image_url", null));
        }
        switch (seg[2]) {
            case "seen":
                a.lastSeenPost = Math.max(a.lastSeenPost, num(body.get("last_post_id"), 0));
                return obj("ok", true);
            case "unread-count": {
                int count = 0;
                for (Map<String, Object> post : lifeFeed) if (num(post.get("id"), 0) > a.lastSeenPost) count++;
                return obj("count", count);
            }
            default: {
                long id = num(seg[2], -1);
                if (!likeCounts.containsKey(id) || seg.length < 4 || !seg[3].equals("like")) throw notFound(path);
                // POST toggles the account's like (the app only ever POSTs); DELETE takes it back.
                boolean was = a.liked.getOrDefault(id, false);
                boolean liked = !method.equals("DELETE") && !was;
                if (liked != was) likeCounts.merge(id, liked ? 1 : -1, Integer::sum);
                a.liked.put(id, liked);
                return obj("liked", liked, "like_count", likeCounts.get(id));
            }
        }
    }

    // ---------------------------------------------------------------- commerce and membership (unpaid)

    // id, entitlement key, outfit id, title, amount in fen, product kind, character id (the shapes the app's
    // product parser and its checks accept: currency CNY, positive amount, one of the five kinds).
    private static final Object[][] PRODUCTS = {
        {"beans-60", "beans:60", "", "60 暖豆", 600, "bean_pack", null},
        {"beans-300", "beans:300", "", "300 暖豆", 3000, "bean_pack", null},
        {"vitality-pack", "vitality:pack", "", "体力补充包", 300, "vitality_pack", null},
        {"character-manman-permanent", "character:female_01", "", "角色解锁", 1800, "character", "female_01"},
        {"character-guchuan-permanent", "character:male_01", "", "角色解锁", 1800, "character", "male_01"},
        {"vip-30-days", "membership:vip", "", "月度会员", 2500, "membership", null},
    };

    private static Map<String, Object> product(Object[] p) {
        return obj("id", p[0], "product_id", p[0], "entitlement_key", p[1], "outfit_id", p[2], "title", p[3],
                "amount_fen", p[4], "currency", "CNY", "delivery_ready", "bean_pack".equals(p[5]) || "vitality_pack".equals(p[5]), "product_kind", p[5],
                "character_id", p[6]);
    }

    /**
     * The purchase agreement in force, with the SHA-256 of the published text (line ends as LF) as the
     * server records it; purchase stays closed. The text is the one the app bundles under the same version.
     */
    private static Map<String, Object> agreement() {
        String version = "purchase-20261022-v2";
        String digest = "";
        try {
            String text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/legal", version + ".html")),
                    StandardCharsets.UTF_8);
            digest = sha256Hex(text.replace("\r\n", "\n"));
        } catch (java.io.IOException e) {
            // Not found: no digest is recorded, so the app refuses the file.
        }
        return obj("version", version, "sha256", digest, "notice_version", version, "notice_sha256", digest,
                "notice_text", "数字商品付款后即时交付，不支持无理由退款", "status", "accepted", "purchase_enabled", false);
    }

    private static Map<String, Object> findProduct(String id) {
        for (Object[] p : PRODUCTS) if (p[0].equals(id)) return product(p);
        return null;
    }

    private Object commerce(String method, String path, String[] seg, Map<String, String> query, Map<String, Object> body,
                            Headers headers) {
        Account a = auth(headers);
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "products": {
                List<Object> products = new ArrayList<>();
                for (Object[] p : PRODUCTS) products.add(product(p));
                // No payment channel is open: nothing can be paid here.
                return obj("environment", "production", "channels", arr(), "wallet", obj("balance", 0, "history_token", a.id, "packs", obj("beans-60", obj("bonus", 0), "beans-300", obj("bonus", 30))),
                        "products", products, "agreement", agreement(), "server_time", Instant.now().toString());
            }
            case "warm-beans":
                return obj("entries", arr(), "enabled", false);
            case "entitlements":
                return obj("entitlements", arr());
            case "agreements":
                return obj("id", seg.length > 2 ? seg[2] : "", "version", "1", "accepted", true);
            case "order-requests": {
                if (seg.length < 3) throw notFound(path);
                return obj("order_id", a.orderByRequest.get(seg[2]));
            }
            case "orders":
                return orders(a, method, path, seg, query, body);
            default:
                throw notFound(path);
        }
    }

    private Object orders(Account a, String method, String path, String[] seg, Map<String, String> query,
                          Map<String, Object> body) {
        if (seg.length == 2 && method.equals("POST")) {
            String productId = require(body, "product_id");
            String requestId = require(body, "request_id");
            Map<String, Object> product = findProduct(productId);
            if (product == null) throw new ApiError(404, "NOT_FOUND", "商品不存在");
            String existing = a.orderByRequest.get(requestId);
            if (existing != null) return obj("order", a.orders.get(existing), "payments", arr());
            String id = UUID.randomUUID().toString();
            // The order number the app shows and checks: 16 digits, the day and this server's running count.
            String number = String.format("%s%08d", today().replace("-", ""), nextOrderNumber++);
            Map<String, Object> order = obj("id", id, "order_number", number, "request_id", requestId, "product", product,
                    "product_id", productId, "amount_fen", product.get("amount_fen"), "beans_used", num(body.get("beans_used"), 0),
                    "cash_fen", product.get("amount_fen"), "expires_at", Instant.now().plusSeconds(15 * 60).toString(),
                    "state", "OPEN", "status", "open", "paid", false, "created_at", Instant.now().toString(),
                    "paid_at", null, "closed_at", null, "payments", arr());
            a.orders.put(id, order);
            a.orderByRequest.put(requestId, id);
            return obj("order", order, "payments", arr());
        }
        if (seg.length == 2) {
            List<Map<String, Object>> list = new ArrayList<>(a.orders.values());
            java.util.Collections.reverse(list);
            int start = (int) num(query.get("cursor"), 0);
            int limit = (int) Math.max(1, Math.min(50, num(query.get("limit"), 20)));
            int end = Math.min(list.size(), start + limit);
            List<Map<String, Object>> page = start >= list.size() ? new ArrayList<>() : list.subList(start, end);
            return obj("orders", page, "next_cursor", end < list.size() ? String.valueOf(end) : null);
        }
        Map<String, Object> order = a.orders.get(seg[2]);
        if (order == null) throw new ApiError(404, "NOT_FOUND", "订单不存在");
        if (seg.length > 3) {
            if (seg[3].equals("close") && !"PAID".equals(order.get("state"))) {
                order.put("state", "CLOSED");
                order.put("status", "closed");
                order.put("closed_at", Instant.now().toString());
            } else if (seg[3].equals("payments")) {
                throw new ApiError(403, "PAYMENT_CHANNEL_UNAVAILABLE", "支付暂不可用");
            }
            // "reconcile": no payment provider reports back, so the order stays as it is.
        }
        return obj("order", order, "payments", order.get("payments"));
    }

    private Object membership(String path, String[] seg, Headers headers) {
        auth(headers);
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "catalog":
                // On sale, but no payment channel is open and POST .../payments is refused: nothing gets paid.
                return obj("product", findProduct("vip-30-days"), "sales_enabled", true, "voucher_points", 0,
                        "voucher_count", 0, "radio_vitality_exempt", false, "adventure_vitality_exempt", false,
                        "products", arr(findProduct("vip-30-days")));
            case "status":
                return obj("active", false, "valid_until", null, "next_renew_at", null, "last_valid_until", null,
                        "radio_vitality_exempt", false, "adventure_vitality_exempt", false, "vouchers", null);
            case "vouchers":
                throw new ApiError(403, "MEMBERSHIP_VOUCHER_UNAVAILABLE", "会员未开通");
            default:
                throw notFound(path);
        }
    }

    private Object wardrobe(String path, String[] seg, Map<String, Object> body, Headers headers) {
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "catalog":
                return notModifiedOr(headers, obj("schema_version", 1, "revision", WARDROBE_REVISION,
                        "items", arr(CREAM_OUTFIT, GARDEN_OUTFIT)));
            case "outfits": {
                Map<String, Object> outfit = seg.length < 3 ? null
                        : seg[2].equals("cream") ? CREAM_OUTFIT : seg[2].equals(GARDEN_OUTFIT.get("id")) ? GARDEN_OUTFIT : null;
                if (outfit == null) throw new ApiError(404, "outfit_not_found", "装扮不存在");
                // Always sent: the app asks for a detail only while it holds none (PreviewLoader2), with its catalog's
                // revision as If-None-Match (OutfitDownloadCoroutine); a 304 would leave it without the detail.
                return obj("schema_version", 1, "revision", WARDROBE_REVISION, "outfit", outfit);
            }
            case "announcements":
                // The stand-in's announcements, with an image this server draws: the membership campaign (the app
                // offers only the first), then its catalog's outfit "cream".
                return obj("schema_version", 1, "campaigns", arr(obj("id", "standin-membership", "destination", "membership",
                        "title", "月度会员", "label", "会员", "image_url", ANNOUNCEMENT_IMAGE), obj("id", "standin-cream", "outfit_id", "cream",
                        "title", "奶油装扮上新", "label", "新装扮", "image_url", ANNOUNCEMENT_IMAGE)));
            default:
                break;
        }
        Account a = auth(headers);
        switch (op) {
            case "tryon": return obj("available", false, "tryon", null);
            case "rewards": {
                // One affection reward: the garden outfit at 100 affection points. Claiming it only marks it
                // (no release of it is served, so it stays not downloadable).
                boolean eligible = a.affection >= GARDEN_REQUIRED_SCORE;
                if (seg.length > 2) {
                    if (!seg[2].equals(GARDEN_REWARD) || seg.length < 4 || !seg[3].equals("claim")) {
                        throw new ApiError(404, "REWARD_NOT_FOUND", "奖励不存在");
                    }
                    if (!eligible) throw new ApiError(403, "AFFECTION_REQUIRED", "好感度还不够");
                    a.gardenClaimed = true;
                }
                return obj("rewards", arr(obj("reward_id", GARDEN_REWARD, "outfit_id", GARDEN_OUTFIT.get("id"),
                        "score", a.affection, "required_score", GARDEN_REQUIRED_SCORE, "eligible", eligible,
                        "claimed", a.gardenClaimed, "owned", a.gardenClaimed, "title", GARDEN_OUTFIT.get("title"))));
            }
            case "releases":
                if (seg.length > 2) return releaseAccess(a, path, seg, body);
                return obj("enabled", true, "environment", "production", "releases", releasesOf(a));
            case "audition": return obj("enabled", false);
            default: throw new ApiError(404, "wardrobe_unavailable", "服装暂不可用");
        }
    }

    /**
     * The outfits served: the default "cream" and the affection reward "w014-garden". Their images are named by a
     * fixed digest on assets.example, the only host the app's parser accepts for them; this server draws each as a
     * plain placeholder (staticPage()).
     */
    private static final String CREAM_IMAGE =
            "https://assets.example/assets/download/wardrobe-preview/" + sha256Hex("cream") + ".png";
    private static final Map<String, Object> CREAM_OUTFIT = obj("id", "cream", "outfit_ids", arr("cream"),
            "kind", "default", "title", "奶油", "category", "daily", "description", "默认装扮", "sort_order", 0,
            "store_visible", true, "promo", null,
            "images", obj("shop", CREAM_IMAGE, "preview", CREAM_IMAGE, "hero", CREAM_IMAGE, "avatar", CREAM_IMAGE,
                    "call", CREAM_IMAGE, "chat", CREAM_IMAGE),
            "bubble", obj("fill", "#FFF4E6", "text", "#4A3B2F", "stroke", "#E8C9A8"),
            "contents", obj("basic_actions", arr("wave"), "idle_count", 1, "talk_count", 1, "daily_actions", arr()));
    private static final Map<String, Object> GARDEN_OUTFIT = obj("id", "w014-garden", "outfit_ids", arr("w014-garden"),
            "kind", "reward", "title", "花园漫步", "category", "daily", "description", "好感奖励装扮", "sort_order", 10,
            "store_visible", true, "promo", null, "images", CREAM_OUTFIT.get("images"), "bubble", CREAM_OUTFIT.get("bubble"),
            "contents", CREAM_OUTFIT.get("contents"));
    private static final String GARDEN_REWARD = "affection-garden";
    private static final int GARDEN_REQUIRED_SCORE = 100;
    /** The catalog revision: SHA-256 of the outfits as sent. */
    private static final String WARDROBE_REVISION = sha256Hex(Json.write(arr(CREAM_OUTFIT, GARDEN_OUTFIT)));

    private static String sha256Hex(String text) {
        return sha256Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One release ("r1") of each outfit but the default one (that one needs none): owned when the account holds the
     * outfit (the garden reward once claimed).
     */
    private List<Object> releasesOf(Account a) {
        List<Object> rows = arr();
        for (Object item : arr(CREAM_OUTFIT, GARDEN_OUTFIT)) {
            Map<?, ?> outfit = (Map<?, ?>) item;
            if ("default".equals(outfit.get("kind"))) continue;
            String id = (String) outfit.get("id");
            rows.add(obj("outfit_id", id, "release_id", "r1", "entitlement_key", "outfit:" + id, "release_sha256",
                    sha256Hex(id + "/r1"), "min_player_version", 4, "title", outfit.get("title"), "companion_visuals", false,
                    "character_id", "xiaonuan", "owned", id.equals(GARDEN_OUTFIT.get("id")) && a.gardenClaimed || trialActive(a, id)));
        }
        return rows;
    }

    /** An outfit worn on a referral reward's trial is held while the trial runs. */
    private static boolean trialActive(Account a, String outfitId) {
        for (Map<String, Object> r : a.referralRewards) {
            Map<?, ?> trial = (Map<?, ?>) r.get("trial");
            if (trial != null && outfitId.equals(trial.get("outfit_id")) && !Boolean.TRUE.equals(trial.get("revoked"))
                    && Instant.now().isBefore(Instant.parse((String) trial.get("ends_at")))) return true;
        }
        return false;
    }

    /**
     * A release's challenge and lease (/api/wardrobe/releases/{outfit}/{release}[/preview]/challenge|lease): the
     * lease is an RS256 token bound to the challenge's nonce, the account, the release, the installation key sent
     * and the pack catalog sent with it, signed with this server's own key (leaseKey), which no key set of the app
     * lists: the app refuses it at its own check. Playback needs the outfit owned; a preview does not. No packs are served.
     */
    @SuppressWarnings("unchecked")
    private Object releaseAccess(Account a, String path, String[] seg, Map<String, Object> body) {
        Map<String, Object> release = null;
        for (Object row : releasesOf(a)) {
            Map<String, Object> r = (Map<String, Object>) row;
            if (seg.length > 4 && seg[2].equals(r.get("outfit_id")) && seg[3].equals(r.get("release_id"))) release = r;
        }
        String op = seg[seg.length - 1];
        boolean preview = seg.length == 6 && seg[4].equals("preview");
        if (release == null || seg.length != (preview ? 6 : 5) || !(op.equals("challenge") || op.equals("lease"))) {
            throw new ApiError(404, "release_not_found", "没有可用的服装");
        }
        // A preview (try-on) is for an outfit not yet owned: its challenge and lease are served either way.
        if (!preview && !Boolean.TRUE.equals(release.get("owned"))) throw new ApiError(403, "WARDROBE_NOT_OWNED", "还没有这套装扮");
        String publicKey = require(body, "public_key");
        if (op.equals("challenge")) {
            String challenge = randomToken(32);
            a.wardrobeChallenges.put(challenge, require(body, "request_nonce"));
            return obj("challenge", challenge);
        }
        String nonce = a.wardrobeChallenges.remove(require(body, "challenge"));
        if (nonce == null) throw new ApiError(403, "WARDROBE_CHALLENGE_INVALID", "请求已过期，请重试");
        require(body, "signature");
        String catalog = packCatalog(release);
        long now = System.currentTimeMillis() / 1000;
        byte[] key;
        try {
            key = Base64.getUrlDecoder().decode(publicKey);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "invalid_public_key", "公钥无效");
        }
        Map<String, Object> claims = obj("request_nonce", nonce, "purpose", preview ? "wardrobe_preview_v1" : "wardrobe_playback_v1",
                "user_id", a.id, "environment", "production", "outfit_id", release.get("outfit_id"),
                "release_id", release.get("release_id"), "entitlement_key", release.get("entitlement_key"),
                "release_sha256", release.get("release_sha256"), "installation", sha256Hex(key),
                "catalog_sha256", sha256Hex(catalog), "entitlement_version", 1, "iat", now, "exp", now + (preview ? 900 : 3600));
        return obj("lease", signLease(claims), "catalog", catalog);
    }

    /** The one-pack catalog a release's lease or preparation is bound to. */
    private static String packCatalog(Map<String, Object> release) {
        return Json.write(obj("schemaVersion", 1, "bootstrapPackId", "base", "packs", arr(obj("id", "base",
                "entitlement", release.get("entitlement_key"), "minPlayerVersion", 4, "version", 1, "required", true,
                "assets", arr()))));
    }

    /** An RS256 token of the claims, signed with this server's own lease key. */
    private String signLease(Map<String, Object> claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString(Json.write(obj("alg", "RS256", "kid", leaseKeyId, "typ", "JWT")).getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        try {
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
            signature.initSign(leaseKey.getPrivate());
            signature.update(signed.getBytes(StandardCharsets.UTF_8));
            return signed + "." + b64.encodeToString(signature.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 304 when the client's If-None-Match names the current wardrobe revision, else the body. */
    private static Object notModifiedOr(Headers headers, Object body) {
        String etag = headers.getFirst("If-None-Match");
        if (etag != null && etag.replace("\"", "").trim().equals(WARDROBE_REVISION)) throw new ApiError(304, null);
        return body;
    }

    // ---------------------------------------------------------------- support, referrals

    private Object support(String method, Map<String, Object> body, Headers headers) {
        Account a = auth(headers);
        if (method.equals("GET")) {
            List<Map<String, Object>> list = new ArrayList<>(a.tickets);
            java.util.Collections.reverse(list);
            return obj("tickets", list);
        }
        String type = require(body, "type");
        String description = require(body, "description");
        // Times go as epoch milliseconds and a new ticket as "submitted", as the support history reads them.
        long now = System.currentTimeMillis();
        Map<String, Object> ticket = obj("ticket_no", String.format("T%s%04d", today().replace("-", ""), nextTicket++),
                "type", type, "subject", str(body, "subject") == null ? "" : str(body, "subject"), "description", description,
                "status", "submitted", "response", null, "created_at", now, "updated_at", now, "responded_at", null,
                "device_id", body.get("device_id"), "app_version", body.get("app_version"),
                "contact_email", body.get("contact_email"), "reported_content", body.get("reported_content"),
                "order_id", body.get("order_id"), "after_sales_reason", body.get("after_sales_reason"));
        a.tickets.add(ticket);
        return obj("ticket", ticket);
    }

    private static final String REFERRAL_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int MONTHLY_INVITER_REWARDS = 10;

    /** Referral errors come as {"error": message}, the shape the referral page reads. */
    private static ApiError referralError(int status, String message) {
        return new ApiError(status, obj("error", message));
    }

    private List<Map<String, Object>> invitationsOf(Account inviter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account other : accounts.values()) {
            if (inviter.referralCode.equals(other.boundReferral)) {
                list.add(obj("id", other.id, "created_at", other.boundAt, "inviter_outcome",
                        list.size() < MONTHLY_INVITER_REWARDS ? "GRANTED" : "CAPPED"));
            }
        }
        return list;
    }

    private Object referrals(String path, String[] seg, Map<String, Object> body, Headers headers) {
        Account a;
        try {
            a = auth(headers);
        } catch (ApiError e) {
            throw referralError(401, "登录已失效，请重新登录");
        }
        if (a.referralCode == null) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) code.append(REFERRAL_ALPHABET.charAt(random.nextInt(REFERRAL_ALPHABET.length())));
            a.referralCode = code.toString();
        }
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "me": {
                int invited = invitationsOf(a).size();
                return obj("enabled", true, "activation_enabled", true, "environment", "production", "code", a.referralCode,
                        "monthly_remaining", Math.max(0, MONTHLY_INVITER_REWARDS - invited), "can_bind", a.boundReferral == null,
                        "binding_state", a.boundReferral == null ? "unbound" : "bound", "server_time", Instant.now().toString(),
                        "rewards", a.referralRewards, "registration_time_required", true);
            }
            case "invitations":
                return obj("invitations", invitationsOf(a));
            case "bind": {
                String code = body.get("code") == null ? "" : str(body, "code").trim().toUpperCase();
                if (code.isEmpty()) throw referralError(400, "缺少字段 code");
                if (a.boundReferral != null) throw referralError(409, "已经绑定过邀请码");
                if (code.equals(a.referralCode)) throw referralError(400, "不能绑定自己的邀请码");
                Account inviter = null;
                for (Account other : accounts.values()) if (code.equals(other.referralCode)) inviter = other;
                if (inviter == null) throw referralError(404, "邀请码不存在");
                boolean granted = invitationsOf(inviter).size() < MONTHLY_INVITER_REWARDS;
                a.boundReferral = code;
                a.boundAt = Instant.now().toString();
                // Both sides get a three-day trial reward (the inviter only within the monthly cap).
                a.referralRewards.add(obj("id", UUID.randomUUID().toString(), "role", "INVITEE", "duration_seconds", 259200,
                        "state", "AVAILABLE", "trial", null));
                if (granted) {
                    inviter.referralRewards.add(obj("id", UUID.randomUUID().toString(), "role", "INVITER", "duration_seconds", 259200,
                            "state", "AVAILABLE", "trial", null));
                }
                return obj("bound", true, "binding_state", "bound");
            }
            case "rewards":
                return rewardAction(a, path, seg, body);
            default:
                throw referralError(404, "没有这个接口: " + path);
        }
    }

    /**
     * /rewards/{id}/outfits|prepare|activate for one of the account's rewards: the outfits are the wardrobe releases
     * (one already owned not eligible); prepare answers the release with a preparation token signed with this
     * server's own lease key (which the app refuses at its own check), activate starts the reward's trial for the
     * outfit, from now for the reward's duration, and uses the reward.
     */
    @SuppressWarnings("unchecked")
    private Object rewardAction(Account a, String path, String[] seg, Map<String, Object> body) {
        Map<String, Object> reward = null;
        for (Map<String, Object> r : a.referralRewards) if (seg.length == 4 && seg[2].equals(r.get("id"))) reward = r;
        if (reward == null) throw referralError(404, "没有这个接口: " + path);
        if (seg[3].equals("outfits")) {
            List<Object> outfits = arr();
            for (Object row : releasesOf(a)) {
                Map<String, Object> r = (Map<String, Object>) row;
                boolean owned = Boolean.TRUE.equals(r.get("owned"));
                outfits.add(obj("outfit_id", r.get("outfit_id"), "title", r.get("title"), "eligible", !owned,
                        "reason", owned ? "ALREADY_OWNED" : null, "bootstrap_bytes", 0));
            }
            return obj("outfits", outfits);
        }
        if (!"AVAILABLE".equals(reward.get("state")) || reward.get("trial") != null) throw referralError(409, "这张体验券已使用或失效");
        String outfitId = require(body, "outfit_id");
        Map<String, Object> release = null;
        for (Object row : releasesOf(a)) if (outfitId.equals(((Map<String, Object>) row).get("outfit_id"))) release = (Map<String, Object>) row;
        if (release == null || Boolean.TRUE.equals(release.get("owned"))) throw referralError(409, "这套装扮不能使用体验券");
        Instant now = Instant.now();
        switch (seg[3]) {
            case "prepare": {
                String catalog = packCatalog(release);
                byte[] key;
                try {
                    key = Base64.getUrlDecoder().decode(require(body, "public_key"));
                } catch (IllegalArgumentException e) {
                    throw referralError(400, "公钥无效");
                }
                Map<String, Object> claims = obj("request_nonce", require(body, "request_nonce"), "purpose", "wardrobe_preparation_v1",
                        "user_id", a.id, "environment", "production", "outfit_id", outfitId, "release_id", release.get("release_id"),
                        "entitlement_key", release.get("entitlement_key"), "release_sha256", release.get("release_sha256"),
                        "installation", sha256Hex(key), "catalog_sha256", sha256Hex(catalog), "entitlement_version", 1,
                        "iat", now.getEpochSecond(), "exp", now.getEpochSecond() + 900);
                return obj("environment", "production", "release", release, "preparation", signLease(claims), "catalog", catalog);
            }
            case "activate": {
                Map<String, Object> trial = obj("id", UUID.randomUUID().toString(), "outfit_id", outfitId, "starts_at", now.toString(),
                        "ends_at", now.plusSeconds(((Number) reward.get("duration_seconds")).longValue()).toString(), "revoked", false);
                reward.put("state", "ACTIVATED");
                reward.put("trial", trial);
                return trial;
            }
            default:
                throw referralError(404, "没有这个接口: " + path);
        }
    }

    // ---------------------------------------------------------------- adventures, radio, ASR (stand-ins)

    /** Turns taken today against a daily limit of 20 (counted, not enforced). */
    private Map<String, Object> turnBudget(Account a) {
        int used = today().equals(a.adventureDay) ? a.adventureTurns : 0;
        return obj("used", used, "limit", 20, "remaining", Math.max(0, 20 - used), "preview_remaining", 0);
    }

    private Object adventures(String method, String path, String[] seg, Map<String, Object> body, Headers headers) {
        Account a = auth(headers);
        String op = seg.length > 1 ? seg[1] : "";
        if (op.equals("catalog")) {
            List<Object> mine = new ArrayList<>();
            Map<String, Object> latest = obj();
            for (Map<String, Object> s : adventureSessions.values()) {
                if (!a.id.equals(s.get("user_id"))) continue;
                mine.add(s);
                latest.put((String) s.get("story_id"), s.get("id"));
            }
            // A story's price is what opening it spends: the rules' adventure_story_cost, as /api/vitality sends them.
            return obj("sessions", mine, "more_sessions", false, "stories", arr(obj("id", "local-demo", "title", "本地替身故事", "genre", "daily",
                    "summary", "本地替身服务提供的示例故事。", "opening", "故事从一个安静的午后开始。", "cover_url", null,
                    "price", vitalityConfig().get("adventure_story_cost"))),
                    "latest_by_story", latest, "turn_budget", turnBudget(a), "vip", false);
        }
        if (!op.equals("sessions")) throw notFound(path);
        if (seg.length == 2) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : adventureSessions.values()) if (a.id.equals(s.get("user_id"))) list.add(s);
            return obj("sessions", list, "more_sessions", false);
        }
        if (seg[2].equals("open")) {
            require(body, "request_id");
            String story = require(body, "story_id");
            if (!story.equals("local-demo")) throw new ApiError(404, "story_not_found", "故事不存在");
            if (a.vitality <= 0) throw new ApiError(402, "vitality_exhausted", "活力不足");
            // Opening spends the story's price, down to 0 at most, as a turn spends its characters.
            spendPoints(a, num(vitalityConfig().get("adventure_story_cost"), 0));
            String id = UUID.randomUUID().toString();
            List<Object> messages = new ArrayList<>(arr(obj("id", "m0", "speaker", "narrator", "text", "故事从一个安静的午后开始。")));
            Map<String, Object> s = obj("id", id, "session_id", id, "user_id", a.id, "story_id", story, "revision", 0,
                    "phase", "active", "title", "本地替身故事", "location", "家中", "messages", messages,
                    "display_messages", messages, "choices", arr(obj("id", "look", "label", "四处看看"),
                            obj("id", "rest", "label", "休息一下"), obj("id", "end", "label", "结束这段故事")),
                    "turn_budget", turnBudget(a), "vip", false);
            adventureSessions.put(id, s);
            return s;
        }
        Map<String, Object> s = adventureSessions.get(seg[2]);
        if (s == null || !a.id.equals(s.get("user_id"))) throw new ApiError(404, "session_not_found", "会话不存在");
        if (seg.length > 3 && seg[3].equals("turns")) {
            require(body, "request_id");
            long expected = num(body.get("expected_revision"), -1);
            if (expected != num(s.get("revision"), 0)) throw new ApiError(409, "revision_conflict", "故事已更新，请刷新");
            String text = str(body, "text");
            if (text == null) {
                // A command is one of the session's choices; its label stands as the user's line.
                String command = require(body, "command");
                for (Object choice : (List<?>) s.get("choices")) {
                    if (command.equals(((Map<?, ?>) choice).get("id"))) text = String.valueOf(((Map<?, ?>) choice).get("label"));
                }
                if (text == null) throw new ApiError(400, "invalid_command", "没有这个选项");
            }
            boolean stream = seg.length > 4 && seg[4].equals("stream");
            if (a.vitality <= 0) {
                ApiError refused = new ApiError(402, "vitality_exhausted", "活力不足");
                if (!stream) throw refused;
                // A streamed turn reads its failure from an "error" event.
                String event = "event: error\ndata: " + Json.write(refused.body) + "\n\n";
                return new Raw("text/event-stream; charset=utf-8", event.getBytes(StandardCharsets.UTF_8));
            }
            if (!today().equals(a.adventureDay)) {
                a.adventureDay = today();
                a.adventureTurns = 0;
            }
            a.adventureTurns++;
            s.put("turn_budget", turnBudget(a));
            @SuppressWarnings("unchecked")
            List<Object> messages = (List<Object>) s.get("messages");
            long rev = expected + 1;
            messages.add(obj("id", "u" + rev, "speaker", "user", "text", text));
            String narration = "（本地替身服务）故事继续：" + standInReply(text);
            messages.add(obj("id", "n" + rev, "speaker", "narrator", "text", narration));
            s.put("revision", rev);
            spend(a, text.length() + narration.length(), "chars_per_vitality_point");
            // The choice "end" finishes the story: the session stays in the records, to be read back.
            if ("end".equals(str(body, "command"))) {
                s.put("phase", "finished");
                s.put("choices", arr());
            }
            if (stream) {
                // Server-sent events: the turn's messages so far, then the session as "complete".
                String events = "event: messages\ndata: " + Json.write(obj("messages", messages)) + "\n\n"
                        + "event: complete\ndata: " + Json.write(s) + "\n\n";
                return new Raw("text/event-stream; charset=utf-8", events.getBytes(StandardCharsets.UTF_8));
            }
        }
        return s;
    }

    private Object radio(String path, String[] seg, Map<String, Object> body, Headers headers) {
        auth(headers);
        String op = seg.length > 1 ? seg[1] : "";
        if (op.equals("home")) {
            return obj("enabled", true, "subtitle", "本地替身电台", "subtitle_kind", null, "music", arr());
        }
        if (!op.equals("segment")) throw notFound(path);
        require(body, "episode_id");
        long group = num(body.get("group_index"), 0);
        long index = num(body.get("segment_index"), 0);
        String text = "（本地替身服务）这是第 " + (group + 1) + " 组的第 " + (index + 1) + " 段。";
        return obj("id", "seg-" + group + "-" + index, "title", null, "text", text, "texts", arr(text),
                "group_index", group, "segment_index", index, "ends_group", index >= 2, "topic_kind", null,
                "source", "generated", "bedtime", false, "speech_units", arr(obj("text", text, "pause_ms", 0)),
                "closing_line", null);
    }

    private Object asr(Map<String, Object> body, Headers headers) {
        auth(headers);
        byte[] audio;
        try {
            audio = Base64.getDecoder().decode(require(body, "audio_base64"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "invalid_audio", "音频数据无效");
        }
        // No recogniser is served: the stand-in transcript only says how long the recording was
        // (16-bit mono PCM after a 44-byte WAV header, at the sample rate sent).
        long rate = Math.max(1, num(body.get("sample_rate"), 16000));
        long millis = Math.max(0, audio.length - 44) * 1000L / (2 * rate);
        return obj("text", String.format("（本地替身识别）收到 %.1f 秒语音", millis / 1000.0), "final", true);
    }

    // ---------------------------------------------------------------- youth mode, push, games

    private Object youthMode(String path, String[] seg, Map<String, Object> body, Headers headers) {
        Account a = auth(headers);
        if (seg.length < 2 || !seg[1].equals("youth-mode")) throw notFound(path);
        if (seg.length > 2 && seg[2].equals("initialize")) {
            if (!a.youthInitialized) {
                a.youthInitialized = true;
                a.youthEnabled = Boolean.TRUE.equals(body.get("enabled"));
                a.youthPin = str(body, "legacy_hash");
            }
            return youthState(a);
        }
        if (!body.containsKey("enabled")) return youthState(a);
        if (System.currentTimeMillis() < a.youthLockedUntil) {
            throw new ApiError(423, obj("error", "YOUTH_MODE_PIN_LOCKED"));
        }
        if (num(body.get("expected_revision"), -1) != a.youthRevision) {
            throw new ApiError(409, obj("error", "YOUTH_MODE_REVISION_CONFLICT"));
        }
        boolean enable = Boolean.TRUE.equals(body.get("enabled"));
        String pin = str(body, "pin");
        if (enable && !a.youthEnabled) {
            if (pin == null || pin.isEmpty()) throw new ApiError(400, obj("error", "YOUTH_MODE_PIN_INVALID"));
            a.youthPin = pin;
        } else if (!enable && a.youthEnabled) {
            if (a.youthPin != null && !a.youthPin.equals(pin)) {
                if (++a.youthPinFailures >= 5) {
                    a.youthPinFailures = 0;
                    a.youthLockedUntil = System.currentTimeMillis() + 15 * 60_000L;
                    throw new ApiError(423, obj("error", "YOUTH_MODE_PIN_LOCKED"));
                }
                throw new ApiError(403, obj("error", "YOUTH_MODE_PIN_INVALID"));
            }
        }
        a.youthPinFailures = 0;
        a.youthInitialized = true;
        a.youthEnabled = enable;
        a.youthRevision++;
        return youthState(a);
    }

    private static Map<String, Object> youthState(Account a) {
        return obj("initialized", a.youthInitialized, "enabled", a.youthEnabled, "revision", a.youthRevision);
    }

    private Object push(String path, String[] seg, Map<String, Object> body, Headers headers) {
        Account a = auth(headers);
        if (seg.length < 2 || !seg[1].equals("tokens")) throw notFound(path);
        if (seg.length > 2 && seg[2].equals("unregister")) {
            // The app sends null vendor and token when it had nothing cached: every token of the account goes.
            if (str(body, "vendor") == null && str(body, "token") == null) {
                int removed = a.pushTokens.size();
                a.pushTokens.clear();
                return obj("removed", removed > 0);
            }
            return obj("removed", a.pushTokens.remove(require(body, "vendor") + ":" + require(body, "token")) != null);
        }
        String vendor = require(body, "vendor");
        String token = require(body, "token");
        Map<String, Object> entry = new LinkedHashMap<>(body);
        entry.put("registered_at", Instant.now().toString());
        a.pushTokens.put(vendor + ":" + token, entry);
        return obj("registered", true);
    }

    private Object game(String path, String[] seg, Map<String, String> query, Map<String, Object> body, Headers headers) {
        auth(headers);
        String op = seg.length > 1 ? seg[1] : "";
        switch (op) {
            case "resolve-package":
                require(body, "package_name");
                return obj("game_id", null, "supported", false);
            case "perception-policy":
                return obj("game_id", query.get("game_id"), "enabled", false);
            default:
                throw new ApiError(404, "game_unavailable", "游戏陪玩暂不可用");
        }
    }

    /** The one interaction game served; its opening line is a stand-in made from its start prompt. */
    private static final Map<String, Object> INTERACTION_GAME = obj("id", "truth_or_dare", "title", "真心话大冒险",
            "subtitle", "轮流提问", "rules", "轮流回答", "iconStyle", "cards", "supportedModes", arr("text", "voice"),
            "startPrompt", "开始吧", "homeFeatured", true);

    private Object startInteraction(String path, Map<String, Object> body, Headers headers) {
        auth(headers);
        if (!path.equals("/api/interactions/start")) throw notFound(path);
        String game = require(body, "game_id");
        String channel = require(body, "channel");
        if (!game.equals(INTERACTION_GAME.get("id"))) throw new ApiError(404, "game_not_found", "没有这个互动游戏");
        if (!channel.equals("text") && !channel.equals("voice")) throw new ApiError(400, "invalid_channel", "不支持的互动方式");
        return obj("opening_message", "（本地替身服务）" + INTERACTION_GAME.get("title") + "，" + INTERACTION_GAME.get("startPrompt") + "！");
    }

    /** One bundled mini game (its page ships in the app's assets). */
    private static final Map<String, Object> MINI_GAME = obj("id", "gomoku", "title", "五子棋", "package_version", "1",
            "resource", obj("mode", "bundled"), "immersive", false, "android_icon", null, "icon_url", null,
            "voice_lines", false, "rules", arr(), "history_mode", null);

    private Object miniGames(String path, String[] seg, Headers headers) {
        auth(headers);
        if (seg.length == 1) return obj("games", arr(MINI_GAME));
        if (seg.length == 3 && seg[1].equals(MINI_GAME.get("id")) && seg[2].equals("summary")) {
            return obj("summary", "五子棋：横、竖、斜任意方向先连成五子的一方获胜。");
        }
        if (seg.length > 2 && seg[1].equals("matches") && seg[2].equals("current")) return obj("match", null);
        if (seg.length > 1 && seg[1].equals("music")) {
            // Credits only: no audio is served (no url), so mini games play without music.
            return obj("tracks", obj("gomoku-bgm", obj("title", "午后小调", "artist", "本地替身", "source",
                    "https://api.vendor.example/music/gomoku-bgm", "license", "CC BY 4.0", "license_url",
                    "https://creativecommons.org/licenses/by/4.0/", "changes", "剪短为循环片段", "game_title", "五子棋")));
        }
        throw new ApiError(404, "match_not_found", "没有进行中的对局");
    }
}
