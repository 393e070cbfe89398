/*
 * Turns the catalog JSON object into a CatalogSnapshot: each entry of packs becomes a
 * PlaybackPackDescriptor, and graphVersion, character and retiredPackIds fill the rest. Only packs
 * and each pack's id and version are required; getJSONArray, getString and getInt throw
 * JSONException when these are missing or of the wrong type. Every other field falls back to a
 * default.
 */
package app.pelsaren;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the cached frame-ocean catalog (catalog-cache.json, as fetched from
 * /api/frame-ocean/catalog/<character>): graphVersion, character, packs and retiredPackIds, with the
 * key names the other catalogs of the app use.
 */
public final class CatalogParser {
    /**
     * Static helpers only; it has no instances.
     */
    private CatalogParser() {
    }

    public static CatalogSnapshot parse(JSONObject root) throws JSONException {
        JSONArray packsJson = root.getJSONArray("packs");
        List<PlaybackPackDescriptor> packs = new ArrayList<>(packsJson.length());
        for (int i = 0; i < packsJson.length(); i++) {
            JSONObject pack = packsJson.getJSONObject(i);
            // deliveryTier is compared case-insensitively, so "Starter" or "STARTER" gives
            // PackState.STARTER, while any other tier, including a missing one, gives ON_DEMAND.
            String tier = pack.optString("deliveryTier", "");
            packs.add(new PlaybackPackDescriptor(
                    pack.getString("id"),
                    pack.getInt("version"),
                    pack.optString("sha256", ""),
                    pack.optLong("sizeBytes", 0L),
                    pack.optString("url", ""),
                    pack.optBoolean("required", false),
                    pack.optInt("minPlayerVersion", 0),
                    "starter".equals(tier.toLowerCase(Locale.ROOT)) ? PackState.STARTER : PackState.ON_DEMAND,
                    items(pack.optJSONArray("replacesPackIds")),
                    items(pack.optJSONArray("migratesAssetsFrom")),
                    items(pack.optJSONArray("capabilities")),
                    items(pack.optJSONArray("assets"))));
        }
        // An empty or missing character becomes null in the snapshot.
        String character = root.optString("character", "");
        return new CatalogSnapshot(root.optInt("graphVersion", 0), character.isEmpty() ? null : character, packs,
                items(root.optJSONArray("retiredPackIds")));
    }

    /** The array's elements (strings, or objects as JSONObject); empty for a missing array. */
    private static List<Object> items(JSONArray array) throws JSONException {
        // Elements are kept as array.get returns them, without any type conversion.
        List<Object> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
        }
        return list;
    }
}
