/*
 * Keeps the app's character profiles in two static fields, an ordered list and an id-keyed map,
 * and each writer replaces both together. loadFromAssets fills them once from the bundled
 * config/characters.json, turning each JSON entry into a CharacterProfile with defaults for
 * optional keys. applyRemoteOverrides then rewrites names, taglines, enabled state, asset revision
 * and voice flags from a server body and sets loaded. It does nothing until the asset load has
 * produced profiles, so it must run after it. Lookups return only profiles whose available flag is
 * true.
 */
package app.pelsaren;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.Charsets;
import kotlin.collections.builders.ListBuilder;
import kotlin.collections.builders.MapBuilder;

public abstract class CharacterRegistry {
    /**
     * Id to profile index; starts as a shared empty map and is swapped for a new LinkedHashMap on
     * each rebuild rather than changed in place.
     */
    public static Map charactersById = EmptyMapHolder.INSTANCE;
    /**
     * Profiles in file order; an empty list is what tells loadFromAssets that no load has happened
     * yet.
     */
    public static List characters = EmptyList.INSTANCE;
    /**
     * Set only after remote overrides have been applied; the asset load alone leaves it false.
     */
    public static boolean loaded;

    public static final void loadFromAssets(Context context) {
        try {
            String json;
            Intrinsics.checkNotNullParameter(context, "context");
            List list = characters;
            // Skips all work once profiles exist. A file with an empty characters array leaves the
            // list empty, so every later call reads and parses the file again.
            if (list.isEmpty()) {
                InputStream open = context.getAssets().open("config/characters.json");
                Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                InputStreamReader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
                // An InputStreamReader is never a BufferedReader, so this always wraps it in an
                // 8192-character buffer.
                BufferedReader bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                try {
                    // The reader is closed on both paths: on failure together with the thrown
                    // error before it propagates, and on success with no cause.
                    json = Intrinsics.readText(bufferedReader);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        Closeables.closeFinally(bufferedReader, th);
                    }
                }
                Closeables.closeFinally(bufferedReader, null);
                // A missing characters key, or any missing required string below, raises a JSON
                // exception that leaves the old fields in place and reaches the caller through
                // sneakyThrow.
                JSONArray array = new JSONObject(json).getJSONArray("characters");
                ListBuilder profiles = new ListBuilder();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = array.getJSONObject(i);
                    ListBuilder traitList = new ListBuilder();
                    JSONArray traitArray = entry.getJSONArray("traits");
                    int traitCount = traitArray.length();
                    for (int j = 0; j < traitCount; j++) {
                        traitList.add(traitArray.getString(j));
                    }
                    List traits = traitList.build();
                    String id = entry.getString("id");
                    Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                    String name = entry.getString("name");
                    Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                    String tagline = entry.getString("tagline");
                    Intrinsics.checkNotNullExpressionValue(tagline, "getString(...)");
                    String ageLabel = entry.getString("ageLabel");
                    Intrinsics.checkNotNullExpressionValue(ageLabel, "getString(...)");
                    String identity = entry.getString("identity");
                    Intrinsics.checkNotNullExpressionValue(identity, "getString(...)");
                    String personality = entry.getString("personality");
                    Intrinsics.checkNotNullExpressionValue(personality, "getString(...)");
                    String speakingStyle = entry.getString("speakingStyle");
                    Intrinsics.checkNotNullExpressionValue(speakingStyle, "getString(...)");
                    String voiceLabel = entry.getString("voiceLabel");
                    Intrinsics.checkNotNullExpressionValue(voiceLabel, "getString(...)");
                    String relationship = entry.getString("relationship");
                    Intrinsics.checkNotNullExpressionValue(relationship, "getString(...)");
                    boolean available = entry.optBoolean("available", true);
                    // enabled defaults to the entry's available value, which itself defaults to
                    // true: {"available": false} with no enabled key gives available false and
                    // enabled false.
                    boolean enabled = entry.optBoolean("enabled", entry.optBoolean("available", true));
                    String assetRevision = entry.optString("assetRevision");
                    Intrinsics.checkNotNullExpressionValue(assetRevision, "optString(...)");
                    boolean voiceAvailable = entry.optBoolean("voiceAvailable", true);
                    boolean placeholder = entry.optBoolean("placeholder", false);
                    // speechAvailable falls back to voiceAvailable in the same way.
                    boolean speechAvailable = entry.optBoolean("speechAvailable", entry.optBoolean("voiceAvailable", true));
                    boolean premium = entry.optBoolean("premium", false);
                    // The optional text fields fall back to required ones: with no about key,
                    // about equals personality; likewise interactionStyle falls back to
                    // speakingStyle and quote to tagline.
                    String about = entry.optString("about", entry.getString("personality"));
                    Intrinsics.checkNotNullExpressionValue(about, "optString(...)");
                    String interactionStyle = entry.optString("interactionStyle", entry.getString("speakingStyle"));
                    Intrinsics.checkNotNullExpressionValue(interactionStyle, "optString(...)");
                    String quote = entry.optString("quote", entry.getString("tagline"));
                    Intrinsics.checkNotNullExpressionValue(quote, "optString(...)");
                    // optString yields an empty string for a missing key; blank values, whitespace
                    // only included, are stored as null.
                    String previewAsset = entry.optString("previewAsset");
                    Intrinsics.checkNotNull(previewAsset);
                    if (StringUtils.isBlank(previewAsset)) {
                        previewAsset = null;
                    }
                    // A missing previewDurationSeconds becomes 0.
                    profiles.add(new CharacterProfile(id, name, tagline, ageLabel, identity, traits, personality, speakingStyle, voiceLabel, relationship, available, enabled, assetRevision, voiceAvailable, placeholder, speechAvailable, premium, about, interactionStyle, quote, previewAsset, entry.optInt("previewDurationSeconds", 0)));
                }
                List profileList = profiles.build();
                characters = profileList;
                int capacity = AppHelper.mapCapacity(CollectionUtils.sizeOf(profileList));
                // Capacity is derived from the profile count but is never below 16.
                LinkedHashMap byId = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (Object next : profileList) {
                    // With duplicate ids both profiles stay in the list, but the map keeps only
                    // the later one.
                    byId.put(((CharacterProfile) next).id, next);
                }
                charactersById = byId;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Does nothing if no profiles are loaded or the body has no characters array; loaded then
     * stays unchanged.
     */
    public static final void applyRemoteOverrides(JSONObject body) {
        List list = characters;
        if (!list.isEmpty()) {
            JSONArray overrides = body.optJSONArray("characters");
            if (overrides != null) {
                MapBuilder backingMap = new MapBuilder();
                int length = overrides.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = overrides.optJSONObject(i);
                    if (entry != null) {
                        // Overrides are keyed by their id string. An entry without an id goes
                        // under the empty string, a repeated id keeps the last entry, and
                        // non-object array elements are skipped.
                        backingMap.put(entry.optString("id"), entry);
                    }
                }
                Map overrideMap = backingMap.build();
                Iterable current = characters;
                Collection updated = new ArrayList(CollectionUtils.sizeOf(current));
                for (Object next : current) {
                    CharacterProfile profile = (CharacterProfile) next;
                    JSONObject override = (JSONObject) overrideMap.get(profile.id);
                    CharacterProfile copy;
                    if (override == null) {
                        // A profile the response does not list gets, in the enabled position of
                        // the copy, true only when its id is "xiaonuan".
                        copy = CharacterProfile.copy(profile, null, null, Intrinsics.areEqual(profile.id, "xiaonuan"), null, false, false, 4192255);
                    } else {
                        JSONObject capabilities = override.optJSONObject("capabilities");
                        // Blank or missing display_name, tagline and asset_revision keep the
                        // profile's current values; for example {"id":"a","display_name":""}
                        // leaves the name as it was.
                        String displayName = override.optString("display_name");
                        if (StringUtils.isBlank(displayName)) {
                            displayName = profile.name;
                        }
                        Intrinsics.checkNotNullExpressionValue(displayName, "ifBlank(...)");
                        String tagline = override.optString("tagline");
                        if (StringUtils.isBlank(tagline)) {
                            tagline = profile.tagline;
                        }
                        Intrinsics.checkNotNullExpressionValue(tagline, "ifBlank(...)");
                        // enabled keeps its current value when the key is absent.
                        boolean enabled = override.optBoolean("enabled", profile.enabled);
                        String assetRevision = override.optString("asset_revision");
                        if (StringUtils.isBlank(assetRevision)) {
                            assetRevision = profile.assetRevision;
                        }
                        Intrinsics.checkNotNullExpressionValue(assetRevision, "ifBlank(...)");
                        // Voice and speech flags are read from the nested capabilities object
                        // under voice and speech_synthesis, each keeping the current value when
                        // that object or key is missing.
                        copy = CharacterProfile.copy(profile, displayName, tagline, enabled, assetRevision, capabilities != null ? capabilities.optBoolean("voice", profile.voiceAvailable) : profile.voiceAvailable, capabilities != null ? capabilities.optBoolean("speech_synthesis", profile.speechAvailable) : profile.speechAvailable, 4147193);
                    }
                    updated.add(copy);
                }
                List updatedList = (List) updated;
                // Both fields are replaced with new objects in the original order, and the index
                // is rebuilt the same way as in loadFromAssets.
                characters = updatedList;
                int capacity = AppHelper.mapCapacity(CollectionUtils.sizeOf(updatedList));
                LinkedHashMap byId = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                Iterator it = updatedList.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    byId.put(((CharacterProfile) next).id, next);
                }
                charactersById = byId;
                loaded = true;
            }
        }
    }

    /**
     * Filters on available, not on enabled, and keeps list order; it returns a new list on each
     * call, empty before loading.
     */
    public static final ArrayList getEnabledCharacters() {
        Iterable iterable = (Iterable) characters;
        Collection enabled = new ArrayList();
        for (Object next : iterable) {
            if (((CharacterProfile) next).available) {
                enabled.add(next);
            }
        }
        return (ArrayList) enabled;
    }

    public static final CharacterProfile getCharacter(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        CharacterProfile characterProfile = (CharacterProfile) charactersById.get(id);
        // Unknown ids and profiles marked unavailable both yield null.
        if (characterProfile == null || !characterProfile.available) {
            return null;
        }
        return characterProfile;
    }

    /** Loads the character list from assets unless it is already loaded. */
    public static final void ensureLoaded(Context context) {
        loadFromAssets(context);
    }

    /** The available character with this id, or null. */
    public static final CharacterProfile find(String id) {
        return getCharacter(id);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable escape without a throws clause; the method never
        // returns, and its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
