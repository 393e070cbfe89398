/*
 * Manages the installable playback packs behind character states, with NativeResourceManager doing
 * the actual installs. At startup, init drops a leftover graph version when no pack directories
 * are active. Capability requests are either queued on TaskQueue in bulk (enqueueEnsure and its
 * wrappers) or ensured synchronously under lock. The on-disk catalog cache is parsed, optionally
 * narrowed to player version 4, and kept in cachedCatalog; prefetchOptional reads that first to
 * decide whether a download is worth queuing. Most failures are logged rather than thrown.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorlenix.pelsaren.runtime.NativeResourceManager;
import com.lorlenix.pelsaren.runtime.OfflineCoreInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class PlaybackResources {
    private static final String TAG = "PlaybackResources";
    /**
     * Holds the last catalog read successfully, and only readCatalogCache writes it. It stays null
     * until a parse succeeds.
     */
    public static volatile CatalogSnapshot cachedCatalog;
    /**
     * Only read here: when true, prefetchOptional submits no task.
     */
    public static volatile boolean prefetchStarted;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Serialises the synchronous native ensure calls in ensureCapability.
     */
    public static final Object lock = new Object();
    public static final CopyOnWriteArrayList observers = new CopyOnWriteArrayList<>();

    static {
        // Bundled template ids; the built collection is not kept.
        StdlibUtils.setOf(new String[]{"ambient-daily", "ambient-micro", "social", "ambient-wave4-p0", "react",
                "gesture-social", "ambient-a14b"});
    }

    /** App start: drops a stale graph version left without installed packs. */
    public static void init(Context context) {
        clearPoisonedGraphVersion(context.getApplicationContext());
    }

    public static void clearPoisonedGraphVersion(Context context) {
        try {
            PackStore store = new PackStore(context);
            // An active pack directory means the recorded graph version is in use, so nothing is
            // cleared.
            if (!store.resolveActiveDirs().isEmpty()) {
                return;
            }
            File metaFile = store.metaFile;
            Integer expected = null;
            if (metaFile.isFile()) {
                Properties properties = new Properties();
                FileInputStream fileInputStream = new FileInputStream(metaFile);
                try {
                    properties.load(fileInputStream);
                } catch (Throwable th) {
                    // The stream goes to Closeables.closeFinally together with the failure on
                    // error and with null on success, so both paths release it.
                    Closeables.closeFinally(fileInputStream, th);
                    throw th;
                }
                Closeables.closeFinally(fileInputStream, null);
                String graphRaw = properties.getProperty("graphVersion");
                if (graphRaw != null) {
                    Integer convertToInt = ParseNumbersKt.parseIntOrNull(graphRaw);
                    // Only a positive integer counts. A missing key, "abc" or "0" leaves expected
                    // null, and nothing is deleted.
                    if (convertToInt != null && convertToInt.intValue() > 0) {
                        expected = convertToInt;
                    }
                }
            }
            if (expected != null) {
                int graph = expected;
                Object result;
                try {
                    // A failure while deleting is captured and only logged. Errors earlier in the
                    // method instead reach the outer catch and are rethrown unchanged through
                    // sneakyThrow.
                    File meta = new File(context.getFilesDir(), "frame_ocean/meta.properties");
                    if (meta.isFile()) {
                        meta.delete();
                        Log.w(TAG, "cleared poisoned graphVersion=" + graph + " (no installed pack roots)");
                    }
                    result = UnitValue.INSTANCE;
                } catch (Throwable th2) {
                    result = StdlibUtils.createFailure(th2);
                }
                Throwable exception = ResultCheck.exceptionOf(result);
                if (exception != null) {
                    Log.w(TAG, "clear poisoned graphVersion failed", exception);
                }
            }
        } catch (Throwable th3) {
            throw sneakyThrow(th3);
        }
    }

    /**
     * Each entry is trimmed, empty entries are dropped and duplicates removed. For example, [" a",
     * "a", "", "b"] becomes [a, b] with the task key "enqueueEnsure:a,b". If nothing is left after
     * that, no task is queued.
     */
    public static void enqueueEnsure(Context context, Collection capabilities) {
        Iterable iterable = capabilities;
        ArrayList trimmed = new ArrayList<>(CollectionSizes.sizeOrDefault(iterable));
        for (String capability : (Iterable<String>) iterable) {
            trimmed.add(StringUtils.trim(capability).toString());
        }
        ArrayList nonEmpty = new ArrayList<>();
        for (Object item : trimmed) {
            if (((String) item).length() > 0) {
                nonEmpty.add(item);
            }
        }
        List distinct = CollectionUtils.distinct(nonEmpty);
        if (distinct.isEmpty()) {
            return;
        }
        // The queued task receives the application context rather than the caller's context.
        Context applicationContext = context.getApplicationContext();
        TaskQueue.enqueue("enqueueEnsure:".concat(CollectionUtils.joinToString((Iterable) distinct, ",", null, null, null, 62)),
                new QueuedTask(distinct, 2, applicationContext));
    }

    /** Queues the packs of the states a directive is about to play (enqueueEnsure). */
    public static void preload(Context context, List states) {
        enqueueEnsure(context, states);
    }

    /** Queues installation of the packs that provide capabilities (enqueueEnsure). */
    public static void ensureCapabilities(Context context, Collection capabilities) {
        enqueueEnsure(context, capabilities);
    }

    /** Makes sure the pack of one capability (a state) is installed now (ensureCapability). */
    public static EnsureResult ensureResource(Context context, String capability) {
        return ensureCapability(context, capability);
    }

    public static EnsureResult ensureCapability(Context context, String capability) {
        // A blank capability returns at once with reason empty_capability. That result carries the
        // original, untrimmed string.
        String trimmed = StringUtils.trim(capability).toString();
        if (trimmed.length() == 0) {
            return new EnsureResult(capability, null, false, false, false, null, "empty_capability");
        }
        Context applicationContext = context.getApplicationContext();
        // While TTS has priority, nothing is installed and the lock is not taken. The result only
        // reports whether the native manager already has the capability, with reason
        // deferred_tts_priority when it does not.
        if (TaskQueue.isTtsPriorityActive()) {
            NativeResourceManager manager = NativeResourceManager.INSTANCE;
            boolean ready = manager.initialize(applicationContext) && manager.hasCapability(trimmed);
            return new EnsureResult(trimmed, null, ready, false, false, null, ready ? null : "deferred_tts_priority");
        }
        // Under the lock, one synchronous ensure runs at a time. A failed initialisation and a
        // null native result both end in native_unavailable.
        synchronized (lock) {
            NativeResourceManager manager = NativeResourceManager.INSTANCE;
            if (manager.initialize(applicationContext)) {
                EnsureResult result = manager.ensure(trimmed);
                if (result != null) {
                    return result;
                }
                Log.w(TAG, "native ensure null capability=".concat(trimmed));
            }
            Log.e(TAG, "ensure aborted: kotlin-fallback disabled capability=".concat(trimmed));
            return new EnsureResult(trimmed, null, false, false, false, null, "native_unavailable");
        }
    }

    public static void prefetchOptional(Context context) {
        Context applicationContext = context.getApplicationContext();
        PackStore store = new PackStore(applicationContext.getApplicationContext());
        CatalogSnapshot catalog = cachedCatalog;
        // The in-memory catalog is preferred, and the disk cache is read only when none is held.
        // With no catalog at all, the checks below are skipped and the method goes straight to
        // submitting the task.
        if (catalog != null || (catalog = readCatalogCache(store)) != null) {
            ArrayList pending = new ArrayList<>();
            for (Object item : (Iterable) catalog.packs) {
                PlaybackPackDescriptor pack = (PlaybackPackDescriptor) item;
                // A pack is pending when it is optional, in the starter tier, and playable by
                // player version 4 or lower.
                if (!pack.required && pack.deliveryTier == PackState.STARTER && pack.minPlayerVersion <= 4) {
                    pending.add(item);
                }
            }
            if (pending.isEmpty()) {
                return;
            }
            // Nothing to do when every pending starter pack is already installed.
            Iterator iterator = pending.iterator();
            do {
                if (!iterator.hasNext()) {
                    return;
                }
            } while (store.isInstalled((PlaybackPackDescriptor) iterator.next()));
        }
        Context appContext = applicationContext.getApplicationContext();
        // The async prefetch is queued only when prefetchStarted is false and either a pending
        // pack is not installed or no catalog could be read.
        if (!prefetchStarted) {
            TaskQueue.submit("prefetchOptionalAsync", new DispatchTask4(appContext, 5), true);
        }
    }

    /**
     * Returns null when the cache file is missing, blank or unparsable. Parse errors are logged,
     * not thrown.
     */
    public static CatalogSnapshot readCatalogCache(PackStore store) {
        File cacheFile = store.catalogCacheFile;
        if (!cacheFile.isFile()) {
            cacheFile = null;
        }
        String json;
        if (cacheFile == null || StringUtils.isBlank(json = StdlibUtils.readText(cacheFile))) {
            json = null;
        }
        if (json == null) {
            return null;
        }
        Object result;
        try {
            CatalogSnapshot catalog = CatalogParser.parse(new JSONObject(json));
            result = catalog;
            // Under the current-player restriction, only packs whose minPlayerVersion is exactly 4
            // are kept: packs at 3, 4 and 5 reduce to the one at 4. The graph version, character
            // and retired ids are carried over unchanged.
            if (OfflineCoreInstaller.restrictsToCurrentPlayer(store.context)) {
                ArrayList packs = new ArrayList<>();
                for (Object item : (Iterable) catalog.packs) {
                    int minPlayerVersion = ((PlaybackPackDescriptor) item).minPlayerVersion;
                    if (minPlayerVersion >= 4 && minPlayerVersion <= 4) {
                        packs.add(item);
                    }
                }
                catalog = new CatalogSnapshot(catalog.graphVersion, catalog.character, packs, catalog.retiredPackIds);
                result = catalog;
            }
            // Only a successful parse changes cachedCatalog, so a bad file leaves the previous
            // value in place.
            cachedCatalog = catalog;
        } catch (Throwable th) {
            result = StdlibUtils.createFailure(th);
        }
        Throwable exception = ResultCheck.exceptionOf(result);
        if (exception != null) {
            Log.w(TAG, "catalog cache read failed", exception);
        }
        return (CatalogSnapshot) (!(result instanceof ResultFailure) ? result : null);
    }

    public static void prefetchCatalog(Context context) {
        Context applicationContext = context.getApplicationContext();
        NativeResourceManager manager = NativeResourceManager.INSTANCE;
        if (manager.initialize(applicationContext)) {
            // A negative result from the native prefetch means failure. On success, the freshly
            // written cache is re-read and the store is reconciled with it; a reconcile error is
            // only logged.
            if (manager.prefetchCatalog() >= 0) {
                PackStore store = new PackStore(applicationContext);
                CatalogSnapshot catalog = readCatalogCache(store);
                if (catalog != null) {
                    Object result;
                    try {
                        store.reconcile(catalog);
                        result = UnitValue.INSTANCE;
                    } catch (Throwable th) {
                        result = StdlibUtils.createFailure(th);
                    }
                    Throwable exceptionOf = ResultCheck.exceptionOf(result);
                    if (exceptionOf != null) {
                        Log.w(TAG, "post-prefetch layout reconcile failed", exceptionOf);
                    }
                }
                return;
            }
            // A native prefetch failure falls through, so it logs both this warning and the abort
            // error below.
            Log.w(TAG, "native prefetch failed");
        }
        Log.e(TAG, "prefetch aborted: kotlin-fallback disabled (native unavailable)");
    }

    public static void startSync(Context context) {
        SyncMode mode = SyncMode.BOOTSTRAP;
        Context applicationContext = context.getApplicationContext();
        // Each call starts a new thread named PlaybackSync that runs a BOOTSTRAP sync with the
        // application context.
        new Thread(new DeferredAction3(applicationContext, mode, null, null, 0), "PlaybackSync").start();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape without a throws clause. The
        // method never returns; its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
