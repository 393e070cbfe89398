/*
 * Keeps wardrobe catalogs in memory, keyed by backend base URL, and persists them as an atomically
 * written JSON file under the app's files directory. fetchWardrobeJson downloads the body of a
 * wardrobe API path over HTTPS and can send an ETag. updateEntry merges one parsed outfit detail
 * into a cached entry, saveCatalog writes an entry to disk, and loadCache reads it back once per
 * base. findItem and listItems read the entry for the fixed backend base and fall back to the
 * promo catalog's current config when nothing is cached. When called through INSTANCE, the
 * synchronized methods and saveCatalog's block lock the same object, so cache reads and writes do
 * not interleave.
 */
package app.pelsaren;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.text.Charsets;
import android.content.Context;
import android.util.AtomicFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class WardrobeCatalogCache {
    /**
     * instance and INSTANCE refer to one object, which saveCatalog locks explicitly.
     */
    public static final WardrobeCatalogCache instance = new WardrobeCatalogCache();
    public static final WardrobeCatalogCache INSTANCE = instance;
    /**
     * Shared client with 5 s connect and 8 s read timeouts that does not follow plain or SSL
     * redirects.
     */
    public static final HttpClient client;
    public static final LinkedHashMap cache = new LinkedHashMap<>();
    /**
     * Bases whose cache file loadCache has already tried. A base is added before the read, so a
     * failed read is not retried in this process.
     */
    public static final LinkedHashSet loadedBases = new LinkedHashSet<>();

    static {
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        httpClientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(8L, TimeUnit.SECONDS);
        httpClientBuilder.followRedirects = false;
        httpClientBuilder.followSslRedirects = false;
        client = new HttpClient(httpClientBuilder);
    }

    public static final String fetchWardrobeJson(String baseUrl, String path, String etag) {
        try {
            // Only https base URLs are accepted; any other URL throws IllegalArgumentException,
            // which reaches the caller through sneakyThrow.
            if (!StringUtils.startsWith(baseUrl, "https://", false)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(StringUtils.trimEnd(baseUrl, '/') + "/api/wardrobe" + path);
            requestBuilder.header("X-Wardrobe-Presentation", "basic-v1");
            if (etag != null) {
                // The ETag is sent quoted, so abc goes out as "abc" in If-None-Match.
                requestBuilder.header("If-None-Match", "\"" + etag + "\"");
            }
            Request requestBuild = requestBuilder.build();
            HttpResponse httpResponseExecute = client.newCall(requestBuild).execute();
            String result;
            try {
                HttpResponse httpResponse = httpResponseExecute;
                // A 304 counts as unchanged, and returns null, only when an ETag was sent; a 304
                // without an ETag goes on to the success check.
                if (httpResponse.code == 304 && etag != null) {
                    result = null;
                } else {
                    if (!httpResponse.isSuccessful()) {
                        throw new IllegalStateException("装扮资料加载失败".toString());
                    }
                    ResponseBody responseBody = httpResponse.body;
                    if (!(responseBody != null)) {
                        throw new IllegalStateException("Required value was null.".toString());
                    }
                    InputStream inputStreamByteStream = responseBody.byteStream();
                    ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = inputStreamByteStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        // Caps the body at 1048576 bytes: a read that would push the total past
                        // the cap throws before writing, so a 1048577-byte body fails.
                        if (byteArrayOutputStream2.size() + read > 1048576) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                        byteArrayOutputStream2.write(buffer, 0, read);
                    }
                    result = byteArrayOutputStream2.toString(Charsets.UTF_8.name());
                }
            } catch (Throwable th) {
                // On failure the response is closed with the error as cause and the error is
                // rethrown; the success path closes it with no cause.
                Closeables.closeWithCause(httpResponseExecute, th);
                throw th;
            }
            Closeables.closeWithCause(httpResponseExecute, null);
            return result;
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, checked or not, without wrapping it.
            throw sneakyThrow(th);
        }
    }

    public static final void saveCatalog(Context context, String str) throws IOException, NoSuchAlgorithmException {
        synchronized (instance) {
            // Does nothing if no entry is cached for this base.
            CatalogEntry catalogEntry = (CatalogEntry) cache.get(str);
            if (catalogEntry != null) {
                JsonObject jsonObjectNode = new JsonObject();
                // The file holds the raw catalog text under catalog and each outfit's raw detail
                // text under details, keyed by outfit id; parsed objects are not stored, and
                // loadCache parses them again.
                jsonObjectNode.addProperty("catalog", catalogEntry.raw);
                JsonObject jsonObjectNode2 = new JsonObject();
                for (Map.Entry entry : (Set<Map.Entry>) catalogEntry.entries.entrySet()) {
                    jsonObjectNode2.addProperty((String) entry.getKey(), (String) ((Pair) entry.getValue()).second);
                }
                jsonObjectNode.add("details", jsonObjectNode2);
                String string = jsonObjectNode.toString();
                byte[] bytes = string.getBytes(Charsets.UTF_8);
                File fileCacheFile = cacheFile(context, str);
                File parentFile = fileCacheFile.getParentFile();
                // Creates the parent directory if it is missing before the atomic write starts.
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // AtomicFile replaces the old content only in finishWrite, and failWrite discards
                // a partial write, so readers see either the old file or the new one.
                AtomicFile atomicFile = new AtomicFile(fileCacheFile);
                FileOutputStream fileOutputStreamStartWrite = atomicFile.startWrite();
                try {
                    fileOutputStreamStartWrite.write(bytes);
                    atomicFile.finishWrite(fileOutputStreamStartWrite);
                } catch (Exception e) {
                    atomicFile.failWrite(fileOutputStreamStartWrite);
                    throw e;
                }
            }
        }
    }

    public static File cacheFile(Context context, String str) throws NoSuchAlgorithmException {
        // The file name is the SHA-256 digest of the base, encoded with BYTE_HEX_2 under
        // wardrobe-display-v1, so each base maps to exactly one file.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        return new File(context.getFilesDir(), HashUtils.concat("wardrobe-display-v1/", ArrayUtils.encode(messageDigest.digest(bytes), SwitchFunction.BYTE_HEX_2), ".json"));
    }

    public final synchronized void updateEntry(String base, String raw, String id) {
        // Parses the raw detail into its catalog id and outfit; the base must already be cached,
        // or IllegalStateException is thrown.
        Pair pairParseOutfit = OutfitManifestParser.parseOutfit(raw, id);
        String catalogId = (String) pairParseOutfit.first;
        WardrobeDisplayOutfit wardrobeDisplayOutfit = (WardrobeDisplayOutfit) pairParseOutfit.second;
        LinkedHashMap linkedHashMap = cache;
        CatalogEntry catalogEntry = (CatalogEntry) linkedHashMap.get(base);
        if (!(catalogEntry != null)) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        Object next = null;
        boolean found = false;
        // Requires exactly one catalog outfit with the detail's id: none throws
        // NoSuchElementException, and two or more throw IllegalArgumentException.
        for (Object candidate : catalogEntry.catalog.outfits) {
            if (Intrinsics.areEqual(((WardrobeDisplayOutfit) candidate).id, wardrobeDisplayOutfit.id)) {
                if (found) {
                    throw new IllegalArgumentException("Collection contains more than one matching element.");
                }
                found = true;
                next = candidate;
            }
        }
        if (!found) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        WardrobeDisplayOutfit wardrobeDisplayOutfit2 = (WardrobeDisplayOutfit) next;
        // The detail must match the cached catalog id and the listed outfit's outfitIds and kind;
        // any mismatch throws before the cache is touched.
        if (!(Intrinsics.areEqual(catalogEntry.catalog.catalogId, catalogId) && Intrinsics.areEqual(wardrobeDisplayOutfit2.outfitIds, wardrobeDisplayOutfit.outfitIds) && Intrinsics.areEqual(wardrobeDisplayOutfit2.kind, wardrobeDisplayOutfit.kind))) {
            throw new IllegalStateException("Check failed.".toString());
        }
        // Merges the detail into the entries under its outfit id, then stores a new CatalogEntry
        // that keeps the same catalog and raw text.
        Map mapPlus = MapFactory.plus(catalogEntry.entries, new Pair(wardrobeDisplayOutfit.id, new Pair(wardrobeDisplayOutfit, raw)));
        OutfitManifest outfitCatalog = catalogEntry.catalog;
        String catalogRaw = catalogEntry.raw;
        Intrinsics.checkNotNullParameter(outfitCatalog, "catalog");
        Intrinsics.checkNotNullParameter(catalogRaw, "raw");
        linkedHashMap.put(base, new CatalogEntry(outfitCatalog, catalogRaw, mapPlus));
    }

    public final synchronized WardrobeDisplayOutfit findItem(String id) {
        // Uses the same key expression as loadCache: the fixed backend URL, normalized and with
        // trailing '/' trimmed.
        CatalogEntry catalogEntry = (CatalogEntry) cache.get(StringUtils.trimEnd(StringUtils.normalizeUrl("https://backend.example").toString(), '/'));
        if (catalogEntry == null) {
            WardrobeDisplayOutfit coreConfig = PromoCatalog.currentConfig();
            // With no catalog cached, only the id "cream" resolves, returning the promo catalog's
            // current config; any other id gives null.
            if (Intrinsics.areEqual(id, "cream")) {
                return coreConfig;
            }
            return null;
        }
        Iterator it = catalogEntry.catalog.outfits.iterator();
        Object next = null;
        while (it.hasNext()) {
            Object candidate = it.next();
            WardrobeDisplayOutfit outfit = (WardrobeDisplayOutfit) candidate;
            // An outfit matches by its own id or by any id in its outfitIds, and the first match
            // in catalog order wins.
            if (!Intrinsics.areEqual(outfit.id, id) && !outfit.outfitIds.contains(id)) {
                continue;
            }
            next = candidate;
            break;
        }
        WardrobeDisplayOutfit match = (WardrobeDisplayOutfit) next;
        if (match == null) {
            return null;
        }
        LazyValue lazyDefault = PromoCatalog.promoStore;
        Pair pair = (Pair) catalogEntry.entries.get(match.id);
        WardrobeDisplayOutfit wardrobeDisplayOutfit;
        // A stored detail for the matched outfit replaces the catalog's version before the cream
        // promo is applied.
        if (pair != null && (wardrobeDisplayOutfit = (WardrobeDisplayOutfit) pair.first) != null) {
            match = wardrobeDisplayOutfit;
        }
        return PromoCatalog.applyCreamPromo(match);
    }

    /** The catalog outfit with this id (findItem of the shared cache), for static callers. */
    public static WardrobeDisplayOutfit findOutfit(String id) {
        return INSTANCE.findItem(id);
    }

    public final synchronized List listItems() {
        CatalogEntry catalogEntry = (CatalogEntry) cache.get(StringUtils.trimEnd(StringUtils.normalizeUrl("https://backend.example").toString(), '/'));
        if (catalogEntry != null) {
            OutfitManifest outfitCatalog = catalogEntry.catalog;
            if (outfitCatalog != null) {
                List items = outfitCatalog.outfits;
                if (items != null) {
                    Iterable iterable = (Iterable) items;
                    LazyValue lazyDefault = PromoCatalog.promoStore;
                    ArrayList arrayList = new ArrayList(CollectionUtils.collectionSize(iterable));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        // Each catalog outfit goes through applyCreamPromo; unlike findItem,
                        // stored details are not substituted here.
                        arrayList.add(PromoCatalog.applyCreamPromo((WardrobeDisplayOutfit) it.next()));
                    }
                    return arrayList;
                }
            }
        }
        // With no cached catalog, the list holds only the promo catalog's current config.
        List fallback = ResultKt.listOf(PromoCatalog.currentConfig());
        return fallback;
    }

    public final synchronized void loadCache(Context context) {
        String base = StringUtils.trimEnd(StringUtils.normalizeUrl("https://backend.example").toString(), '/');
        // add returns false for a base already tried, so the file is read at most once per base
        // per process, even after a failure.
        if (!loadedBases.add(base)) {
            return;
        }
        BufferedReader bufferedReader;
        try {
            File fileCacheFile = cacheFile(context, base);
            if (!fileCacheFile.isFile()) {
                return;
            }
            long length = fileCacheFile.length();
            // Only files of 1 to 4194304 bytes are read; an empty or larger file is skipped.
            if (1 > length || length >= 4194305) {
                return;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(new AtomicFile(fileCacheFile).openRead(), Charsets.UTF_8), 8192);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
            // Setup failures are dropped, and the base stays marked as tried.
            return;
        }
        String text;
        try {
            text = Intrinsics.readText(bufferedReader);
        } catch (Throwable th) {
            Throwable failure = th;
            try {
                Closeables.closeWithCause(bufferedReader, th);
            } catch (Throwable closeFailure) {
                // An error from closing replaces the read error, and either way nothing is cached.
                failure = closeFailure;
            }
            ResultKt.createFailure(failure);
            return;
        }
        try {
            Closeables.closeWithCause(bufferedReader, null);
            JsonObject asObject = JsonParser.parseString(text).getAsJsonObject();
            String string = asObject.get("catalog").getAsString();
            OutfitManifest outfitCatalog = OutfitManifestParser.parseManifest(string);
            Iterable iterable = asObject.getAsJsonObject("details").entrySet();
            ArrayList arrayList = new ArrayList();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                Object obj;
                try {
                    String detailRaw = value.getAsString();
                    Pair pairParseOutfit = OutfitManifestParser.parseOutfit(detailRaw, key);
                    String detailCatalogId = (String) pairParseOutfit.first;
                    WardrobeDisplayOutfit wardrobeDisplayOutfit = (WardrobeDisplayOutfit) pairParseOutfit.second;
                    // The detail must belong to this catalog and to an outfit listed in it.
                    boolean known = false;
                    if (Intrinsics.areEqual(detailCatalogId, outfitCatalog.catalogId)) {
                        Iterable outfits = (Iterable) outfitCatalog.outfits;
                        // An empty outfit list leaves known false, so every detail is rejected.
                        if (!(outfits instanceof Collection) || !((Collection) outfits).isEmpty()) {
                            Iterator outfitIterator = outfits.iterator();
                            while (outfitIterator.hasNext()) {
                                if (Intrinsics.areEqual(((WardrobeDisplayOutfit) outfitIterator.next()).id, wardrobeDisplayOutfit.id)) {
                                    known = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!known) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                    obj = new Pair(wardrobeDisplayOutfit.id, new Pair(wardrobeDisplayOutfit, detailRaw));
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                // A detail that fails parsing or the membership check is skipped on its own, while
                // the catalog and the other details still load.
                if (obj instanceof ResultFailure) {
                    obj = null;
                }
                Pair pair = (Pair) obj;
                if (pair != null) {
                    arrayList.add(pair);
                }
            }
            Map mapToMap = MapFactory.toMap(arrayList);
            // The entry is cached only if the whole file parses; a bad catalog or a missing
            // details object leaves this base uncached.
            cache.put(base, new CatalogEntry(outfitCatalog, string, mapToMap));
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    public final Object refreshCatalog(Context context, Continuation continuation) {
        // Runs CatalogRefreshJob on the IO dispatcher and suspends the caller until the job
        // completes.
        return Intrinsics.withContext(Dispatchers.IO, new CatalogRefreshJob(context, this, null), continuation);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause. The
        // RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(th).
        throw (T) thrown;
    }
}
