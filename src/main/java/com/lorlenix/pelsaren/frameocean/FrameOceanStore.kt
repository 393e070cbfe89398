package com.lorlenix.pelsaren.frameocean

import android.content.Context
import app.pelsaren.PackStore
import java.io.File
import java.util.LinkedHashMap
import java.util.Properties
import java.util.zip.ZipInputStream

/**
 * The installed frame-ocean packs on disk, for the native hooks. Same layout as PackStore: packs
 * under packs/<id>-v<version> (recorded in installed.properties as id=packs/<id>-v<version>),
 * capability assets under assets/<pack>-<capability>-v<version> (installed-assets.properties,
 * key <pack>:<capability>), graphVersion in meta.properties, the catalog in catalog-cache.json.
 */
class FrameOceanStore(context: Context) {
    private val packStore = PackStore(context)
    private val root: File = packStore.cacheDir

    val catalogFile: File get() = packStore.catalogCacheFile

    /** Unzips archive as pack id at version and makes it the installed version of that pack. */
    @Synchronized
    fun installPack(archive: File, packId: String, version: Int) {
        val relative = "packs/$packId-v$version"
        val target = File(root, relative)
        extract(archive, target)
        check(PackStore.hasManifest(target)) { "pack_manifest_missing" }
        val installed = PackStore.readPropertyMap(packStore.installedFile)
        val previous = installed.put(packId, relative)
        PackStore.writePropertyMap(packStore.installedFile, installed)
        if (previous != null && previous != relative) File(root, previous).deleteRecursively()
    }

    /** Unzips archive as the asset of capability in pack packId at packVersion. */
    @Synchronized
    fun installAsset(packVersion: Int, archive: File, packId: String, capability: String) {
        val relative = "assets/$packId-$capability-v$packVersion"
        extract(archive, File(root, relative))
        val assets = PackStore.readPropertyMap(packStore.installedAssetsFile)
        val previous = assets.put("$packId:$capability", relative)
        PackStore.writePropertyMap(packStore.installedAssetsFile, assets)
        if (previous != null && previous != relative) File(root, previous).deleteRecursively()
    }

    @Suppress("UNCHECKED_CAST")
    fun installedPackVersions(): Map<String, Int> = packStore.readInstalledVersions() as Map<String, Int>

    /** True when the pack's directory has a manifest and at least request.version is installed. */
    fun isPackReady(request: PackRequest): Boolean {
        val installed = installedPackVersions()[request.packId] ?: 0
        val dir = File(root, "packs/${request.packId}-v$installed")
        return PackStore.hasManifest(dir) && installed >= request.version
    }

    /** True when the recorded asset directory of the capability is this version and exists. */
    fun isAssetReady(request: AssetRequest): Boolean {
        val relative = "assets/${request.packId}-${request.capability}-v${request.packVersion}"
        val recorded = PackStore.readPropertyMap(packStore.installedAssetsFile)["${request.packId}:${request.capability}"]
        return recorded == relative && File(root, relative).isDirectory
    }

    @Synchronized
    fun saveCatalog(json: String) {
        val tmp = File(root, catalogFile.name + ".tmp")
        tmp.writeText(json)
        if (catalogFile.exists()) catalogFile.delete()
        check(tmp.renameTo(catalogFile)) { "failed to write " + catalogFile.name }
    }

    /** The graph version saved in meta.properties, or null. */
    fun savedGraphVersion(): Int? {
        val meta = packStore.metaFile
        if (!meta.isFile) return null
        val properties = Properties()
        meta.inputStream().use { properties.load(it) }
        return properties.getProperty("graphVersion")?.toIntOrNull()
    }

    @Synchronized
    fun saveGraphVersion(graphVersion: Int) {
        val meta = PackStore.readPropertyMap(packStore.metaFile)
        meta["graphVersion"] = graphVersion.toString()
        PackStore.writePropertyMap(packStore.metaFile, LinkedHashMap(meta))
    }

    /** Unzips archive into a fresh target (through a ".tmp" sibling); entries leaving it are refused. */
    private fun extract(archive: File, target: File) {
        val tmp = File(target.parentFile, target.name + ".tmp")
        tmp.deleteRecursively()
        tmp.mkdirs()
        val base = tmp.canonicalPath + File.separator
        ZipInputStream(archive.inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val out = File(tmp, entry.name)
                check(out.canonicalPath.startsWith(base)) { "bad_entry:" + entry.name }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
            }
        }
        target.deleteRecursively()
        check(tmp.renameTo(target)) { "extract_rename_failed" }
    }
}
