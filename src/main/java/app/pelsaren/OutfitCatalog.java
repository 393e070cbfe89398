/*
 * Static helpers for outfit releases. They pick a release from lists of (release, Boolean) pairs,
 * convert a WardrobeRelease to and from JSON, choose a default from wardrobe statuses, and start a
 * background catalog refresh. Both list finders walk from the end, so the last qualifying pair
 * wins. toJson leaves out a null title and a characterId of "xiaonuan", and parseRelease restores
 * both defaults. INSTANCE carries no state, since every method is static.
 */
package app.pelsaren;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class OutfitCatalog {
    public static final OutfitCatalog INSTANCE = new OutfitCatalog();

    /** Returns the newest available release matching the outfit, its canonical form or the entitlement. */
    public static WardrobeRelease findRelease(String outfit, List releases, String entitlement, SwitchFunction switchFunction) {
        Object obj;
        Intrinsics.checkNotNullParameter(outfit, "outfit");
        Intrinsics.checkNotNullParameter(releases, "releases");
        // listIterator(size) starts past the last element, so previous() walks backwards, and an
        // empty list yields null at once.
        ListIterator descendingIterator = releases.listIterator(releases.size());
        while (true) {
            if (!descendingIterator.hasPrevious()) {
                obj = null;
                break;
            }
            obj = descendingIterator.previous();
            Pair candidate = (Pair) obj;
            // A pair whose Boolean is false is skipped even when its release would match.
            if (((Boolean) candidate.second).booleanValue()) {
                WardrobeRelease release = (WardrobeRelease) candidate.first;
                // Any one of three tests is enough. For example, outfit "a" matches a release
                // whose outfitId is "b" when switchFunction maps "b" to "a". The entitlement is
                // compared only when it is non-null.
                if (Intrinsics.areEqual(release.outfitId, outfit) || Intrinsics.areEqual(switchFunction.invoke(release.outfitId), outfit) || (entitlement != null && Intrinsics.areEqual(release.entitlement, entitlement))) {
                    break;
                }
            }
        }
        Pair pair = (Pair) obj;
        if (pair != null) {
            return (WardrobeRelease) pair.first;
        }
        return null;
    }

    public static WardrobeRelease parseRelease(String payload) {
        Object failure;
        // Any exception in this block turns into a failure and the method returns null. That
        // covers malformed JSON, a missing required key whose null element is dereferenced, and a
        // non-integer minPlayerVersion.
        try {
            JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
            String outfitId = json.get("outfitId").getAsString();
            Intrinsics.checkNotNullExpressionValue(outfitId, "getAsString(...)");
            String releaseId = json.get("releaseId").getAsString();
            Intrinsics.checkNotNullExpressionValue(releaseId, "getAsString(...)");
            String entitlement = json.get("entitlement").getAsString();
            Intrinsics.checkNotNullExpressionValue(entitlement, "getAsString(...)");
            String digest = json.get("digest").getAsString();
            Intrinsics.checkNotNullExpressionValue(digest, "getAsString(...)");
            int minPlayerVersion = json.get("minPlayerVersion").getAsInt();
            JsonElement titleElement = json.get("title");
            String title = null;
            if (titleElement != null) {
                // An JsonNull title counts as absent and leaves title null.
                if (titleElement instanceof JsonNull) {
                    titleElement = null;
                }
                if (titleElement != null) {
                    title = titleElement.getAsString();
                }
            }
            JsonElement visualsElement = json.get("companionVisuals");
            // companionVisuals defaults to false when the key is missing or holds JsonNull.
            boolean companionVisuals = visualsElement != null && !visualsElement.isJsonNull() && visualsElement.getAsBoolean();
            JsonElement characterElement = json.get("characterId");
            // Unlike title, an explicit JSON null here reaches getAsString, which throws, so the
            // whole parse returns null.
            String characterId = characterElement != null ? characterElement.getAsString() : null;
            // A missing characterId becomes "xiaonuan", the same value toJson leaves out.
            failure = new WardrobeRelease(outfitId, releaseId, entitlement, digest, minPlayerVersion, title, companionVisuals, characterId == null ? "xiaonuan" : characterId);
        } catch (Throwable th) {
            failure = ResultKt.createFailure(th);
        }
        // Failure2 marks a caught exception; every successful parse is returned as the release.
        if (failure instanceof Failure2) {
            return null;
        }
        return (WardrobeRelease) failure;
    }

    /** Returns the newest available release with the saved outfit, entitlement and character, or the saved one. */
    public static WardrobeRelease resolveSavedRelease(WardrobeRelease saved, List releases) {
        Object obj;
        Intrinsics.checkNotNullParameter(saved, "saved");
        Intrinsics.checkNotNullParameter(releases, "releases");
        // Unlike findRelease, all three fields must match, and the search still runs from the end
        // of the list.
        ListIterator descendingIterator = releases.listIterator(releases.size());
        while (true) {
            if (!descendingIterator.hasPrevious()) {
                obj = null;
                break;
            }
            obj = descendingIterator.previous();
            Pair candidate = (Pair) obj;
            if (((Boolean) candidate.second).booleanValue()) {
                WardrobeRelease release = (WardrobeRelease) candidate.first;
                if (Intrinsics.areEqual(release.outfitId, saved.outfitId) && Intrinsics.areEqual(release.entitlement, saved.entitlement) && Intrinsics.areEqual(release.characterId, saved.characterId)) {
                    break;
                }
            }
        }
        Pair pair = (Pair) obj;
        WardrobeRelease matched = pair != null ? (WardrobeRelease) pair.first : null;
        // When no available pair matches, saved comes back unchanged, so the result is never null.
        return matched == null ? saved : matched;
    }

    /** Among owned, downloaded entries prefers a pending one, then a worn one. */
    public static WardrobeRelease selectDefaultRelease(ArrayList list) {
        Object pendingEntry;
        Object wornEntry;
        // Only entries that are both owned and READY are considered by either search below.
        ArrayList readyList = new ArrayList<>();
        for (Object item : list) {
            WardrobeStatus wardrobeStatus = (WardrobeStatus) item;
            if (wardrobeStatus.owned && wardrobeStatus.download == DownloadStatus.READY) {
                readyList.add(item);
            }
        }
        Iterator it = readyList.iterator();
        while (true) {
            if (!it.hasNext()) {
                pendingEntry = null;
                break;
            }
            pendingEntry = it.next();
            if (((WardrobeStatus) pendingEntry).pending) {
                break;
            }
        }
        WardrobeStatus pendingStatus = (WardrobeStatus) pendingEntry;
        if (pendingStatus != null) {
            WardrobeRelease release = pendingStatus.release;
            // A pending entry whose release is null falls through to the worn search, not to a
            // later pending entry. For example, with [A pending with null release, B pending, C
            // worn], the result is C's release.
            if (release != null) {
                return release;
            }
        }
        Iterator it2 = readyList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                wornEntry = null;
                break;
            }
            wornEntry = it2.next();
            if (((WardrobeStatus) wornEntry).worn) {
                break;
            }
        }
        WardrobeStatus wornStatus = (WardrobeStatus) wornEntry;
        if (wornStatus != null) {
            // The first worn entry's release is returned as is, even when it is null.
            return wornStatus.release;
        }
        return null;
    }

    public static String toJson(WardrobeRelease release) {
        JsonObject json = new JsonObject();
        json.addProperty("outfitId", release.outfitId);
        json.addProperty("releaseId", release.releaseId);
        json.addProperty("entitlement", release.entitlement);
        json.addProperty("digest", release.digest);
        json.addProperty("minPlayerVersion", release.minPlayerVersion);
        String title = release.title;
        if (title != null) {
            json.addProperty("title", title);
        }
        Boolean companionVisuals = release.companionVisuals;
        // A null companionVisuals is written as the JsonNull marker, so the key is
        // always present.
        json.add("companionVisuals", companionVisuals == null ? JsonNull.INSTANCE : new JsonPrimitive(companionVisuals));
        String characterId = release.characterId;
        // The default characterId is left out because parseRelease fills it back in.
        if (!Intrinsics.areEqual(characterId, "xiaonuan")) {
            json.addProperty("characterId", characterId);
        }
        String text = json.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    /** The release of a session's chosen outfit; null when none is chosen. */
    public static WardrobeRelease toRelease(OutfitChoice choice) {
        return choice != null ? choice.release : null;
    }

    /**
     * Refreshes the outfit catalog in the background on WardrobeHost's scope; nothing happens before
     * WardrobeHost knows the app context.
     */
    public static void refresh() {
        // The context is read once into a local, so the launched block uses this value even if
        // appContext changes later.
        android.content.Context context = WardrobeHost.appContext;
        if (context == null) {
            return;
        }
        // launch returns at once without keeping the Job, so callers cannot wait for or cancel the
        // refresh.
        kotlinx.coroutines.BuildersKt.launch(
                WardrobeHost.INSTANCE.getScope(),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> WardrobeCatalogBridgeKt.refreshCatalog(WardrobeCatalogCache.INSTANCE, context, (kotlin.coroutines.Continuation) continuation));
    }
}
