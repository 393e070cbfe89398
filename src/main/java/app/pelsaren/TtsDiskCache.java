/*
 * Keeps synthesized speech audio on disk under tts_cache, indexed by a key built from the text and
 * options, with the index mirrored in index.json. A caller first calls acquire, which counts a hit
 * for the key and returns the cached file only once the policy's hit threshold is met and the file
 * exists. After synthesising audio itself, the caller calls store, which writes the file only for
 * a key that acquire has already counted up to that threshold. Both run under one lock, where
 * entries idle for 30 days are dropped and writes evict files in comparator order to stay within a
 * 48 MiB budget.
 */
package app.pelsaren;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class TtsDiskCache {

    public static final AudioSessionFactory FACTORY;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built cache to other
     * threads.
     */
    public static volatile TtsDiskCache instance;
    public final File dir;
    public final File indexFile;
    /**
     * Guards index and dirty for acquire and store. evictToFit, saveIndex, evictExpired and
     * removeEntry take no lock themselves and are called from those two methods or from the
     * constructor.
     */
    public final Object lock;
    /**
     * In-memory copy of index.json: entries maps each cache key to a CacheEntry, and totalBytes
     * sums the sizes of entries that own an audio file.
     */
    public CacheIndex index;
    /**
     * Set by any change to the index and cleared by saveIndex, which writes nothing while it is
     * false.
     */
    public boolean dirty;

    static {
        FACTORY = new AudioSessionFactory(21, 0);
    }

    /** The shared cache, created on first use in tts_cache under the app's cache directory. */
    public static TtsDiskCache getInstance(android.content.Context context) {
        TtsDiskCache cache = instance;
        if (cache == null) {
            synchronized (TtsDiskCache.class) {
                // Read again under the class lock, so two threads that both pass the first check
                // still create only one cache.
                cache = instance;
                if (cache == null) {
                    cache = new TtsDiskCache(new File(context.getApplicationContext().getCacheDir(), "tts_cache"));
                    instance = cache;
                }
            }
        }
        return cache;
    }

    public TtsDiskCache(File dir) {
        this.lock = new Object();
        this.index = new CacheIndex();
        this.dir = dir;
        this.indexFile = new File(dir, "index.json");
        // The directory is created before the index is read; a missing index.json, or one that is
        // not a plain file, leaves an empty index.
        dir.mkdirs();

        loadIndex:
        {
            if (!indexFile.isFile()) {
                this.index = new CacheIndex();
            }
            else {
                Object outcome;
                try {
                    String indexText = StdlibUtils.readText(this.indexFile);
                    JSONObject root = new JSONObject(indexText);
                    // Any version other than 1, including a missing key, which optInt reads as 0,
                    // discards the whole index.
                    if (root.optInt("version") != 1) {
                        this.index = new CacheIndex();
                        break loadIndex;
                    }
                    JSONObject entriesJson = root.optJSONObject("entries");
                    if (entriesJson == null) {
                        entriesJson = new JSONObject();
                    }
                    Map entries = new LinkedHashMap();
                    long totalBytes = 0;
                    Iterator<String> keys = entriesJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject entryJson = entriesJson.getJSONObject(key);
                        // Missing fields fall back to defaults such as codec "mp3". The stored
                        // size is replaced below by the file's real length.
                        CacheEntry entry = new CacheEntry(entryJson.optString("fileName", ""), entryJson.optInt("hits", 0), entryJson.optLong("lastAccessAt", 0L), entryJson.optLong("size", 0L), entryJson.optLong("createdAt", 0L), entryJson.optString("textPreview", ""), entryJson.optString("codec", "mp3"));
                        File file = entry.resolveFile(this.dir);
                        // entries whose audio file has vanished are dropped
                        if (StringUtils.isBlank(entry.fileName) || file != null) {
                            // Entries with a blank file name are kept as hit counters without
                            // audio. For entries with a file, the size and running total come from
                            // file.length(), so the totalBytes saved in index.json is never read
                            // back.
                            if (file != null) {
                                entry.size = file.length();
                                totalBytes += entry.size;
                            }
                            entries.put(key, entry);
                        }
                    }
                    this.index = new CacheIndex(totalBytes, entries);
                    outcome = (Object)Unit.INSTANCE;
                }
                catch (Throwable e) {
                    outcome = StdlibUtils.createFailure(e);
                }
                // An exception during parsing, such as malformed JSON or an entry that is not an
                // object, logs a warning and starts from an empty index, so construction still
                // succeeds.
                Throwable failure = Results.exceptionOf(outcome);
                if (failure != null) {
                    PelsaRenCore.logWarning("TtsDiskCache", "load index failed: " + failure.getMessage());
                    this.index = new CacheIndex();
                }
            }
        }
        // Expired entries are removed at startup, but this only marks the index dirty; index.json
        // is rewritten on the next saveIndex from acquire or store.
        this.evictExpired();
    }

    /**
     * Every call, hit or miss, counts a hit and rewrites index.json. With a policy needing 2 hits,
     * the first call creates a placeholder with hits 1 and returns no file, and store does nothing
     * for that key. The second call reaches hits 2, after which store can write the audio, and
     * later calls return the file.
     */
    public final AccessResult acquire(String text, TtsOptions opts, CacheMode policy) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter((Object)policy, "policy");

        AccessResult result;
        synchronized (lock) {
            this.evictExpired();
            String key = AudioSessionFactory.cacheKey(text, opts);
            int required;
            // The policy maps to a required hit count of 1 or 2; any other policy throws
            // AppException before this entry is created or counted.
            switch (CacheModeMappings.$EnumSwitchMapping$0[policy.ordinal()]) {
                case 1: {
                    required = 1;
                    break;
                }
                case 2: {
                    required = 2;
                    break;
                }
                default: {
                    throw new AppException();
                }
            }
            long now = System.currentTimeMillis();
            Map entries = this.index.entries;
            CacheEntry entry = (CacheEntry)entries.get(key);
            if (entry == null) {
                String hashOf = AudioSessionFactory.hashOf(text);
                // A new placeholder has an empty file name and size 0, and its preview is the
                // first 48 characters of hashOf(text) rather than the text.
                entry = new CacheEntry("", 0, now, 0L, now, StringHelpers.take(48, hashOf), opts.codec);
                entries.put(key, entry);
            }
            entry.hits++;
            entry.lastAccessAt = now;
            dirty = true;
            this.saveIndex();
            File candidate = entry.resolveFile(dir);
            // A file comes back only when the threshold is met and resolveFile finds it; the hit
            // count and threshold are returned in both cases.
            if (entry.hits >= required && (candidate != null)) {
                StringHelpers.take(12, key);

                candidate.length();
                policy.toString();
                result = new AccessResult(entry.hits, candidate, required);
            }
            else {
                StringHelpers.take(12, key);

                policy.toString();
                result = new AccessResult(entry.hits, null, required);
            }
        }
        return result;
    }

    /**
     * Returns at once while the total plus needed bytes fits the budget. Otherwise only entries
     * that own a file are candidates; they are sorted by the chained comparator and removed one by
     * one until the total fits. E.g. a total of 47 MiB with 2 MiB needed gives 49 MiB, so entries
     * go until the total is at most 46 MiB. If removing every candidate is not enough, the loop
     * simply ends.
     */
    public final void evictToFit(long needed) {
        // 48 MiB budget
        if (this.index.totalBytes + needed <= 50331648L) {
            return;
        }
        Iterable entrySet = this.index.entries.entrySet();
        Collection candidates = new ArrayList();
        for (Object element : entrySet) {
            if (StringUtils.isBlank(((CacheEntry)((Map.Entry)element).getValue()).fileName)) {
                continue;
            }
            candidates.add(element);
        }
        SortComparator base = new SortComparator(21);
        ChainedComparator chained = new ChainedComparator(base, 1);
        List victims = CollectionUtils.sortedCopy(candidates, new ChainedComparator(chained, 2));
        for (Map.Entry victim : (List<Map.Entry>)victims) {
            String key = (String)victim.getKey();
            if (this.index.totalBytes + needed <= 50331648L) {
                break;
            }
            // removeEntry also drops the key from the index, which is why store checks afterwards
            // whether its own entry survived.
            this.removeEntry(key);

            StringHelpers.take(12, key);
        }
    }

    /**
     * Returns without writing on empty audio, on a key that acquire never counted, or on a hit
     * count below the threshold.
     */
    public final void store(String text, TtsOptions options, byte[] audio, CacheMode policy) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter((Object)options, "options");
        if (audio.length == 0) {
            return;
        }
        synchronized (lock) {
            String key = AudioSessionFactory.cacheKey(text, options);
            CacheEntry entry = (CacheEntry)this.index.entries.get(key);
            if (entry == null) {
                return;
            }
            int required;
            switch (CacheModeMappings.$EnumSwitchMapping$0[policy.ordinal()]) {
                case 1: {
                    required = 1;
                    break;
                }
                case 2: {
                    required = 2;
                    break;
                }
                default: {
                    throw new AppException();
                }
            }
            if (entry.hits < required) {
                return;
            }
            final File existing = entry.resolveFile(this.dir);
            // A file of the same length counts as already stored: only the access time is
            // refreshed and the bytes are not rewritten.
            if ((existing != null) && existing.length() == (long)audio.length) {
                entry.lastAccessAt = System.currentTimeMillis();
                dirty = true;
                this.saveIndex();
                return;
            }
            this.evictToFit((long)audio.length);
            // If eviction removed this very entry, its file is already deleted and its size
            // already subtracted. Name and size are cleared before re-inserting it, so oldSize
            // below is 0 and nothing is subtracted twice.
            if (this.index.entries.get(key) != entry) {
                entry.fileName = "";
                entry.size = 0L;
                this.index.entries.put(key, entry);
            }
            File file = new File(this.dir, key + "." + AudioSessionFactory.extensionOf(options.codec));
            // Writing to a uniquely named temp file and renaming it over the target keeps a
            // half-written audio file from taking the final name. If the rename fails, the bytes
            // are written directly and the temp file is deleted.
            File tmp = new File(this.dir, file.getName() + "." + System.nanoTime() + ".tmp");
            StdlibUtils.writeBytes(tmp, audio);
            if (!tmp.renameTo(file)) {
                StdlibUtils.writeBytes(file, audio);
                tmp.delete();
            }
            long oldSize = entry.size;
            // A previous file under another name, e.g. one with a different codec extension, is
            // deleted so it does not stay on disk outside the index.
            if (!StringUtils.isBlank(entry.fileName) && !Intrinsics.areEqual(entry.fileName, file.getName())) {
                new File(this.dir, entry.fileName).delete();
            }
            long modified = System.currentTimeMillis();
            Intrinsics.checkNotNullParameter(file.getName(), "<set-?>");
            entry.fileName = file.getName();
            entry.size = (long)audio.length;
            entry.lastAccessAt = modified;
            entry.codec = (String)options.codec;
            // The total moves by the size difference and is clamped at 0, e.g. 1000 - 300 + 500 =
            // 1200.
            this.index.totalBytes = Math.max(0L, this.index.totalBytes - oldSize + entry.size);
            dirty = true;
            this.saveIndex();
            StringHelpers.take(12, key);

            long totalBytes = this.index.totalBytes;
        }
    }

    /**
     * Serialises every entry, placeholders included, together with version 1 and totalBytes. It
     * uses the same temp-file-then-rename pattern as store for index.json. Any exception, IO
     * errors included, is rethrown unchecked through sneakyThrow.
     */
    public final void saveIndex() {
        try {
            if (!dirty) {
                return;
            }
            dirty = false;
            JSONObject entriesJson = new JSONObject();
            for (Map.Entry mapEntry : (Set<Map.Entry>)index.entries.entrySet()) {
                String key = (String)mapEntry.getKey();
                CacheEntry entry = (CacheEntry)mapEntry.getValue();
                entriesJson.put(key, new JSONObject().put("fileName", entry.fileName).put("hits", entry.hits).put("lastAccessAt", entry.lastAccessAt).put("size", (long)entry.size).put("createdAt", entry.createdAt).put("textPreview", entry.textPreview).put("codec", entry.codec));
            }
            JSONObject root = new JSONObject().put("version", 1).put("totalBytes", this.index.totalBytes).put("entries", entriesJson);
            File tmp = new File(this.dir, indexFile.getName() + "." + System.nanoTime() + ".tmp");
            JSONObject obj = root;
            String s = obj.toString();
            Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
            StdlibUtils.writeText(tmp, s);
            if (!tmp.renameTo(indexFile)) {
                String s2 = obj.toString();
                Intrinsics.checkNotNullExpressionValue(s2, "toString(...)");
                StdlibUtils.writeText(indexFile, s2);
                tmp.delete();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Placeholders without a file never expire here, and nothing is saved; removeEntry only marks
     * the index dirty.
     */
    public final void evictExpired() {
        long now = System.currentTimeMillis();
        Map entries = index.entries;
        // Stale keys are gathered first and removed in a second pass, because changing the map
        // while iterating it would throw ConcurrentModificationException.
        Map stale = new LinkedHashMap();
        for (Map.Entry candidate : (Set<Map.Entry>)entries.entrySet()) {
            CacheEntry entry = (CacheEntry)candidate.getValue();
            // 30 days without access
            if (!StringUtils.isBlank(entry.fileName) && now - entry.lastAccessAt > 2592000000L) {
                stale.put(candidate.getKey(), candidate.getValue());
            }
        }
        for (String staleKey : (List<String>)CollectionUtils.toList(stale.keySet())) {
            this.removeEntry(staleKey);

            StringHelpers.take(12, staleKey);
        }
    }

    /**
     * An unknown key is ignored. A placeholder is removed without changing the total, while an
     * entry with a file has that file deleted and its size taken off the total, clamped at 0. Any
     * actual removal marks the index dirty.
     */
    public final void removeEntry(String key) {
        CacheEntry entry = (CacheEntry)this.index.entries.remove(key);
        if ((entry == null)) {
            return;
        }
        if (!StringUtils.isBlank(entry.fileName)) {
            new File(this.dir, entry.fileName).delete();
            this.index.totalBytes = Math.max(0L, this.index.totalBytes - entry.size);
        }
        dirty = true;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
