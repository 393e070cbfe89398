/*
 * Turns a JSON announcement feed into a list of PromoContent records and rejects the whole feed
 * with an exception if any rule fails. parseCampaigns checks the text size, the schema version and
 * the campaign count first. It then reads every text field through requireString, which enforces a
 * length limit per field, and applies a pattern or allowed values to ids, destinations and image
 * URLs. A final pass rejects repeated ids. pickFirstUnseen runs on the parsed list and looks only
 * at its first campaign.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class AnnouncementParser {
    public static final AnnouncementParser INSTANCE = new AnnouncementParser();

    /**
     * Only the first element is considered. If the list is empty or that campaign's id is in
     * seenIds, null is returned even when later campaigns are unseen.
     */
    public static PromoContent pickFirstUnseen(List campaigns, Set seenIds) {
        d10.o(campaigns, "values");
        PromoContent promoContent = (PromoContent) CollectionUtils3.firstOrNull(campaigns);
        if (promoContent == null || seenIds.contains(promoContent.id)) {
            return null;
        }
        return promoContent;
    }

    /**
     * Returns the value only when it is a JSON string primitive that is not blank and is at most
     * maxLength characters long. A missing key, a number, an object, a blank string or a string
     * longer than the limit throws IllegalArgumentException.
     */
    public static final String requireString(JsonObject node, String key, int maxLength) {
        JsonElement element = node.get(key);
        if (element == null || !(element instanceof JsonPrimitive) || !((JsonPrimitive) element).isString()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        String value = element.getAsString();
        d10.l(value);
        if (StringUtils.isNullOrBlank(value) || value.length() > maxLength) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return value;
    }

    public static ArrayList parseCampaigns(String json) {
        // Text longer than 131072 characters is rejected before any parsing takes place.
        if (json.length() > 131072) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        // Only schema version 1 is accepted.
        if (root.get("schema_version").getAsInt() != 1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        JsonArray campaigns = root.getAsJsonArray("campaigns");
        // More than 100 campaigns rejects the feed.
        if (campaigns.size() > 100) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ArrayList parsed = new ArrayList(CollectionUtils.initialCapacity(campaigns));
        for (JsonElement element : campaigns) {
            JsonObject node = element.getAsJsonObject();
            String id = requireString(node, "id", 80);
            // An id must start with a lowercase letter or digit, followed by 1 to 79 of lowercase
            // letters, digits, underscore or hyphen. The total length is therefore 2 to 80, and a
            // one-character id such as "a" fails.
            if (!IdGenerator.matches("[a-z0-9][a-z0-9_-]{1,79}", "compile(...)", id)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            JsonObject members = node;
            String destination = members.has("destination") ? requireString(node, "destination", 24) : null;
            // destination and outfit_id cannot both be present.
            if (destination != null && members.has("outfit_id")) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // character_id is allowed only when destination is "character_detail". In that case it
            // becomes required through requireString on the next line.
            if (!d10.e(destination, "character_detail") && members.has("character_id")) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            String characterId = d10.e(destination, "character_detail") ? requireString(node, "character_id", 32) : null;
            if (characterId != null) {
                // A character id is a lowercase letter followed by up to 31 lowercase letters,
                // digits or underscores.
                if (!IdGenerator.matches("[a-z][a-z0-9_]{0,31}", "compile(...)", characterId)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
            String outfitId = null;
            // Without a destination, the campaign must carry an outfit_id of 1 to 128 characters
            // from letters, digits, underscore and hyphen. With a destination, only "membership"
            // and "character_detail" pass. Any other destination throws IllegalStateException, not
            // IllegalArgumentException.
            if (destination == null) {
                String requiredOutfitId = requireString(node, "outfit_id", 128);
                if (!IdGenerator.matches("[A-Za-z0-9_-]{1,128}", "compile(...)", requiredOutfitId)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                outfitId = requiredOutfitId;
            } else if (!d10.e(destination, "membership") && !d10.e(destination, "character_detail")) {
                throw new IllegalStateException("Unsupported announcement destination".toString());
            }
            String imageUrl = requireString(node, "image_url", 512);
            // The image URL must pass validateDownloadUrl and must end in .webp, .png or .jpg.
            // matches() tests the whole string, so a URL ending in ".jpeg" fails.
            OutfitManifestParser.validateDownloadUrl(imageUrl);
            Pattern imagePattern = Pattern.compile(".*\\.(webp|png|jpg)");
            d10.n(imagePattern, "compile(...)");
            if (!imagePattern.matcher(imageUrl).matches()) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // The title is limited to 40 characters and the label to 24. Both are required.
            parsed.add(new PromoContent(id, outfitId, requireString(node, "title", 40), requireString(node, "label", 24), imageUrl, characterId));
        }
        ArrayList ids = new ArrayList(CollectionUtils.initialCapacity(parsed));
        for (PromoContent promoContent : (ArrayList<PromoContent>) parsed) {
            ids.add(promoContent.id);
        }
        // If removing duplicates from the collected ids shrinks the list, some id occurs twice and
        // the whole feed is rejected.
        if (CollectionUtils3.distinct(ids).size() != parsed.size()) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return parsed;
    }
}
