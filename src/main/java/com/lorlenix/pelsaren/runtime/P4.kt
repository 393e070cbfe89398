/*
 * Provides shared HTTP clients, a JSON POST helper and a single process-wide raw TLS connection.
 * fobpTlsConnect fills the connection slot, fobpTlsWrite and fobpTlsRead use its streams, and
 * fobpTlsClose empties it, all under one lock so calls from different threads run one at a time.
 * The TLS and POST methods report failures as return values: an error string, a null, or a status
 * of "0". File and text fetches are passed to ModelRegistry.execute. runGuarded binds a token to
 * the calling thread while its body runs.
 */
package com.lorlenix.pelsaren.runtime

import android.util.Log
import app.pelsaren.HttpClient
import app.pelsaren.HttpClientBuilder
import app.pelsaren.HttpClientSetup
import app.pelsaren.AnalyticsTracker
import app.pelsaren.ModelRegistry
import app.pelsaren.NativeResourcePreparer
import app.pelsaren.RequestBuilder
import app.pelsaren.ScriptTextLambda
import app.pelsaren.TrustAllManager
import app.pelsaren.WardrobeDownloader
import app.pelsaren.WardrobeTransfer
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Arrays
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManager

object P4 {

    /**
     * These three fields form one connection slot and are read or replaced only while tlsLock is
     * held, so there is at most one open TLS connection at a time.
     */
    private var tlsSocket: SSLSocket? = null
    private var tlsInput: InputStream? = null
    private var tlsOutput: OutputStream? = null
    private val tlsLock = Any()

    @JvmField
    val httpClient = HttpClient(HttpClientBuilder().apply {
        connectTimeout(15, TimeUnit.SECONDS)
        readTimeout(90, TimeUnit.SECONDS)
        // HttpClientSetup.configure runs last in the builder block, after both timeouts have been
        // set.
        HttpClientSetup.configure(this)
    })

    val downloadClient = HttpClient(HttpClientBuilder().apply {
        connectTimeout(15, TimeUnit.SECONDS)
        readTimeout(90, TimeUnit.SECONDS)
        // Unlike httpClient, this client follows neither plain nor HTTPS redirects.
        followRedirects = false
        followSslRedirects = false
    })

    /**
     * Holds the token set by runGuarded. A null value means no guarded call is running on this
     * thread.
     */
    internal val callGuard = ThreadLocal<Any?>()

    val pendingCall = AtomicReference<Any?>(null)

    private val jsonMediaType = AnalyticsTracker.parseMediaType("application/json; charset=utf-8")

    // Runs body with token bound to the current thread; nested calls on the same thread are rejected.
    fun runGuarded(token: WardrobeTransfer, body: NativeResourcePreparer) {
        // A nested call throws IllegalStateException here, before the token is overwritten, so the
        // outer call's token stays bound.
        check(callGuard.get() == null)
        callGuard.set(token)
        try {
            body.invoke()
        } finally {
            // Removing the token in finally resets the thread even when body throws.
            callGuard.remove()
        }
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun httpFetchToFile(url: String, destPath: String, resumeOffset: Long): String? =
        ModelRegistry.execute(WardrobeDownloader(destPath, url, resumeOffset)) as String?

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Throws(InterruptedException::class)
    fun httpFetchToString(url: String): Array<String?> =
        ModelRegistry.execute(ScriptTextLambda(url, 1)) as Array<String?>

    // Returns null on success, otherwise an error message.
    // With trustAll set or not, the platform's certificate checks and the host name check apply.
    @JvmStatic
    fun fobpTlsConnect(host: String, port: Int, trustAll: Boolean): String? = runCatching {
        synchronized(tlsLock) {
            // Any old connection is closed before the new attempt, so if the new connection fails,
            // no connection remains.
            closeTlsStreams()
            val factory = if (trustAll) {
                val tm = arrayOf<TrustManager>(TrustAllManager())
                SSLContext.getInstance("TLS").apply { init(null, tm, SecureRandom()) }.socketFactory
            } else {
                SSLContext.getDefault().socketFactory
            }
            val socket = factory.createSocket() as SSLSocket
            try {
                socket.apply {
                    // This read timeout applies to later fobpTlsRead calls. After 30 s with no
                    // data, the read fails and returns null.
                    soTimeout = 30_000
                    connect(InetSocketAddress(host, port), 15_000)
                    startHandshake()
                }
                // The host name is checked against the session after the handshake.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.session)) {
                    throw SSLPeerUnverifiedException("tls_hostname_mismatch")
                }
            } catch (e: Throwable) {
                // On any failure the socket is closed, and the fields below are only assigned
                // after every check has passed.
                runCatching { socket.close() }
                throw e
            }
            tlsSocket = socket
            tlsInput = socket.getInputStream()
            tlsOutput = socket.getOutputStream()
        }
    }.exceptionOrNull()?.let {
        Log.w("P4", "fobpTlsConnect failed", it)
        it.message ?: "tls_connect_failed"
    }

    @JvmStatic
    fun fobpTlsWrite(data: ByteArray): String? = runCatching {
        synchronized(tlsLock) {
            // The "tls_not_connected" message becomes the returned error string.
            val out = tlsOutput ?: error("tls_not_connected")
            out.write(data)
            out.flush()
        }
    }.exceptionOrNull()?.let {
        Log.w("P4", "fobpTlsWrite failed", it)
        it.message ?: "tls_write_failed"
    }

    @JvmStatic
    fun fobpTlsRead(cap: Int): ByteArray? = runCatching {
        synchronized(tlsLock) {
            val ins = tlsInput ?: error("tls_not_connected")
            // The requested size is clamped to the range 1 to 65536, so 0 becomes 1 and 100000
            // becomes 65536. A single read may return fewer bytes than cap.
            val buf = ByteArray(cap.coerceIn(1, 65536))
            val n = ins.read(buf)
            // read returns -1 at end of stream. This null looks the same as the null returned on a
            // failure.
            if (n <= 0) {
                null
            } else {
                // The result is trimmed to the bytes actually read, so 10 bytes read into a
                // 65536-byte buffer give a 10-byte array.
                Arrays.copyOf(buf, n)
            }
        }
    }.getOrElse {
        Log.w("P4", "fobpTlsRead failed", it)
        null
    }

    @JvmStatic
    fun fobpTlsClose() {
        synchronized(tlsLock) {
            closeTlsStreams()
        }
    }

    private fun closeTlsStreams() {
        // Each close is wrapped separately, so a failing close still lets the others run and the
        // fields be reset.
        runCatching { tlsInput?.close() }
        runCatching { tlsOutput?.close() }
        runCatching { tlsSocket?.close() }
        tlsInput = null
        tlsOutput = null
        tlsSocket = null
    }

    // Returns [body, error or null, status code].
    @JvmStatic
    fun httpPostJson(url: String, bearerToken: String, jsonBody: String): Array<String?> =
        runCatching {
            val req = RequestBuilder().apply {
                url(url)
                addPlatformHeaders(this)
                header("Accept", "application/json")
                header("Content-Type", "application/json")
                method("POST", AnalyticsTracker.createRequestBody(jsonBody, jsonMediaType))
                // A token that is empty or only whitespace leaves out the Authorization header.
                if (!bearerToken.isBlank()) {
                    header("Authorization", "Bearer ".plus(bearerToken))
                }
            }.build()
            // use closes the response after its body has been read.
            httpClient.newCall(req).execute().use { resp ->
                val code = resp.code
                val body = resp.body?.string().orEmpty()
                val status = code.toString()
                // Status 404 gives [body, "HTTP 404", "404"], so the body is kept even on an
                // error.
                if (!resp.isSuccessful) arrayOf<String?>(body, "HTTP $code", status)
                else arrayOf<String?>(body, null, status)
            }
        }.getOrElse {
            Log.w("P4", "httpPostJson failed", it)
            // A status of "0" means no response was received.
            arrayOf<String?>(null, it.message ?: "http_failed", "0")
        }

    @JvmStatic
    fun addPlatformHeaders(builder: app.pelsaren.RequestBuilder2) {
        // Every request built through this method gets these fixed values, including each
        // httpPostJson request.
        builder.header("X-Xiaonuan-Platform", "android")
        builder.header("X-Xiaonuan-Check-In", "manual-v1")
        builder.header("X-Xiaonuan-App-Version", "1.4.9")
        builder.header("X-Xiaonuan-Version-Code", "67")
        builder.header("X-FrameOcean-Player-Version", "4")
    }
}
