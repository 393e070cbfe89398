/*
 * Validates wardrobe JSON documents parsed with Gson and turns them into WardrobeDisplayOutfit
 * values, throwing IllegalArgumentException("Failed requirement.") at the first rule that fails.
 * parseManifest checks a whole catalog of summary items, and parseOutfit checks one outfit in
 * detail mode. Both apply the same schema_version and revision rules and pass each item to
 * parseItem. parseItem reads its string fields through readBoundedString and sends every image,
 * promo, poster, cover and loading-poster address through validateDownloadUrl, so one bad link
 * rejects the document. No state is kept between calls.
 */
package app.pelsaren;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public abstract class OutfitManifestParser {
    /**
     * Ids and outfit_ids entries must be 1 to 128 letters, digits, underscores or hyphens.
     * Regex.matches needs the whole string to match, so "a b" fails.
     */
    public static final Regex idPattern = new Regex("[A-Za-z0-9_-]{1,128}");
    /**
     * Exactly 64 lowercase hex digits. This is used for revision and for both promo hashes, so
     * uppercase hex is refused.
     */
    public static final Regex revisionPattern = new Regex("[a-f0-9]{64}");

    public static OutfitManifest parseManifest(String raw) {
        JsonObject root = JsonParser.parseString(raw).getAsJsonObject();
        // A missing schema_version makes root.get return null, which fails with
        // NullPointerException rather than the requirement message.
        if (root.get("schema_version").getAsInt() != 1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The revision is capped at 64 characters by readBoundedString and must then be exactly 64
        // lowercase hex digits.
        String revision = readBoundedString(root, "revision", 64);
        if (!revisionPattern.matches(revision)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        JsonArray rawItems = root.getAsJsonArray("items");
        d10.n(rawItems, "getAsJsonArray(...)");
        // Items are parsed with detail false, so only the shop and preview images are required,
        // and contents, bubble and counts go unchecked. The first bad item aborts the whole
        // manifest.
        ArrayList<WardrobeDisplayOutfit> outfits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rawItems, 10));
        for (JsonElement rawItem : rawItems.asList()) {
            outfits.add(parseItem(rawItem.getAsJsonObject(), false));
        }
        // The manifest must hold between 1 and 200 items.
        if (!(1 <= outfits.size() && outfits.size() < 201)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ArrayList outfitIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(outfits, 10));
        for (WardrobeDisplayOutfit outfit : outfits) {
            outfitIds.add(outfit.id);
        }
        // distinct drops repeated ids, so a shorter distinct list means two items share an id.
        if (CollectionsKt.distinct(outfitIds).size() != outfits.size()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The outfit_ids of all items are pooled and compared with d10.e against their distinct
        // form, so an id listed by two different items is refused.
        ArrayList allRequired = new ArrayList();
        for (WardrobeDisplayOutfit o : outfits) {
            allRequired.addAll(o.outfitIds);
        }
        if (!d10.e(CollectionsKt.distinct(allRequired), allRequired) || outfits.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // At least one item must have the id cream, compared with d10.e.
        boolean hasDefault = false;
        for (WardrobeDisplayOutfit outfit : outfits) {
            if (d10.e(outfit.id, "cream")) {
                hasDefault = true;
                break;
            }
        }
        if (!hasDefault) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // An item may list its own id in outfit_ids but not the id of another item. For example,
        // with A listing ["A","x"] and B listing ["A"], B's reference to A throws.
        if (!outfits.isEmpty()) {
            for (WardrobeDisplayOutfit o : outfits) {
                for (String ref : (Iterable<String>) o.outfitIds) {
                    if (outfits.isEmpty()) continue;
                    for (WardrobeDisplayOutfit lookup : outfits) {
                        if (d10.e(lookup.id, ref) && !d10.e(lookup.id, o.id)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                    }
                }
            }
        }
        return new OutfitManifest(revision, outfits);
    }

    public static void validateDownloadUrl(String url) {
        try {
            // A malformed url throws URISyntaxException here; the catch below passes it, and every
            // rule failure, through unchanged.
            URI u = new URI(url);
            // The url must be at most 512 characters, use https on the one allowed host, and have
            // no explicit port, user info, query or fragment. Adding "?v=1" to an otherwise valid
            // link fails.
            if (url.length() > 512
                    || !d10.e(u.getScheme(), "https")
                    || !d10.e(u.getHost(), "assets.example")
                    || u.getPort() != -1
                    || u.getRawUserInfo() != null
                    || u.getRawQuery() != null
                    || u.getRawFragment() != null) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            String path = u.getRawPath();
            d10.n(path, "getRawPath(...)");
            // The raw path must start with the wardrobe-preview download prefix, checked with
            // yi2.g1.
            if (!yi2.g1(path, "/assets/download/wardrobe-preview/", false)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            } else {
                path = u.getRawPath();
                d10.n(path, "getRawPath(...)");
                // Any raw path that yi2.F0 flags for ".." is refused.
                if (yi2.F0(path, "..", false)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                } else {
                    path = u.getRawPath();
                    d10.n(path, "getRawPath(...)");
                    // The whole raw path must end in a segment of 64 lowercase hex digits followed
                    // by .webp, .png, .jpg or .mp4. The same path ending in .gif, or with an
                    // uppercase letter in the hash, fails.
                    Pattern p = Pattern.compile("[A-Za-z0-9_./-]+/[a-f0-9]{64}\\.(webp|png|jpg|mp4)");
                    d10.n(p, "compile(...)");
                    if (!p.matcher(path).matches()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only tells the compiler the block ends
            // here, while the original exception, checked or not, reaches the caller.
            throw rethrow(thrown);
        }
    }

    public static jr1 parseOutfit(String raw, String expectedId) {
        d10.o(raw, "raw");
        d10.o(expectedId, "expectedId");
        // schema_version and revision follow the same rules as in parseManifest.
        JsonObject root = JsonParser.parseString(raw).getAsJsonObject();
        if (root.get("schema_version").getAsInt() != 1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String revision = readBoundedString(root, "revision", 64);
        if (!revisionPattern.matches(revision)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        JsonObject outfitNode = root.getAsJsonObject("outfit");
        d10.n(outfitNode, "getAsJsonObject(...)");
        // Detail mode applies the full image-key, contents, count and bubble palette rules.
        WardrobeDisplayOutfit outfit = parseItem(outfitNode, true);
        // expectedId may be the outfit's own id or any of its outfit_ids. For example, asking for
        // x from an outfit cream that lists [x] passes.
        boolean valid = d10.e(outfit.id, expectedId) || outfit.outfitIds.contains(expectedId);
        if (!valid) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return new jr1(revision, outfit);
    }

    public static WardrobeDisplayOutfit parseItem(JsonObject item, boolean detail) {
        String id = readBoundedString(item, "id", 128);
        if (!idPattern.matches(id)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        JsonArray rawRequired = item.getAsJsonArray("outfit_ids");
        d10.n(rawRequired, "getAsJsonArray(...)");
        ArrayList required = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rawRequired, 10));
        for (JsonElement e : rawRequired.asList()) {
            // getAsString turns a JSON number into text, so 42 is read as "42" and passes
            // idPattern.
            String ref = e.getAsString();
            d10.n(ref, "getAsString(...)");
            if (!idPattern.matches(ref)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            required.add(ref);
        }
        // outfit_ids must hold 1 to 8 distinct entries, kept in their given order.
        boolean validRequired = 1 <= required.size() && required.size() < 9
                && d10.e(CollectionsKt.distinct(required), required);
        if (!validRequired) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String kind = readBoundedString(item, "kind", 12);
        // kind becomes null unless it is one of default, basic, reward or paid, and default is
        // allowed only for cream. The check below also limits cream to default or paid. So
        // mint/default and cream/basic throw, while cream/paid and mint/reward pass.
        kind = !wa2.T(new String[]{"default", "basic", "reward", "paid"}).contains(kind)
                || d10.e(kind, "default") && !d10.e(id, "cream")
                ? null
                : kind;
        String verifiedKind = kind;
        if (kind == null || d10.e(id, "cream") && !wa2.T(new String[]{"default", "paid"}).contains(kind)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        JsonObject imagesNode = item.getAsJsonObject("images");
        Set imageMembers = imagesNode.entrySet();
        ArrayList nonNullImages = new ArrayList();
        for (Object imageEntryObj : imageMembers) {
            Map.Entry imageEntry = (Map.Entry) imageEntryObj;
            JsonElement imageValue = (JsonElement) imageEntry.getValue();
            // An image whose value is JSON null is dropped here, so it counts as absent in the
            // required-key check below.
            if (!(imageValue instanceof JsonNull)) {
                nonNullImages.add(imageEntry);
            }
        }
        int initialCapacity = ta3.f0(CollectionsKt.collectionSizeOrDefault(nonNullImages, 10));
        int capacity;
        if (initialCapacity < 16) {
            capacity = 16;
        } else {
            capacity = initialCapacity;
        }
        // The LinkedHashMap keeps the JSON key order and starts with at least 16 buckets.
        LinkedHashMap images = new LinkedHashMap(capacity);
        for (Object entryObj : nonNullImages) {
            Map.Entry entry = (Map.Entry) entryObj;
            Object key = entry.getKey();
            JsonElement v = (JsonElement) entry.getValue();
            String url = v.getAsString();
            d10.n(url, "getAsString(...)");
            // Each kept image must be a string that passes validateDownloadUrl.
            validateDownloadUrl(url);
            images.put(key, url);
        }
        List emptyList = cg0.a;
        List imageAssetKeys;
        // Summary mode needs the shop and preview image keys. Detail mode also needs hero, avatar
        // and call, plus chat unless kind is basic. Extra keys are allowed.
        if (detail) {
            List basic;
            if (d10.e(verifiedKind, "basic")) {
                basic = emptyList;
            } else {
                basic = s21.m0("chat");
            }
            imageAssetKeys = CollectionsKt.plus((Iterable) basic, (Collection) s21.n0(new String[]{"shop", "preview", "hero", "avatar", "call"}));
        } else {
            imageAssetKeys = s21.n0(new String[]{"shop", "preview"});
        }
        if (!images.keySet().containsAll(imageAssetKeys)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        JsonObject contents;
        if (detail) {
            contents = item.getAsJsonObject("contents");
        } else {
            contents = null;
        }
        // contents is read only in detail mode. A missing contents object or basic_actions array
        // leaves the list empty, which the 1-to-20 check below then refuses.
        JsonArray rawBasicActions = contents != null ? contents.getAsJsonArray("basic_actions") : null;
        List basicActions = null;
        if (rawBasicActions != null) {
            basicActions = new ArrayList(CollectionsKt.collectionSizeOrDefault(rawBasicActions, 10));
            for (JsonElement actionElement : rawBasicActions.asList()) {
                String action = actionElement.getAsString();
                d10.l(action);
                // Each action must be at most 40 characters and not flagged by yi2.Q0.
                if (yi2.Q0(action) || action.length() > 40) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                basicActions.add(action);
            }
        }
        List verifiedBasicActions;
        if (basicActions == null) {
            verifiedBasicActions = emptyList;
        } else {
            verifiedBasicActions = basicActions;
        }
        if (detail) {
            int actionCount = verifiedBasicActions.size();
            if (!(1 <= actionCount && actionCount < 21)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        // basic outfits in detail view must have no chat image and a null bubble
        if (detail && d10.e(verifiedKind, "basic")) {
            // bubble must be present as an explicit JSON null. item.get returns null for a missing
            // key, and null is not a JsonNull, so leaving bubble out also throws.
            if (images.containsKey("chat") || !(item.get("bubble") instanceof JsonNull)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        List palette;
        // Non-basic detail outfits get three colors in the order fill, text, stroke. Each must be
        // a #RRGGBB string of at most 7 characters, checked through cd2.C.
        if (detail && !d10.e(verifiedKind, "basic")) {
            List bubbleKeys = s21.n0(new String[]{"fill", "text", "stroke"});
            ArrayList rawHexColors = new ArrayList(CollectionsKt.collectionSizeOrDefault(bubbleKeys, 10));
            for (Object key : bubbleKeys) {
                JsonObject bubbleNode = item.getAsJsonObject("bubble");
                d10.n(bubbleNode, "getAsJsonObject(...)");
                String rawHexStr = readBoundedString(bubbleNode, (String) key, 7);
                if (!cd2.C("#[A-Fa-f0-9]{6}", "compile(...)", rawHexStr)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                String hex = zi2.q1(1, rawHexStr);
                v92.i(16);
                // -16777216 is 0xFF000000, and OR-ing it in sets a full alpha byte. For example,
                // hex digits 1A2B3C give the opaque color 0xFF1A2B3C.
                rawHexColors.add(Integer.valueOf(-16777216 | Integer.parseInt(hex, 16)));
            }
            palette = rawHexColors;
        } else {
            palette = emptyList;
        }
        int idleCount;
        if (contents != null) {
            JsonElement idleElement = contents.get("idle_count");
            // A missing idle_count or talk_count reads as 0, which detail mode refuses; summary
            // mode does not check them.
            idleCount = idleElement != null ? idleElement.getAsInt() : 0;
        } else {
            idleCount = 0;
        }
        int talkCount;
        if (contents != null) {
            JsonElement talkElement = contents.get("talk_count");
            talkCount = talkElement != null ? talkElement.getAsInt() : 0;
        } else {
            talkCount = 0;
        }
        JsonArray rawDailyActions = contents != null ? contents.getAsJsonArray("daily_actions") : null;
        List dailyActions = null;
        if (rawDailyActions != null) {
            dailyActions = new ArrayList(CollectionsKt.collectionSizeOrDefault(rawDailyActions, 10));
            for (JsonElement actionElement : rawDailyActions.asList()) {
                String action = actionElement.getAsString();
                d10.l(action);
                // daily_actions entries follow the same 40-character and yi2.Q0 rule as
                // basic_actions.
                if (yi2.Q0(action) || action.length() > 40) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                dailyActions.add(action);
            }
        }
        List verifiedDailyActions;
        if (dailyActions == null) {
            verifiedDailyActions = emptyList;
        } else {
            verifiedDailyActions = dailyActions;
        }
        // Detail mode needs idle and talk counts from 1 to 20 and at most 80 daily actions. Zero
        // daily actions is allowed.
        if (detail && (!(1 <= idleCount && idleCount < 21) || !(1 <= talkCount && talkCount < 21) || verifiedDailyActions.size() > 80)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // An absent promo and an explicit JSON null both mean no promo. When a promo is present,
        // it is checked in both modes.
        JsonElement rawPromo = item.get("promo");
        JsonElement promo = rawPromo;
        if (rawPromo instanceof JsonNull) {
            promo = null;
        }
        JsonObject promoObj = promo != null ? promo.getAsJsonObject() : null;
        WardrobePublicPromo verifiedPromo;
        if (promoObj != null) {
            String videoSha = readBoundedString(promoObj, "sha256", 64);
            String posterSha = readBoundedString(promoObj, "poster_sha256", 64);
            String videoUrl = readBoundedString(promoObj, "url", 512);
            validateDownloadUrl(videoUrl);
            String posterUrl = readBoundedString(promoObj, "poster_url", 512);
            validateDownloadUrl(posterUrl);
            // Each hash must be 64 lowercase hex digits, and each url must end, as checked by
            // yi2.I0, in "/" plus its own hash: .mp4 for the video and .webp for the poster.
            validRequired = revisionPattern.matches(videoSha) &&
                    revisionPattern.matches(posterSha) &&
                    yi2.I0(videoUrl, "/" + videoSha + ".mp4") &&
                    yi2.I0(posterUrl, "/" + posterSha + ".webp");
            if (!validRequired) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            int promoSeconds = promoObj.get("seconds").getAsInt();
            long promoBytes = promoObj.get("bytes").getAsLong();
            // Because the upper bounds are exclusive, seconds must be 1 to 60 and bytes 1 to
            // 0x6400000 inclusive.
            validRequired =
                    1 <= promoSeconds &&
                            promoSeconds < 61 &&
                            1L <= promoBytes &&
                            promoBytes < 0x6400001L;
            if (!validRequired) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            verifiedPromo = new WardrobePublicPromo(videoSha, posterSha, videoUrl, promoSeconds, promoBytes, posterUrl);
        } else {
            verifiedPromo = null;
        }
        int sortOrder = item.get("sort_order").getAsInt();
        // sort_order must be from 0 to 100000 inclusive.
        validRequired = sortOrder >= 0 && sortOrder < 100001;
        if (!validRequired) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The text fields are capped by readBoundedString at 64, 24 and 160 characters.
        String title = readBoundedString(item, "title", 64);
        String category = readBoundedString(item, "category", 24);
        String description = readBoundedString(item, "description", 160);
        boolean storeVisible = item.get("store_visible").getAsBoolean();
        String coverUrl;
        // cover_url and loading_poster_url are optional and are read only inside a promo. When
        // present, they must pass validateDownloadUrl and its 512-character limit.
        if (promoObj != null) {
            JsonElement coverElement = promoObj.get("cover_url");
            coverUrl = coverElement != null ? coverElement.getAsString() : null;
            if (coverUrl != null) {
                validateDownloadUrl(coverUrl);
            }
        } else {
            coverUrl = null;
        }
        String loadingPosterUrl;
        if (promoObj != null) {
            JsonElement loadingElement = promoObj.get("loading_poster_url");
            loadingPosterUrl = loadingElement != null ? loadingElement.getAsString() : null;
            if (loadingPosterUrl != null) {
                validateDownloadUrl(loadingPosterUrl);
            }
        } else {
            loadingPosterUrl = null;
        }
        return new WardrobeDisplayOutfit(
                id,
                required,
                title,
                category,
                description,
                verifiedKind,
                sortOrder,
                storeVisible,
                images,
                palette,
                idleCount,
                talkCount,
                verifiedDailyActions,
                verifiedPromo,
                coverUrl,
                loadingPosterUrl,
                detail,
                verifiedBasicActions
        );
    }

    public static String readBoundedString(JsonObject o, String key, int maxLength) {
        JsonElement element = o.get(key);
        // Only a present JSON string primitive is accepted, so a number, boolean, null or missing
        // key fails here, unlike the plain getAsString reads elsewhere.
        boolean valid = element != null && element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString();
        if (!valid) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String value = element.getAsString();
        d10.l(value);
        // The value is then refused if yi2.Q0 flags it or it is longer than maxLength UTF-16
        // characters. For example, "reward" passes a cap of 12.
        if (yi2.Q0(value) || value.length() > maxLength) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return value;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so checked
        // exceptions pass through without a throws clause.
        throw (T) throwable;
    }
}
