/*
 * Loads a mini-game's HTML, either from bundled assets or from a remote package checked against
 * the resource's url, sha256 and size_bytes fields. Downloads are cached under filesDir, named by
 * digest, and reused only when both length and SHA-256 match; otherwise the package is fetched and
 * stored. The download callback is bridged into a suspend call, and cancelling the coroutine
 * cancels the HTTP call.
 */
package app.pelsaren

import android.content.Context
import java.io.BufferedReader
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

object MiniGameLoader2 {
    /**
     * With redirects off, the fetched address stays the one isAllowedUrl approved, and each call
     * is limited to 30 seconds.
     */
    private val client = HttpClient(HttpClientBuilder().apply {
        followRedirects = false
        followSslRedirects = false
        callTimeout(30, TimeUnit.SECONDS)
    })

    /**
     * Accepts only https on port 443 to that one host, with empty user info and a path under
     * /mini-games/; any parse error gives false.
     */
    private fun isAllowedUrl(url: String): Boolean {
        return try {
            val parsed = RequestBuilder2().url(url).build().url
            parsed.scheme == "https" &&
                parsed.host == "pack.minigames.example" &&
                parsed.port == 443 &&
                parsed.username.isEmpty() &&
                parsed.password.isEmpty() &&
                parsed.encodedPath.startsWith("/mini-games/")
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic fun matchesDigest(expectedSha: String, data: ByteArray, sizeBytes: Long): Boolean {
        // A length mismatch returns false before any hashing.
        if (data.size.toLong() != sizeBytes) {
            return false
        }
        // Lowercase hex, same form as the "sha256" field of the resource.
        val actualSha = MessageDigest.getInstance("SHA-256").digest(data)
            .joinToString("") { "%02x".format(it) }
        return actualSha == expectedSha
    }

    /**
     * require throws IllegalArgumentException for a disallowed url, a sha256 that is not 64
     * lowercase hex chars, or size_bytes outside 1..8,000,000; a missing key throws JSONException
     * from getString or getLong.
     */
    fun validateResource(resource: JSONObject) {
        val url = resource.getString("url")
        require(isAllowedUrl(url))
        val sha = resource.getString("sha256")
        require(Pattern.compile("[a-f0-9]{64}").matcher(sha).matches())
        val sizeBytes = resource.getLong("size_bytes")
        require(sizeBytes in 1..8_000_000)
    }

    suspend fun loadHtml(context: Context, game: MiniGameCard): String {
        val resource = game.resource
        // Bundled games skip validation and read the asset at id/packageVersion/index.html.
        if (resource.getString("mode") == "bundled") {
            return context.assets.open("${game.id}/${game.packageVersion}/index.html")
                .bufferedReader().use(BufferedReader::readText)
        }

        validateResource(resource)
        val sha = resource.getString("sha256")
        val size = resource.getLong("size_bytes")
        val cacheDir = context.filesDir.resolve("mini-game-packages")
        cacheDir.mkdirs()
        val cacheFile = cacheDir.resolve("$sha.html")
        // A cached file of the right length is still rehashed; a digest mismatch leaves cached
        // null, so the package is downloaded again and the file overwritten.
        val cached = if (cacheFile.isFile && cacheFile.length() == size) {
            cacheFile.readBytes().takeIf { matchesDigest(sha, it, size) }
        } else null
        if (cached != null) {
            return cached.toString(Charsets.UTF_8)
        }
        val request = RequestBuilder2().url(resource.getString("url")).build()
        val call = client.newCall(request)
        // GameResourceDownloader gets the continuation along with size and sha, and resumes it
        // with the body bytes.
        val body = suspendCancellableCoroutine<ByteArray> { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(GameResourceDownloader(continuation, size, sha))
        }
        // The body is written as received, without rehashing here.
        cacheFile.writeBytes(body)
        return body.toString(Charsets.UTF_8)
    }
}
