/*
 * Refreshes one cached wardrobe catalog from the backend inside a coroutine and then persists it.
 * invokeSuspend first requires a stored privacy policy version of at least 3, loads the cache, and
 * normalises the base URL into the cache key. It reads the cached catalog's revision, asks
 * fetchWardrobeJson for the catalog with that revision, and stops with nothing changed on a null
 * reply. Otherwise it parses the reply, stores a new CatalogEntry under the INSTANCE lock, and
 * saves it under the storeLock lock.
 */
package app.pelsaren;

import kotlin.collections.MapsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

import java.util.Map;

public final class CatalogRefreshJob extends SuspendLambda implements TwoArgFunction {

    public Object scope;
    public final Context appContext;
    public final WardrobeCatalogCache storeLock;

    public CatalogRefreshJob(Context context, WardrobeCatalogCache wardrobeCatalogCache, Continuation continuation) {
        super(2, continuation);
        this.appContext = context;
        this.storeLock = wardrobeCatalogCache;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CatalogRefreshJob catalogRefreshJob = new CatalogRefreshJob(appContext, storeLock, continuation);
        catalogRefreshJob.scope = obj;
        return catalogRefreshJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CatalogRefreshJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = appContext;
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE. A missing version reads as 0, so an install with no
        // recorded version fails this check and reaches the IllegalStateException at the end.
        if (applicationContext.getSharedPreferences("pelsaren_prefs", 0).getInt("privacy_policy_version", 0) >= 3) {
            WardrobeCatalogCache.INSTANCE.loadCache(appContext);
            // The catalog base WardrobeCatalogCache reads and refreshes its entry under (the first commit had
            // "https://api.vendor.example" here: the entry was stored where no reader looks, the store stayed empty).
            String str = "https://backend.example";
            String trimmed = StringUtils.stripTrailing(StringUtils.trimmed(str).toString(), '/');
            WardrobeCatalogCache wardrobeCatalogCache = storeLock;
            CatalogEntry entry;
            synchronized (wardrobeCatalogCache) {
                entry = (CatalogEntry) WardrobeCatalogCache.cache.get(trimmed);
            }
            Map map = null;
            String storeRevision;
            OutfitManifest manifest;
            // The cached catalogId is sent as the revision; with no cached entry or catalog it is
            // null. A null reply below is treated as nothing to update.
            if (entry != null && (manifest = entry.catalog) != null) {
                storeRevision = manifest.catalogId;
            } else {
                storeRevision = null;
            }
            String catalogJson = WardrobeCatalogCache.fetchWardrobeJson(trimmed, "/catalog", storeRevision);
            if (catalogJson == null) {
                return UnitValue.INSTANCE;
            }
            WardrobeCatalogCache instance = WardrobeCatalogCache.INSTANCE;
            synchronized (instance) {
                OutfitManifest parsedManifest = OutfitManifestParser.parseManifest(catalogJson);
                // The entry is read again here under the lock instead of reusing entry. Existing
                // entries are kept only when the cached and parsed catalogIds match: cached "a"
                // with parsed "a" keeps the map, while parsed "b" starts from an empty map.
                CatalogEntry catalogEntry = (CatalogEntry) WardrobeCatalogCache.cache.get(trimmed);
                if (catalogEntry != null) {
                    Map promoMap = catalogEntry.entries;
                    if (promoMap != null && Intrinsics.areEqual(catalogEntry.catalog.catalogId, parsedManifest.catalogId)) {
                        map = promoMap;
                    }
                }
                if (map == null) {
                    map = MapsKt.emptyMap();
                }
                WardrobeCatalogCache.cache.put(trimmed, new CatalogEntry(parsedManifest, catalogJson, map));
            }
            WardrobeCatalogCache wardrobeCatalogCache2 = storeLock;
            Context context2 = appContext;
            // A failure while saving is captured and dropped, so the in-memory entry stays updated
            // even when persisting fails.
            synchronized (wardrobeCatalogCache2) {
                try {
                    WardrobeCatalogCache.saveCatalog(context2, trimmed);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
            return UnitValue.INSTANCE;
        }
        throw new IllegalStateException("Check failed.".toString());
    }
}
