/*
 * Keeps the on-disk store of playback packs and per-capability asset folders under the core root,
 * along with the record files that say which folders are installed. installed.properties maps a
 * pack id to a pack folder path in java.util.Properties form. installed-assets.properties maps
 * "packId:capability" to an asset folder in a plain key=value form. A folder's version is read
 * from its "-v<n>" suffix. reconcile rewrites both records against a catalog, moving or deleting
 * folders, while isInstalled and resolveActiveDirs only read them. Recorded paths are relative to
 * the store root.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.runtime.OfflineCoreInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class PackStore {
    /**
     * Same pattern as versionPattern, used here for asset folder paths: "-v" and digits at the
     * end, with an optional trailing slash or backslash, and the digits in group 1. For example,
     * "assets/voice-v12/" gives 12.
     */
    public static final kotlin.text.Regex versionPatternFallback;
    /**
     * Applied to installed.properties values: "packs/social-v4" yields 4, and a value without the
     * suffix gives no match.
     */
    public static final kotlin.text.Regex versionPattern = new kotlin.text.Regex("-v(\\d+)(?:[/\\\\]?)$");
    /**
     * The application context, kept instead of the context passed in.
     */
    public final Context context;
    public final File activeFile;
    /**
     * Store root; every path in the record files is resolved against it.
     */
    public final File cacheDir;
    public final File catalogCacheFile;
    /**
     * Maps "packId:capability" to an asset folder; the code here reads it only through
     * readPropertyMap and writes it only through writePropertyMap.
     */
    public final File installedAssetsFile;
    /**
     * Maps a pack id to its pack folder path; the version comes from that path's suffix, not from
     * a separate entry.
     */
    public final File installedFile;
    public final File metaFile;
    public final File packsDir;

    static {
        versionPatternFallback = new kotlin.text.Regex("-v(\\d+)(?:[/\\\\]?)$");
    }

    /**
     * Creates the root and its downloads, packs and assets folders on every construction; mkdirs
     * leaves existing folders as they are.
     */
    public PackStore(Context context) {
        StringExt.trim("").toString().length();
        Context appContext = context.getApplicationContext();
        CoreUtils.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        this.context = appContext;
        File coreRoot = OfflineCoreInstaller.getCoreRoot(appContext);
        coreRoot.mkdirs();
        this.cacheDir = coreRoot;
        new File(coreRoot, "downloads").mkdirs();
        File file = new File(coreRoot, "packs");
        file.mkdirs();
        this.packsDir = file;
        new File(coreRoot, "assets").mkdirs();
        this.activeFile = new File(coreRoot, "active.properties");
        this.installedFile = new File(coreRoot, "installed.properties");
        this.installedAssetsFile = new File(coreRoot, "installed-assets.properties");
        this.metaFile = new File(coreRoot, "meta.properties");
        this.catalogCacheFile = new File(coreRoot, "catalog-cache.json");
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(90L, unit);
        HttpClientSetup.configure(builder);
        builder.build();
    }

    /**
     * Returns true only if packs/<id>-v<recorded version> has a manifest and installed.properties
     * records a version at least as high as the descriptor's. A missing record counts as 0. For
     * example, a descriptor at version 3 whose recorded path ends in "-v4" is installed.
     */
    public final boolean isInstalled(PlaybackPackDescriptor descriptor) {
        CoreUtils.checkNotNullParameter(descriptor, "descriptor");
        // readInstalledVersions reloads installed.properties on each call, so this reflects the
        // file as it stands now.
        Integer installed = (Integer) readInstalledVersions().get(descriptor.id);
        int installedVersion = installed != null ? installed.intValue() : 0;
        File packDir = new File(packsDir, descriptor.id + "-v" + installedVersion);
        if (hasManifest(packDir)) {
            // With no record, the folder checked is packs/<id>-v0, which passes only for a
            // descriptor version of 0 or less.
            if (installedVersion >= descriptor.version) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings both record files in line with a catalog in two passes. First it moves each asset of
     * a pack named in migratesAssetsFrom to the pack that migrates it. Then it drops every pack,
     * and that pack's assets, listed in replacesPackIds by an installed catalog pack. It is
     * synchronized so two calls can't interleave their rewrites, and any I/O error is rethrown
     * unchecked.
     */
    public final synchronized void reconcile(CatalogSnapshot catalog) {
        try {
            LinkedHashMap<String, String> assets = readPropertyMap(this.installedAssetsFile);
            boolean assetsChanged = false;
            for (PlaybackPackDescriptor pack : (List<PlaybackPackDescriptor>) catalog.packs) {
                for (String oldPackId : (Iterable<String>) pack.migratesAssetsFrom) {
                    String oldPrefix = oldPackId + ":";
                    // Keys are gathered into a list first because the loop below removes and adds
                    // map entries, which would break iteration over keySet.
                    List<String> matchingKeys = new ArrayList<>();
                    for (String key : assets.keySet()) {
                        if (StringExt.startsWith(key, oldPrefix, false)) {
                            matchingKeys.add(key);
                        }
                    }
                    List<String> keys = (List<String>) ListExt.toList(matchingKeys);
                    for (String cacheKey : keys) {
                        String capability = StringExt.removePrefix(oldPrefix, cacheKey);
                        // Keys for capabilities the new pack doesn't declare stay under the old
                        // pack id.
                        if (pack.capabilities.contains(capability)) {
                            String relativePath = assets.get(cacheKey);
                            if (relativePath != null) {
                                File oldDir = new File(cacheDir, relativePath);
                                // The version kept is the old folder's suffix, or the pack's
                                // version when there is no suffix. For example, pack "b" taking
                                // capability "voice" from "assets/a-voice-v7" gets
                                // "assets/b-voice-v7".
                                kotlin.text.MatchResult match = versionPatternFallback.find(relativePath, 0);
                                String text;
                                Integer parsed;
                                int version;
                                if (match != null && (text = (String) ListExt.getOrNull(1, match.getGroupValues())) != null
                                        && (parsed = kotlin.text.StringsKt.toIntOrNull(text)) != null) {
                                    version = parsed;
                                } else {
                                    version = pack.version;
                                }
                                String targetRelativePath = "assets/" + pack.id + "-" + capability + "-v" + version;
                                File newDir = new File(cacheDir, targetRelativePath);
                                // A folder is moved only when the old one exists and differs from
                                // the target. If the target already exists, the old folder is
                                // deleted rather than merged. A failed rename throws before the
                                // record file is written, so no record change from this call is
                                // saved.
                                if (oldDir.isDirectory() && !CoreUtils.areEqual(oldDir, newDir)) {
                                    File parentFile = newDir.getParentFile();
                                    if (parentFile != null) {
                                        parentFile.mkdirs();
                                    }
                                    if (newDir.exists()) {
                                        kotlin.io.FilesKt.deleteRecursively(oldDir);
                                    } else if (!oldDir.renameTo(newDir)) {
                                        throw new IllegalStateException(("failed to migrate asset " + cacheKey + " to " + pack.id + ":" + capability).toString());
                                    }
                                }
                                // The entry is rekeyed even when no folder moved, for example when
                                // the old folder is already gone.
                                assets.remove(cacheKey);
                                assets.put(pack.id + ":" + capability, targetRelativePath);
                                assetsChanged = true;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
            if (assetsChanged) {
                // Written once, after all migrations, and only if at least one entry changed.
                writePropertyMap(this.installedAssetsFile, assets);
            }
            Properties p = new Properties();
            if (this.installedFile.isFile()) {
                FileInputStream fis = new FileInputStream(this.installedFile);
                Throwable th = null;
                try {
                    p.load(fis);
                } catch (Throwable th2) {
                    th = th2;
                    throw th2;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(fis, th);
                }
            }
            boolean propsChanged = false;
            for (PlaybackPackDescriptor pack2 : (List<PlaybackPackDescriptor>) catalog.packs) {
                // A replacing pack retires the packs it replaces only once isInstalled confirms
                // it, so a half-installed replacement leaves the old packs in place.
                if (isInstalled(pack2)) {
                    for (String id : (List<String>) pack2.replacesPackIds) {
                        String old = p.getProperty(id);
                        if (old != null) {
                            p.remove(id);
                            // The recorded value is a path under the root, so this deletes the
                            // replaced pack's folder.
                            kotlin.io.FilesKt.deleteRecursively(new File(this.cacheDir, old));
                            propsChanged = true;
                        }
                        // Reread from disk for each replaced id, which picks up the migration
                        // pass's write and any write made earlier in this loop.
                        LinkedHashMap<String, String> assets2 = readPropertyMap(this.installedAssetsFile);
                        String prefix = id + ":";
                        List<String> matchingKeys2 = new ArrayList<>();
                        for (String key2 : assets2.keySet()) {
                            if (StringExt.startsWith(key2, prefix, false)) {
                                matchingKeys2.add(key2);
                            }
                        }
                        List<String> keys2 = (List<String>) ListExt.toList(matchingKeys2);
                        // The asset record is rewritten only when the replaced id had asset
                        // entries.
                        if (!keys2.isEmpty()) {
                            for (String cacheKey2 : keys2) {
                                String capPath = assets2.remove(cacheKey2);
                                if (capPath != null) {
                                    kotlin.io.FilesKt.deleteRecursively(new File(this.cacheDir, capPath));
                                }
                            }
                            writePropertyMap(this.installedAssetsFile, assets2);
                            keys2.size();
                        }
                    }
                }
            }
            // installed.properties is written to a temporary file and then renamed into place. The
            // old file is deleted first because File.renameTo may fail when the target exists. A
            // failed rename throws and leaves the temporary file behind.
            if (propsChanged) {
                File tmp = new File(this.cacheDir, "installed.properties.tmp");
                FileOutputStream fos = new FileOutputStream(tmp);
                Throwable th3 = null;
                try {
                    p.store(fos, null);
                } catch (Throwable th4) {
                    th3 = th4;
                    throw th4;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(fos, th3);
                }
                if (this.installedFile.exists()) {
                    this.installedFile.delete();
                }
                if (!tmp.renameTo(this.installedFile)) {
                    throw new IllegalStateException("failed to reconcile installed packs".toString());
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns pack id to version, parsed from each installed.properties value by versionPattern;
     * for example, "social=packs/social-v4" gives social to 4. A missing file gives an empty map.
     * Entries with no "-v<n>" suffix, or with digits too large for an int, are left out.
     */
    public final Map readInstalledVersions() {
        try {
            if (!this.installedFile.isFile()) {
                return kotlin.collections.MapsKt.emptyMap();
            }
            Properties p = new Properties();
            FileInputStream fis = new FileInputStream(this.installedFile);
            Throwable th = null;
            try {
                p.load(fis);
            } catch (Throwable th2) {
                th = th2;
                throw th2;
            } finally {
                kotlin.io.CloseableKt.closeFinally(fis, th);
            }
            Iterable ids = p.stringPropertyNames();
            CoreUtils.checkNotNullExpressionValue(ids, "stringPropertyNames(...)");
            ArrayList pairs = new ArrayList<>();
            for (String id : (Iterable<String>) ids) {
                String value = p.getProperty(id);
                kotlin.Pair pair;
                kotlin.text.MatchResult match;
                String packVersionText;
                Integer packVersion;
                if (value != null && (match = versionPattern.find(value, 0)) != null
                        && (packVersionText = (String) ListExt.getOrNull(1, match.getGroupValues())) != null
                        && (packVersion = kotlin.text.StringsKt.toIntOrNull(packVersionText)) != null) {
                    Integer boxedVersion = packVersion.intValue();
                    pair = new kotlin.Pair(id, boxedVersion);
                } else {
                    pair = null;
                }
                if (pair != null) {
                    pairs.add(pair);
                }
            }
            return kotlin.collections.MapsKt.toMap(pairs);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the folders to load, asset folders first and then pack folders. Pack folders come
     * from installed.properties, sorted by id, when that file exists; otherwise they come from the
     * single "root" entry of active.properties. A folder is kept only if it is a directory with a
     * manifest and its canonical path lies inside the store root.
     */
    public final ArrayList resolveActiveDirs() {
        try {
            boolean hasInstalled = this.installedFile.isFile();
            Object assetDirs = kotlin.collections.CollectionsKt.emptyList();
            File activeRoot = null;
            Object packDirs;
            if (!hasInstalled) {
                if (this.activeFile.isFile()) {
                    Properties p2 = new Properties();
                    FileInputStream fis2 = new FileInputStream(this.activeFile);
                    Throwable th3 = null;
                    try {
                        p2.load(fis2);
                    } catch (Throwable th4) {
                        th3 = th4;
                        throw th4;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(fis2, th3);
                    }
                    String value2 = p2.getProperty("root");
                    if (value2 != null) {
                        // Canonicalizing resolves ".." and links, so a value such as "../x" ends
                        // up outside the root and fails the prefix test.
                        File localCanon2 = new File(this.cacheDir, value2).getCanonicalFile();
                        // The trailing separator stops a sibling such as "<root>-old" from passing
                        // as inside the root.
                        String canon2 = this.cacheDir.getCanonicalPath() + File.separator;
                        // Only directories inside the store root are accepted.
                        if (localCanon2.isDirectory() && hasManifest(localCanon2)) {
                            String path2 = localCanon2.getPath();
                            CoreUtils.checkNotNullExpressionValue(path2, "getPath(...)");
                            if (StringExt.startsWith(path2, canon2, false)) {
                                activeRoot = localCanon2;
                            }
                        }
                    }
                }
                // With no usable active root, the pack list is empty.
                packDirs = activeRoot != null ? kotlin.collections.CollectionsKt.listOf(activeRoot) : assetDirs;
            } else {
                Properties p = new Properties();
                FileInputStream fis = new FileInputStream(this.installedFile);
                Throwable th = null;
                try {
                    p.load(fis);
                } catch (Throwable th2) {
                    th = th2;
                    throw th2;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(fis, th);
                }
                String canon = this.cacheDir.getCanonicalPath() + File.separator;
                Set<String> ids = p.stringPropertyNames();
                CoreUtils.checkNotNullExpressionValue(ids, "stringPropertyNames(...)");
                Iterable sortedIds = (Iterable) ListExt.sorted(ids);
                ArrayList installedDirs = new ArrayList<>();
                for (String id : (Iterable<String>) sortedIds) {
                    // The property is present because the id came from stringPropertyNames.
                    File localCanon = new File(this.cacheDir, p.getProperty(id)).getCanonicalFile();
                    if (localCanon.isDirectory() && hasManifest(localCanon)) {
                        String path = localCanon.getPath();
                        CoreUtils.checkNotNullExpressionValue(path, "getPath(...)");
                        if (!StringExt.startsWith(path, canon, false)) {
                            localCanon = null;
                        }
                    } else {
                        localCanon = null;
                    }
                    if (localCanon != null) {
                        installedDirs.add(localCanon);
                    }
                }
                packDirs = installedDirs;
            }
            // Asset entries of any pack in this set are ignored below; only ids whose recorded
            // path has a parsable version are in it.
            Set activePackIds = readInstalledVersions().keySet();
            if (this.installedAssetsFile.isFile()) {
                LinkedHashMap<String, String> assets = readPropertyMap(this.installedAssetsFile);
                String canon3 = this.cacheDir.getCanonicalPath() + File.separator;
                LinkedHashMap<String, Candidate> best = new LinkedHashMap<>();
                Set entries = assets.entrySet();
                CoreUtils.checkNotNullExpressionValue(entries, "<get-entries>(...)");
                // Entries are visited in IndexedComparator(9) order; when priority and version are
                // equal, the entry visited first is kept.
                for (Map.Entry entry : (List<Map.Entry>) ListExt.sortedWith(entries, new IndexedComparator(9))) {
                    CoreUtils.checkNotNull(entry);
                    String key = (String) entry.getKey();
                    String value2 = (String) entry.getValue();
                    CoreUtils.checkNotNull(key);
                    String packId = StringExt.substringBefore(key, ':', "");
                    String capability = StringExt.substringAfter(key, ':', "");
                    // Keys missing either the pack id or the capability are skipped.
                    if (packId.length() == 0 || capability.length() == 0 || activePackIds.contains(packId)) {
                        continue;
                    }
                    File candidateDir = new File(this.cacheDir, value2).getCanonicalFile();
                    if (candidateDir.isDirectory() && hasManifest(candidateDir)) {
                        String path3 = candidateDir.getPath();
                        CoreUtils.checkNotNullExpressionValue(path3, "getPath(...)");
                        if (StringExt.startsWith(path3, canon3, false)) {
                            CoreUtils.checkNotNull(value2);
                            kotlin.text.MatchResult match = versionPatternFallback.find(value2, 0);
                            String text;
                            Integer parsed;
                            int candidateVersion;
                            if (match != null && (text = (String) ListExt.getOrNull(1, match.getGroupValues())) != null
                                    && (parsed = kotlin.text.StringsKt.toIntOrNull(text)) != null) {
                                candidateVersion = parsed;
                            } else {
                                // A folder without a version suffix counts as version 0.
                                candidateVersion = 0;
                            }
                            Candidate candidate = new Candidate(capability, packId, candidateVersion, candidateDir);
                            Candidate existing = best.get(capability);
                            if (existing != null) {
                                // For one capability, a "social" folder at v1 (priority 30) beats
                                // an "ambient-daily" folder at v5 (priority 10), while between two
                                // packs of equal priority v3 beats v2.
                                int priority = priorityOf(packId);
                                int existingPriority = priorityOf(existing.packId);
                                // Higher pack priority wins; on a tie, the higher version wins.
                                if (priority != existingPriority ? priority <= existingPriority : candidateVersion <= existing.version) {
                                    continue;
                                }
                            }
                            best.put(capability, candidate);
                        }
                    }
                }
                Collection<Candidate> values = best.values();
                CoreUtils.checkNotNullExpressionValue(values, "<get-values>(...)");
                // best is a LinkedHashMap, so folders come out in the order each capability was
                // first seen.
                ArrayList bestDirs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(values, 10));
                assetDirs = bestDirs;
                for (Candidate item : values) {
                    bestDirs.add(item.file);
                }
            }
            // With no asset record, the asset part stays empty and only pack folders are returned.
            return (ArrayList) ListExt.plus((Collection) assetDirs, (Iterable) packDirs);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the plain key=value record. A missing file gives an empty map, and a repeated key
     * keeps its last value.
     */
    public static LinkedHashMap<String, String> readPropertyMap(File file) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        if (!file.isFile()) {
            return result;
        }
        // key=value lines as writePropertyMap writes them; the "#" header and blank lines are skipped.
        for (String line : kotlin.io.FilesKt.readLines(file, kotlin.text.Charsets.UTF_8)) {
            // Splits at the first "=", so a value may hold "=" but a key can't; "a:b=x=y" gives
            // key "a:b" and value "x=y". The eq > 0 test drops lines with an empty key.
            int eq = line.indexOf('=');
            if (!line.startsWith("#") && eq > 0) {
                result.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return result;
    }

    /**
     * Writes the map as sorted key=value lines after a header line, with no escaping. For
     * readPropertyMap to read it back, keys and values must hold no line breaks and keys must hold
     * no "=". The text goes to a .tmp file first, the target is deleted before the rename, and a
     * failed rename throws.
     */
    public static void writePropertyMap(File file, LinkedHashMap<String, String> data) {
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        StringBuilder sb = new StringBuilder("#frame_ocean\n");
        for (Map.Entry pair : (List<Map.Entry>) ListExt.sortedWith(data.entrySet(), new IndexedComparator(10))) {
            String key = (String) pair.getKey();
            String value = (String) pair.getValue();
            sb.append(key).append('=').append(value).append('\n');
        }
        String sb2 = sb.toString();
        CoreUtils.checkNotNullExpressionValue(sb2, "toString(...)");
        kotlin.io.FilesKt.writeText(tmp, sb2, kotlin.text.Charsets.UTF_8);
        if (file.exists()) {
            file.delete();
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException(("failed to write " + file.getName()).toString());
        }
    }

    /**
     * Rank of a pack id when two asset folders offer the same capability; the higher rank wins,
     * and any id not listed ranks 0.
     */
    public static int priorityOf(String str) {
        switch (str) {
            case "social":
                return 30;
            case "ambient-wave4-p0":
                return 20;
            case "ambient-a14b":
                return 40;
            case "ambient-daily":
            case "ambient-micro":
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Either manifest file name marks a folder as usable.
     */
    public static boolean hasManifest(File dir) {
        return new File(dir, "manifest.json.foce").isFile() || new File(dir, "manifest.json").isFile();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
