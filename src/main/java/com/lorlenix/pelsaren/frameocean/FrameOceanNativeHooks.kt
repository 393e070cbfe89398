/*
 * Exposes static entry points that native code can call, bridging to a pack store, an OkHttp
 * client and one shared TLS socket. Results cross the boundary as nullable strings or string
 * arrays. Null means success and a string carries the exception message, because each public hook
 * catches its own failures with runCatching. The pack, asset, catalog and graph-version hooks
 * build a FrameOceanStore from the context saved by bind, so bind must run first or those hooks
 * report failure. The TLS hooks share socket and stream fields guarded by one lock; connect must
 * succeed before read and write, and connect or close resets those fields.
 */
package com.lorlenix.pelsaren.frameocean

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLContext

/**
 * Static hooks called from native code: installed-pack store, HTTP and a single TLS tunnel.
 *
 * bind(context) is required for the pack/asset/catalog hooks and pack/asset extract.
 */
@Keep
object FrameOceanNativeHooks {

    private const val TAG = "FrameOceanNativeHooks"

    private val JSON_MEDIA = "application/json; charset=utf-8".toMediaType()

    /**
     * Holds the application context rather than the caller's, so a bound Activity is not kept
     * alive. AtomicReference lets bind and store() run on different threads without extra locking.
     */
    private val appContext = AtomicReference<Context?>(null)

    /**
     * Shared by all three HTTP hooks. The 90-second read timeout applies to each socket read, so a
     * long download survives as long as data keeps arriving.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .build()

    /** 单连接 TLS 隧道 */
    private val fobpTlsLock = Any()
    /**
     * These three are set together only after a fully successful connect and cleared together by
     * fobpTlsCloseLocked. Read and write check only their stream field, under fobpTlsLock.
     */
    private var fobpTlsSocket: javax.net.ssl.SSLSocket? = null
    private var fobpTlsIn: java.io.InputStream? = null
    private var fobpTlsOut: java.io.OutputStream? = null

    /**
     * Adds the fixed platform and version headers to every GET and POST sent here. It mutates and
     * returns the same builder so calls can chain.
     */
    private fun withAppVersion(builder: Request.Builder): Request.Builder {
        builder.addHeader("X-Xiaonuan-Platform", "android")
        builder.addHeader("X-Xiaonuan-App-Version", "1.2.3")
        builder.addHeader("X-Xiaonuan-Version-Code", "32")
        return builder
    }

    @JvmStatic
    fun bind(context: Context) {
        // A later bind replaces an earlier one, and store() reads whatever is current at each
        // call.
        appContext.set(context.applicationContext)
    }

    @JvmStatic
    fun fobpTlsClose() {
        synchronized(fobpTlsLock) {
            fobpTlsCloseLocked()
        }
    }

    @JvmStatic
    fun fobpTlsConnect(host: String, port: Int, insecureTrust: Boolean): String? =
        runCatching {
            synchronized(fobpTlsLock) {
                // Any previous tunnel is torn down first, so at most one socket is open; a failed
                // connect therefore leaves none.
                fobpTlsCloseLocked()
                val socketFactory = if (insecureTrust) {
                    val sslContext = SSLContext.getInstance("TLS")
                    // Null trust managers: the platform's default certificate checks still apply.
                    sslContext.init(null, null, SecureRandom())
                    sslContext.socketFactory
                } else {
                    SSLContext.getDefault().socketFactory
                }
                // The socket is created unconnected so the 15-second connect timeout can be passed
                // below.
                val socket = socketFactory.createSocket() as javax.net.ssl.SSLSocket
                try {
                    // With a 30-second read timeout, a blocked fobpTlsRead throws
                    // SocketTimeoutException instead of waiting indefinitely, and fobpTlsRead
                    // turns that into null.
                    socket.soTimeout = 30_000
                    socket.connect(InetSocketAddress(host, port), 15_000)
                    socket.startHandshake()
                    // A plain SSLSocket handshake does not check the host name, so the default
                    // HTTPS verifier is applied to the session here.
                    if (!javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.session)) {
                        error("tls_hostname_mismatch")
                    }
                } catch (e: Throwable) {
                    // The half-open socket is closed before rethrowing so it is not leaked; the
                    // fields still hold null from the earlier close.
                    socket.runCatching { close() }
                    throw e
                }
                fobpTlsSocket = socket
                fobpTlsIn = socket.inputStream
                fobpTlsOut = socket.outputStream
            }
            // Null signals success; on failure the exception message, or a fixed code, is returned
            // instead.
            null
        }.getOrElse { e ->
            Log.w(TAG, "fobpTlsConnect failed", e)
            e.message ?: "tls_connect_failed"
        }

    /**
     * The caller must hold fobpTlsLock. Each close is wrapped separately so one failure does not
     * skip the rest, and the fields are nulled even if a close threw.
     */
    private fun fobpTlsCloseLocked() {
        fobpTlsIn?.runCatching { close() }
        fobpTlsOut?.runCatching { close() }
        fobpTlsSocket?.runCatching { close() }
        fobpTlsIn = null
        fobpTlsOut = null
        fobpTlsSocket = null
    }

    @JvmStatic
    fun fobpTlsRead(maxLen: Int): ByteArray? =
        runCatching {
            synchronized(fobpTlsLock) {
                val inp = fobpTlsIn ?: error("tls_not_connected")
                // Clamps the request to 1..65536 bytes; for example, maxLen 0 reads up to 1 byte
                // and 100000 reads up to 65536.
                val buf = ByteArray(maxLen.coerceIn(1, 65536))
                val n = inp.read(buf)
                // read returns -1 at end of stream, and that yields null just like any exception;
                // a short read returns a trimmed copy.
                if (n <= 0) null else buf.copyOf(n)
            }
        }.getOrElse { e ->
            Log.w(TAG, "fobpTlsRead failed", e)
            null
        }

    @JvmStatic
    fun fobpTlsWrite(data: ByteArray): String? =
        runCatching {
            synchronized(fobpTlsLock) {
                val out = fobpTlsOut ?: error("tls_not_connected")
                // Writes and flushes under the lock, so a write waits while another thread is
                // blocked inside fobpTlsRead.
                out.write(data)
                out.flush()
            }
            null
        }.getOrElse { e ->
            Log.w(TAG, "fobpTlsWrite failed", e)
            e.message ?: "tls_write_failed"
        }

    @JvmStatic
    fun extractAndActivatePack(archivePath: String, packId: String, version: Int): String? =
        runCatching {
            // Errors, including an unbound context, come back as the exception message; success
            // yields null.
            store().installPack(File(archivePath), packId, version)
        }.exceptionOrNull()?.let { it.message ?: "extract_pack_failed" }

    @JvmStatic
    fun extractAndActivateAsset(
        archivePath: String,
        packId: String,
        capability: String,
        packVersion: Int,
    ): String? =
        runCatching {
            store().installAsset(packVersion, File(archivePath), packId, capability)
        }.exceptionOrNull()?.let { it.message ?: "extract_asset_failed" }

    @JvmStatic
    fun installedPackVersionsFlat(): Array<String> {
        // Any failure, including an unbound context, produces an empty array rather than an error.
        val vers = runCatching { store().installedPackVersions() }.getOrDefault(emptyMap())
        // The map is flattened as alternating id and version strings, so {a=3, b=7} becomes [a, 3,
        // b, 7]; map iteration order decides the pair order.
        val out = ArrayList<String>(vers.size * 2)
        for ((id, v) in vers) {
            out.add(id)
            out.add(v.toString())
        }
        return out.toTypedArray()
    }

    @JvmStatic
    fun isPackReady(packId: String, version: Int): Boolean =
        runCatching {
            // Only packId and version come from the caller, and the other request fields are
            // fixed. Any exception reads as false.
            store().isPackReady(
                PackRequest(
                    packId = packId,
                    version = version,
                    contentHash = "",
                    sizeBytes = 0L,
                    channel = "",
                    isDelta = false,
                    priority = 1,
                    policy = InstallPolicy.ON_DEMAND,
                    entries = emptyList(),
                    targetTriples = emptyList(),
                    deltaFrom = emptyList(),
                    deps = emptyList(),
                ),
            )
        }.getOrDefault(false)

    @JvmStatic
    fun isAssetReady(packId: String, capability: String, packVersion: Int): Boolean =
        runCatching {
            store().isAssetReady(
                AssetRequest(capability, packId, packVersion),
            )
        }.getOrDefault(false)

    /**
     * Unlike the other readiness checks, this one does not go through store().
     */
    @JvmStatic
    fun isCapabilityReady(capability: String): Boolean =
        NativeFrameOceanResources.hasInstalledState(capability)

    /**
     * GET into `<dest>.part`, then rename to dest. Resumes via HTTP Range from [resumeFrom]
     * (or the existing `.part` length when not positive). Returns null on success, else an error message.
     */
    @JvmStatic
    fun httpFetchToFile(url: String, destPath: String, resumeFrom: Long): String? =
        runCatching {
            val dest = File(destPath)
            dest.parentFile?.mkdirs()
            val part = File("$destPath.part")
            var expectedTotal = -1L
            var resume = resumeFrom
            // A non-positive resumeFrom falls back to the .part size; a missing .part has length
            // 0, which means a full download.
            if (resume <= 0L) resume = part.length()
            val req = withAppVersion(Request.Builder().url(url))
            if (resume > 0L) req.addHeader("Range", "bytes=$resume-")
            client.newCall(req.build()).execute().use { resp ->
                if (!resp.isSuccessful) {
                    error("HTTP ${resp.code}")
                }
                // The file is appended to only if the server honoured the Range with 206. A 200
                // reply restarts the .part from byte 0.
                val partialContent = resume > 0L && resp.code == 206
                expectedTotal = resp.body?.contentLength() ?: -1L
                if (expectedTotal > 0L && partialContent) {
                    // A 206 Content-Length covers only the remaining bytes, so the resume offset
                    // is added: resume 1000 plus 500 gives a total of 1500.
                    expectedTotal += resume
                } else if (expectedTotal <= 0L) {
                    expectedTotal = -1L
                }
                val appendStart = if (partialContent) resume else 0L
                var downloaded = appendStart
                val body = resp.body ?: error("empty body")
                var lastProgressPushed = -1L
                BufferedOutputStream(
                    FileOutputStream(part, partialContent),
                    8192,
                ).use { out ->
                    val buf = ByteArray(65536)
                    val inp = body.byteStream()
                    while (true) {
                        val n = inp.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        downloaded += n.toLong()
                        // Progress is pushed on the first chunk, then after every 262144 further
                        // bytes, and when the known total is reached.
                        if (lastProgressPushed < 0L ||
                            downloaded - lastProgressPushed >= 262144L ||
                            (expectedTotal > 0L && downloaded >= expectedTotal)
                        ) {
                            NativeFrameOceanResources.notifyHttpFetchProgress(
                                downloaded,
                                expectedTotal.coerceAtLeast(0L),
                            )
                            lastProgressPushed = downloaded
                        }
                    }
                }
                // In this final report, an unknown total is replaced by the downloaded count so
                // the consumer sees completion.
                if (expectedTotal > 0L || downloaded > 0L) {
                    NativeFrameOceanResources.notifyHttpFetchProgress(
                        downloaded,
                        expectedTotal.takeIf { it > 0L } ?: downloaded,
                    )
                }
            }
            // This is reached only after the body is fully written, and the .part then replaces
            // any existing dest.
            if (dest.exists()) dest.delete()
            if (!part.renameTo(dest)) {
                error("finalize failed")
            }
            null
        }.getOrElse { e ->
            Log.w(TAG, "httpFetchToFile failed", e)
            e.message ?: "http_failed"
        }

    /**
     * Returns [ body, err ]; body is the raw response text.
     */
    @JvmStatic
    fun httpFetchToString(url: String): Array<String?> =
        runCatching {
            val req = withAppVersion(Request.Builder().url(url)).build()
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) error("HTTP ${resp.code}")
                // A missing body becomes an empty string and still counts as success.
                val raw = resp.body?.string() ?: ""
                arrayOf(raw, null)
            }
        }.getOrElse { e ->
            Log.w(TAG, "httpFetchToString failed", e)
            arrayOf(null, e.message ?: "http_failed")
        }

    /**
     * POST JSON；返回 [ body, err, statusCode ]。
     * 非 2xx：err 有值且 statusCode 为 HTTP 码；请求失败时 statusCode 为 "0"。
     */
    @JvmStatic
    fun httpPostJson(url: String, bearerToken: String, jsonBody: String): Array<String?> =
        runCatching {
            val req = withAppVersion(Request.Builder().url(url))
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .method("POST", jsonBody.toRequestBody(JSON_MEDIA))
            if (bearerToken.isNotBlank()) {
                req.addHeader("Authorization", "Bearer $bearerToken")
            }
            client.newCall(req.build()).execute().use { resp ->
                val code = resp.code
                val raw = resp.body?.string() ?: ""
                // Non-2xx responses still return the body, so callers can read the server's error
                // payload.
                if (!resp.isSuccessful) {
                    arrayOf<String?>(raw, "HTTP $code", code.toString())
                } else {
                    arrayOf<String?>(raw, null, code.toString())
                }
            }
        }.getOrElse { e ->
            Log.w(TAG, "httpPostJson failed", e)
            arrayOf(null, e.message ?: "http_failed", "0")
        }

    @JvmStatic
    fun loadCatalogCache(): String? =
        runCatching {
            val f = store().catalogFile
            // Because runCatching is inline, this return leaves loadCatalogCache itself, so a
            // missing file gives null.
            if (!f.isFile) return null
            // Blank content is treated as no cache, and read errors also end as null.
            f.readText().takeIf { it.isNotBlank() }
        }.getOrNull()

    @JvmStatic
    fun saveCatalogCache(json: String): String? =
        runCatching {
            store().saveCatalog(json)
            null
        }.getOrElse { e -> e.message ?: "cache_write_failed" }

    @JvmStatic
    fun savedGraphVersion(): Int = runCatching { store().savedGraphVersion() }.getOrNull() ?: -1

    @JvmStatic
    fun saveGraphVersion(graphVersion: Int): String? =
        runCatching {
            store().saveGraphVersion(graphVersion)
            null
        }.getOrElse { e -> e.message ?: "save_gv_failed" }

    /**
     * A new store is built from the bound context on every call. Throwing when unbound lets each
     * hook's runCatching turn it into that hook's own failure result.
     */
    private fun store(): FrameOceanStore {
        val ctx = appContext.get()
            ?: throw IllegalStateException("FrameOceanNativeHooks unbound")
        return FrameOceanStore(ctx)
    }
}
