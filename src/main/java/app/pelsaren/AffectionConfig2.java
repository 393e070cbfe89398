/*
 * Parses a JSON configuration into shared static state: an AffectionConfig built from the
 * "affection" object, the initial score, and a read-only list of UnlockBehavior entries built from
 * the "behaviors" array, next to a fixed list of animation names. load must run before
 * findBehavior or hasBehaviors can see any behavior, since behaviors starts empty. Each call to
 * load replaces the earlier values instead of merging with them.
 */
package app.pelsaren;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.builders.ListBuilder;
import kotlin.collections.builders.MapBuilder;

/**
 * 从 JSON 加载的好感度与行为配置。
 */
public abstract class AffectionConfig2 {
    /**
     * Null until load has reached the "affection" object.
     */
    public static AffectionConfig affection;
    public static int initialScore;
    /**
     * Starts as the empty list, so before load hasBehaviors returns false and findBehavior returns
     * null.
     */
    public static List behaviors = EmptyList.INSTANCE;
    public static final List animationNames = Stdlib.listOf(new String[]{"idle_basic", "listen_basic", "talk_generic", "cheer", "comfort",
            "greet", "idle_hair", "cheer_bounce", "idle_pout"});

    /**
     * Linear scan in file order, so with duplicate ids the first entry wins and later ones are
     * never returned; returns null when nothing matches.
     */
    public static UnlockBehavior findBehavior(String id) {
        Iterator iterator = behaviors.iterator();
        while (iterator.hasNext()) {
            Object behavior = iterator.next();
            if (Intrinsics.areEqual(((UnlockBehavior) behavior).id, id)) {
                return (UnlockBehavior) behavior;
            }
        }
        return null;
    }

    public static boolean hasBehaviors() {
        return !behaviors.isEmpty();
    }

    /**
     * "affection", its "sources", "behaviors" and "mappings" are read with get calls and throw
     * JSONException when absent; a throw after the score is read leaves initialScore and affection
     * updated while behaviors keeps its old list.
     */
    public static void load(JSONObject json) throws JSONException {
        json.optString("characterId", "xiaonuan");
        JSONObject affectionJson = json.getJSONObject("affection");
        JSONObject sources = affectionJson.getJSONObject("sources");
        // Defaults: a missing initialScore gives 0, and missing daily_check_in and dailyCap give
        // 10 each, so an empty "sources" object yields AffectionConfig(0, 10, 10).
        int score = initialScore = affectionJson.optInt("initialScore", 0);
        affection = new AffectionConfig(score, sources.optInt("daily_check_in", 10), affectionJson.optInt("dailyCap", 10));
        JSONArray behaviorArray = json.getJSONArray("behaviors");
        ListBuilder behaviorList = new ListBuilder();
        int behaviorCount = behaviorArray.length();
        for (int i = 0; i < behaviorCount; i++) {
            JSONObject behaviorJson = behaviorArray.getJSONObject(i);
            ListBuilder assetList = new ListBuilder();
            // optJSONArray returns null when the key is absent, which leaves the asset list empty.
            JSONArray assetArray = behaviorJson.optJSONArray("assets");
            if (assetArray != null) {
                int assetCount = assetArray.length();
                for (int j = 0; j < assetCount; j++) {
                    assetList.add(assetArray.getString(j));
                }
            }
            List assets = assetList.build();
            ListBuilder remoteAssetList = new ListBuilder();
            JSONArray remoteAssetArray = behaviorJson.optJSONArray("remoteAssets");
            if (remoteAssetArray != null) {
                int remoteAssetCount = remoteAssetArray.length();
                for (int j = 0; j < remoteAssetCount; j++) {
                    JSONObject remoteAssetJson = remoteAssetArray.getJSONObject(j);
                    String url = remoteAssetJson.getString("url");
                    String cacheKey = remoteAssetJson.getString("cacheKey");
                    // optString gives "" for a missing key; blank values such as "" or "  " become
                    // null so callers only need a null check.
                    String sha256 = remoteAssetJson.optString("sha256");
                    if (StringUtils.isBlank(sha256)) {
                        sha256 = null;
                    }
                    remoteAssetList.add(new RemoteAsset(url, cacheKey, sha256));
                }
            }
            List remoteAssets = remoteAssetList.build();
            String id = behaviorJson.getString("id");
            String category = behaviorJson.getString("category");
            // Missing fields default to minAffection 0, priority 0, loop true and weight 1.
            int minAffection = behaviorJson.optInt("minAffection", 0);
            int priority = behaviorJson.optInt("priority", 0);
            boolean loop = behaviorJson.optBoolean("loop", true);
            int weight = behaviorJson.optInt("weight", 1);
            String unlockMessageValue = behaviorJson.optString("unlockMessage");
            // Same blank-to-null rule for each optional text field.
            String unlockMessage = !StringUtils.isBlank(unlockMessageValue) ? unlockMessageValue : null;
            String displayLabelValue = behaviorJson.optString("displayLabel");
            String displayLabel = !StringUtils.isBlank(displayLabelValue) ? displayLabelValue : null;
            String displayDescriptionValue = behaviorJson.optString("displayDescription");
            String displayDescription = !StringUtils.isBlank(displayDescriptionValue) ? displayDescriptionValue : null;
            boolean showInGallery = behaviorJson.optBoolean("showInGallery", false);
            behaviorList.add(new UnlockBehavior(id, category, minAffection, priority, assets, remoteAssets, loop, weight,
                    unlockMessage, displayLabel, displayDescription, showInGallery));
        }
        // Assigned only after every entry has parsed, so a bad entry throws before the old list is
        // replaced.
        behaviors = behaviorList.build();
        JSONObject mappingsJson = json.getJSONObject("mappings");
        MapBuilder mappings = new MapBuilder();
        Iterator<String> keys = mappingsJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every mapping value must be an array of strings; anything else makes getJSONArray or
            // getString throw.
            JSONArray nameArray = mappingsJson.getJSONArray(key);
            ListBuilder nameList = new ListBuilder();
            int nameCount = nameArray.length();
            for (int i = 0; i < nameCount; i++) {
                String name = nameArray.getString(i);
                nameList.add(name);
            }
            mappings.put(key, nameList.build());
        }
        mappings.build();
    }
}
