/*
 * Calls the companion life-feed endpoints under a trimmed base URL. It fetches a page of posts,
 * reports the last post seen, likes a post and reads the unread count. Each call builds a request
 * with a Bearer token and runs it synchronously on one shared HttpClient, which has a 10-second
 * connect timeout and 20-second read and write timeouts. Each call reads the whole body as text.
 * An unsuccessful response throws CallAcceptException with the server's message or a fallback.
 * Successful bodies are parsed leniently from JSON: negative counts are clamped to 0 and blank
 * optional strings become null.
 */
package app.pelsaren;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import gm.ClientConfigurator;
import okhttp3.HttpUrl;

/**
 * 生活动态流 HTTP 客户端，请求均带 Bearer token。
 */
public final class LifeFeedClient {

    public final String baseUrl;
    public final MediaType JSON_TYPE;
    public final HttpClient http;

    public LifeFeedClient(String baseUrl) {
        // Trims whitespace and then trailing slashes, so a base that ends in "/" loses it before
        // paths starting with "/" are appended.
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
        JSON_TYPE = AnalyticsTracker.parseMediaType("application/json; charset=utf-8");
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        ClientConfigurator.configure(builder);
        http = new HttpClient(builder);
    }

    /** 拉一页动态。beforeId 为空 = 最新一页。 */
    public LifeFeedPage fetchFeed(String token, Long beforeId) throws CallAcceptException, JSONException, java.io.IOException {
        String url = baseUrl + "/api/companion/life-feed";
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        b.addQueryParameter("limit", String.valueOf(d10.w(20, 1, 50)));
        // A null, zero or negative beforeId sends no before_id, which gives the same request as
        // the first page. To go on, pass a page's nextBeforeId.
        if (beforeId != null && beforeId > 0) {
            b.addQueryParameter("before_id", beforeId.toString());
        }
        RequestBuilder builder = new RequestBuilder();
        builder.httpUrl = b.build();
        builder.get();
        builder.header("Authorization", "Bearer " + token);
        // no-store tells HTTP caches not to keep the response, so every fetch goes to the server.
        builder.header("Cache-Control", "no-store");
        Request req = builder.build();
        // try-with-resources closes the response on every path, including the error throw and a
        // JSON parse failure.
        try (HttpResponse resp = http.newCall(req).execute()) {
            HttpResponseBody body = resp.body;
            String text = body != null ? body.string() : null;
            // A missing body becomes "". parseErrorMessage turns "" into the fallback message, and
            // on a successful response new JSONObject("") throws JSONException.
            if (text == null) text = "";
            if (!resp.isSuccessful()) {
                // Every unsuccessful response maps to the same exception with argument 2, whatever
                // its status code.
                throw new CallAcceptException(parseErrorMessage(text), 2);
            }
            return parseFeedPage(new JSONObject(text));
        }
    }

    /** 上报已读游标；lastPostId <= 0 时不发请求。 */
    public void markSeen(long lastPostId, String token) throws CallAcceptException, JSONException, java.io.IOException {
        if (lastPostId <= 0) return;
        JSONObject payload;
        payload = new JSONObject().put("last_post_id", lastPostId);
        Request req = new RequestBuilder()
                .url(baseUrl + "/api/companion/life-feed/seen")
                .method("POST", AnalyticsTracker.createRequestBody(payload.toString(), JSON_TYPE))
                .header("Authorization", "Bearer " + token)
                .build();
        try (HttpResponse resp = http.newCall(req).execute()) {
            HttpResponseBody body = resp.body;
            String text = body != null ? body.string() : null;
            if (text == null) text = "";
            if (!resp.isSuccessful()) {
                throw new CallAcceptException(parseErrorMessage(text), 2);
            }
        }
    }

    /** 点赞 —— 返回最新 (liked, likeCount)。 */
    public LifeFeedLikeResult likePost(long postId, String token) throws CallAcceptException, JSONException, java.io.IOException {
        Request req = new RequestBuilder()
                .url(baseUrl + "/api/companion/life-feed/" + postId + "/like")
                .method("POST", AnalyticsTracker.createRequestBody("{}", JSON_TYPE))
                .header("Authorization", "Bearer " + token)
                .build();
        try (HttpResponse resp = http.newCall(req).execute()) {
            HttpResponseBody body = resp.body;
            String text = body != null ? body.string() : null;
            if (text == null) text = "";
            if (!resp.isSuccessful()) {
                throw new CallAcceptException(parseErrorMessage(text), 2);
            }
            JSONObject o = new JSONObject(text);
            int n = o.optInt("like_count", 0);
            // A missing like_count reads as 0 and a missing liked reads as false. A negative count
            // is clamped, so -3 becomes 0.
            return new LifeFeedLikeResult(o.optBoolean("liked"), n < 0 ? 0 : n);
        }
    }

    /** 未读动态数。 */
    public int fetchUnreadCount(String token) throws CallAcceptException, JSONException, java.io.IOException {
        Request req = new RequestBuilder()
                .url(baseUrl + "/api/companion/life-feed/unread-count")
                .get()
                .header("Authorization", "Bearer " + token)
                .header("Cache-Control", "no-store")
                .build();
        try (HttpResponse resp = http.newCall(req).execute()) {
            HttpResponseBody body = resp.body;
            String text = body != null ? body.string() : null;
            if (text == null) text = "";
            if (!resp.isSuccessful()) {
                throw new CallAcceptException(parseErrorMessage(text), 2);
            }
            // A missing or non-numeric count reads as 0, and a negative value is clamped to 0.
            int c = new JSONObject(text).optInt("count", 0);
            return c < 0 ? 0 : c;
        }
    }

    /**
     * Missing items, media and tags arrays are treated as empty, and each filled list is passed
     * through s21.i before it is stored. A non-object entry in items throws JSONException and
     * fails the whole page, but non-object media entries are skipped.
     */
    @NonNull public static LifeFeedPage parseFeedPage(@NonNull JSONObject o) throws JSONException {
        JSONArray rawItems = o.optJSONArray("items");
        if (rawItems == null) rawItems = new JSONArray();
        ChatMessageList items = new ChatMessageList();
        for (int i = 0, n = rawItems.length(); i < n; i++) {
            JSONObject it = rawItems.getJSONObject(i);
            ChatMessageList media = new ChatMessageList();
            JSONArray rawMedia = it.optJSONArray("media");
            if (rawMedia == null) rawMedia = new JSONArray();
            for (int j = 0, m = rawMedia.length(); j < m; j++) {
                JSONObject mo = rawMedia.optJSONObject(j);
                if (mo == null) continue;
                String url = mo.optString("url");
                // Media entries without a url are dropped. A blank or missing kind defaults to
                // "image".
                if (url.isEmpty()) continue;
                String kind = mo.optString("kind");
                if (StringUtils.isBlank(kind)) kind = "image";
                String thumb = mo.optString("thumb_url");
                // isNull is checked first because optString returns the text "null" for a JSON
                // null. Missing, null and blank thumb_url all give null.
                String thumbUrl = mo.isNull("thumb_url") ? null
                        : (StringUtils.isBlank(thumb) ? null : thumb);
                int rawWidth = mo.optInt("width");
                // A zero, negative or missing width or height becomes null, which means the size
                // is unknown.
                Integer width = rawWidth > 0 ? rawWidth : null;
                int rawHeight = mo.optInt("height");
                Integer height = rawHeight > 0 ? rawHeight : null;
                media.add(new LifeFeedMedia(kind, url, thumbUrl, width, height));
            }
            ChatMessageList frozenMedia = s21.i(media);
            ChatMessageList tags = new ChatMessageList();
            JSONArray rawTags = it.optJSONArray("tags");
            if (rawTags == null) rawTags = new JSONArray();
            for (int k = 0, t = rawTags.length(); k < t; k++) {
                // Tags are trimmed and empty tags are dropped, so [" a ", "  "] keeps only "a".
                String tag = StringUtils.trim(rawTags.optString(k)).toString();
                if (tag.length() > 0) tags.add(tag);
            }
            ChatMessageList frozenTags = s21.i(tags);
            long id = it.optLong("id");
            String kind = it.optString("kind");
            // A blank or missing post kind defaults to "text".
            if (StringUtils.isBlank(kind)) kind = "text";
            String rawBody = it.optString("body");
            // Unlike domain, mood and publishedAt, body and createdAt keep blank values and are
            // never null.
            String body = rawBody == null ? "" : rawBody;
            String rawDomain = it.optString("domain");
            String domain = it.isNull("domain") ? null
                    : (StringUtils.isBlank(rawDomain) ? null : rawDomain);
            String rawMood = it.optString("mood");
            String mood = it.isNull("mood") ? null
                    : (StringUtils.isBlank(rawMood) ? null : rawMood);
            int likeCount = it.optInt("like_count", 0);
            // A negative like_count is clamped to 0.
            if (likeCount < 0) likeCount = 0;
            boolean liked = it.optBoolean("liked");
            String rawCreatedAt = it.optString("created_at");
            String createdAt = rawCreatedAt == null ? "" : rawCreatedAt;
            String rawPublishedAt = it.optString("published_at");
            String publishedAt = it.isNull("published_at") ? null
                    : (StringUtils.isBlank(rawPublishedAt) ? null : rawPublishedAt);
            items.add(new LifeFeedPost(
                    id, kind, body, frozenMedia,
                    domain, mood, frozenTags, likeCount, liked, createdAt, publishedAt));
        }
        ChatMessageList frozenItems = s21.i(items);
        Long nextBeforeId = null;
        // next_before_id is kept only when it is present and positive. Otherwise nextBeforeId
        // stays null, and fetchFeed callers then have no before_id to continue with.
        if (!o.isNull("next_before_id")) {
            long v = o.optLong("next_before_id");
            if (v > 0) nextBeforeId = v;
        }
        String coverUrl = null;
        JSONObject cover = o.optJSONObject("cover");
        if (cover != null) {
            String u = cover.optString("image_url");
            if (StringUtils.startsWith(u, "http://", false) || StringUtils.startsWith(u, "https://", false)) coverUrl = u;
        }
        return new LifeFeedPage(frozenItems, nextBeforeId, coverUrl);
    }

    /** 从 {"error":{"message":..}} 错误体取 message，取不到或为空白时返回默认提示。 */
    @NonNull public static String parseErrorMessage(@NonNull String text) {
        try {
            // Any failure here, including text that is not a JSON object, is caught and swallowed
            // below, and the method returns the fallback.
            @Nullable JSONObject obj = new JSONObject(text).optJSONObject("error");
            String message;
            if (obj != null) {
                // optString returns "" when message is absent, and the blank check below rejects
                // that.
                message = obj.optString("message");
            } else {
                message = null;
            }
            if (message != null && !StringUtils.isBlank(message)) return message;
        } catch (Throwable ignored) {
        }
        return "加载失败，请稍后重试";
    }
}
