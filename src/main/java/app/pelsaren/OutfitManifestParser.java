package app.pelsaren;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class OutfitManifestParser {
    /**
     * Outfit ids are 1 to 128 letters, digits, underscores or hyphens.
     */
    public static final a42 idPattern = new a42("[A-Za-z0-9_-]{1,128}");
    /**
     * Exactly 64 lowercase hex digits, the length of a hex SHA-256 digest.
     */
    public static final a42 revisionPattern = new a42("[a-f0-9]{64}");

    /**
     * Every broken rule throws IllegalArgumentException; nothing partial is returned.
     */
    public static OutfitManifest parseManifest(String raw) {
        w31 root = s21.A0(raw).d();
        if (root.k("schema_version").b() != 1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String revision = readBoundedString(root, "revision", 64);
        if (!revisionPattern.b(revision)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        s31 rawItems = root.l("items");
        d10.n(rawItems, "getAsJsonArray(...)");
        ArrayList<WardrobeDisplayOutfit> outfits = new ArrayList<>(bv.x1(rawItems));
        for (t31 rawItem : (ArrayList<t31>) rawItems.a) {
            outfits.add(parseItem(rawItem.d(), false));
        }
        // A manifest must hold between 1 and 200 items.
        if (!(1 <= outfits.size() && outfits.size() < 201)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ArrayList outfitIds = new ArrayList<>(bv.x1(outfits));
        for (WardrobeDisplayOutfit outfit : outfits) {
            outfitIds.add(outfit.id);
        }
        if (fv.E1(outfitIds).size() != outfits.size()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ArrayList allRequired = new ArrayList();
        for (WardrobeDisplayOutfit o : outfits) {
            dv.y1(o.outfitIds, allRequired);
        }
        if (!d10.e(fv.E1(allRequired), allRequired) || outfits.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        boolean hasDefault = false;
        for (WardrobeDisplayOutfit outfit : outfits) {
            // An outfit with id "cream" must be present.
            if (d10.e(outfit.id, "cream")) {
                hasDefault = true;
                break;
            }
        }
        if (!hasDefault) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // No outfit may list another outfit's id in its outfit_ids; listing its own id is allowed.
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
            URI u = new URI(url);
            // Only https URLs of at most 512 characters on assets.example with no explicit port,
            // user info, query or fragment pass.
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
            if (!yi2.g1(path, "/assets/download/wardrobe-preview/", false)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            } else {
                path = u.getRawPath();
                d10.n(path, "getRawPath(...)");
                if (yi2.F0(path, "..", false)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                } else {
                    path = u.getRawPath();
                    d10.n(path, "getRawPath(...)");
                    // The last segment must be 64 lowercase hex digits plus .webp, .png, .jpg or
                    // .mp4, for example ".../<64 hex>.png".
                    Pattern p = Pattern.compile("[A-Za-z0-9_./-]+/[a-f0-9]{64}\\.(webp|png|jpg|mp4)");
                    d10.n(p, "compile(...)");
                    if (!p.matcher(path).matches()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrown unchanged, so callers see the IllegalArgumentException or the
            // URISyntaxException itself, not a wrapper.
            throw rethrow(thrown);
        }
    }

    public static jr1 parseOutfit(String raw, String expectedId) {
        d10.o(raw, "raw");
        d10.o(expectedId, "expectedId");
        w31 root = s21.A0(raw).d();
        if (root.k("schema_version").b() != 1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String revision = readBoundedString(root, "revision", 64);
        if (!revisionPattern.b(revision)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        w31 outfitNode = root.m("outfit");
        d10.n(outfitNode, "getAsJsonObject(...)");
        WardrobeDisplayOutfit outfit = parseItem(outfitNode, true);
        // The expected id may be the outfit's own id or any of its outfit_ids.
        boolean valid = d10.e(outfit.id, expectedId) || outfit.outfitIds.contains(expectedId);
        if (!valid) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return new jr1(revision, outfit);
    }

    /**
     * detail selects the stricter full-outfit rules (images, contents, bubble); list items need
     * only shop and preview images.
     */
    public static WardrobeDisplayOutfit parseItem(w31 item, boolean detail) {
        String id = readBoundedString(item, "id", 128);
        if (!idPattern.b(id)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        s31 rawRequired = item.l("outfit_ids");
        d10.n(rawRequired, "getAsJsonArray(...)");
        ArrayList required = new ArrayList<>(bv.x1(rawRequired));
        for (t31 e : (ArrayList<t31>) rawRequired.a) {
            String ref = e.g();
            d10.n(ref, "getAsString(...)");
            if (!idPattern.b(ref)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            required.add(ref);
        }
        // outfit_ids must have 1 to 8 entries, each a valid id.
        boolean validRequired = 1 <= required.size() && required.size() < 9
                && d10.e(fv.E1(required), required);
        if (!validRequired) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String kind = readBoundedString(item, "kind", 12);
        // Unknown kinds and "default" on any outfit but "cream" become null and are rejected
        // below. "cream" itself must be "default" or "paid".
        kind = !wa2.T(new String[]{"default", "basic", "reward", "paid"}).contains(kind)
                || d10.e(kind, "default") && !d10.e(id, "cream")
                ? null
                : kind;
        String verifiedKind = kind;
        if (kind == null || d10.e(id, "cream") && !wa2.T(new String[]{"default", "paid"}).contains(kind)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        w31 imagesNode = item.m("images");
        Set imageMembers = imagesNode.a.entrySet();
        ArrayList nonNullImages = new ArrayList();
        for (Object imageEntryObj : imageMembers) {
            Map.Entry imageEntry = (Map.Entry) imageEntryObj;
            t31 imageValue = (t31) imageEntry.getValue();
            // Image values of type v31 are skipped rather than validated as URLs.
            if (!(imageValue instanceof v31)) {
                nonNullImages.add(imageEntry);
            }
        }
        int initialCapacity = ta3.f0(bv.x1(nonNullImages));
        int capacity;
        // The map is given at least 16 slots.
        if (initialCapacity < 16) {
            capacity = 16;
        } else {
            capacity = initialCapacity;
        }
        LinkedHashMap images = new LinkedHashMap(capacity);
        for (Object entryObj : nonNullImages) {
            Map.Entry entry = (Map.Entry) entryObj;
            Object key = entry.getKey();
            t31 v = (t31) entry.getValue();
            String url = v.g();
            d10.n(url, "getAsString(...)");
            validateDownloadUrl(url);
            images.put(key, url);
        }
        List emptyList = cg0.a;
        List imageAssetKeys;
        if (detail) {
            List basic;
            if (d10.e(verifiedKind, "basic")) {
                basic = emptyList;
            } else {
                basic = s21.m0("chat");
            }
            // Detail needs shop, preview, hero, avatar and call, plus chat unless the kind is
            // "basic".
            imageAssetKeys = fv.R1((Iterable) basic, (Collection) s21.n0(new String[]{"shop", "preview", "hero", "avatar", "call"}));
        } else {
            imageAssetKeys = s21.n0(new String[]{"shop", "preview"});
        }
        if (!images.keySet().containsAll(imageAssetKeys)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        w31 contents;
        if (detail) {
            contents = item.m("contents");
        } else {
            contents = null;
        }
        s31 rawBasicActions = contents != null ? contents.l("basic_actions") : null;
        List basicActions = null;
        if (rawBasicActions != null) {
            basicActions = new ArrayList(bv.x1(rawBasicActions));
            for (t31 actionElement : (ArrayList<t31>) rawBasicActions.a) {
                String action = actionElement.g();
                d10.l(action);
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
            // Detail needs 1 to 20 basic actions; each action anywhere is rejected when blank by
            // yi2.Q0 or longer than 40 characters.
            if (!(1 <= actionCount && actionCount < 21)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        // basic outfits in detail view must have no chat image and a null bubble
        if (detail && d10.e(verifiedKind, "basic")) {
            if (images.containsKey("chat") || !(item.k("bubble") instanceof v31)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        List palette;
        if (detail && !d10.e(verifiedKind, "basic")) {
            List bubbleKeys = s21.n0(new String[]{"fill", "text", "stroke"});
            ArrayList rawHexColors = new ArrayList(bv.x1(bubbleKeys));
            for (Object key : bubbleKeys) {
                w31 bubbleNode = item.m("bubble");
                d10.n(bubbleNode, "getAsJsonObject(...)");
                String rawHexStr = readBoundedString(bubbleNode, (String) key, 7);
                // Each of fill, text and stroke must be "#" and six hex digits.
                if (!cd2.C("#[A-Fa-f0-9]{6}", "compile(...)", rawHexStr)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                String hex = zi2.q1(1, rawHexStr);
                v92.i(16);
                // The alpha byte is forced on, for example "#1A2B3C" gives 0xFF000000 | 0x1A2B3C =
                // 0xFF1A2B3C.
                rawHexColors.add(Integer.valueOf(-16777216 | Integer.parseInt(hex, 16)));
            }
            palette = rawHexColors;
        } else {
            palette = emptyList;
        }
        int idleCount;
        if (contents != null) {
            t31 idleElement = contents.k("idle_count");
            idleCount = idleElement != null ? idleElement.b() : 0;
        } else {
            idleCount = 0;
        }
        int talkCount;
        if (contents != null) {
            t31 talkElement = contents.k("talk_count");
            talkCount = talkElement != null ? talkElement.b() : 0;
        } else {
            talkCount = 0;
        }
        s31 rawDailyActions = contents != null ? contents.l("daily_actions") : null;
        List dailyActions = null;
        if (rawDailyActions != null) {
            dailyActions = new ArrayList(bv.x1(rawDailyActions));
            for (t31 actionElement : (ArrayList<t31>) rawDailyActions.a) {
                String action = actionElement.g();
                d10.l(action);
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
        // Missing counts default to 0, so a detail outfit needs both counts present in 1 to 20 and
        // at most 80 daily actions.
        if (detail && (!(1 <= idleCount && idleCount < 21) || !(1 <= talkCount && talkCount < 21) || verifiedDailyActions.size() > 80)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        t31 rawPromo = item.k("promo");
        t31 promo = rawPromo;
        if (rawPromo instanceof v31) {
            promo = null;
        }
        w31 promoObj = promo != null ? promo.d() : null;
        WardrobePublicPromo verifiedPromo;
        if (promoObj != null) {
            String videoSha = readBoundedString(promoObj, "sha256", 64);
            String posterSha = readBoundedString(promoObj, "poster_sha256", 64);
            String videoUrl = readBoundedString(promoObj, "url", 512);
            validateDownloadUrl(videoUrl);
            String posterUrl = readBoundedString(promoObj, "poster_url", 512);
            validateDownloadUrl(posterUrl);
            // Each promo URL must end in its own digest: the video in "/<sha256>.mp4" and the
            // poster in "/<poster_sha256>.webp".
            validRequired = revisionPattern.b(videoSha) &&
                    revisionPattern.b(posterSha) &&
                    yi2.I0(videoUrl, "/" + videoSha + ".mp4") &&
                    yi2.I0(posterUrl, "/" + posterSha + ".webp");
            if (!validRequired) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            int promoSeconds = promoObj.k("seconds").b();
            long promoBytes = promoObj.k("bytes").f();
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
        int sortOrder = item.k("sort_order").b();
        // sort_order must be within 0 to 100000.
        validRequired = sortOrder >= 0 && sortOrder < 100001;
        if (!validRequired) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String title = readBoundedString(item, "title", 64);
        String category = readBoundedString(item, "category", 24);
        String description = readBoundedString(item, "description", 160);
        boolean storeVisible = item.k("store_visible").a();
        String coverUrl;
        if (promoObj != null) {
            t31 coverElement = promoObj.k("cover_url");
            coverUrl = coverElement != null ? coverElement.g() : null;
            if (coverUrl != null) {
                validateDownloadUrl(coverUrl);
            }
        } else {
            coverUrl = null;
        }
        String loadingPosterUrl;
        if (promoObj != null) {
            t31 loadingElement = promoObj.k("loading_poster_url");
            loadingPosterUrl = loadingElement != null ? loadingElement.g() : null;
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

    public static String readBoundedString(w31 o, String key, int maxLength) {
        t31 element = o.k(key);
        // Absent keys and anything but an x31 whose e().a is a String are rejected. The value is
        // then rejected when yi2.Q0 holds or it exceeds maxLength.
        boolean valid = element != null && element instanceof x31 && element.e().a instanceof String;
        if (!valid) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String value = element.g();
        d10.l(value);
        if (yi2.Q0(value) || value.length() > maxLength) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return value;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
