package app.pelsaren

import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Turns the user's avatar into a data: URL for a mini-game page (the page's origin serves only
 * its own assets, so it cannot load a remote image itself). A data: source is passed through;
 * a failed download gives null.
 */
class AvatarFetcher(private val source: String) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        if (source.startsWith("data:")) return source
        return try {
            OkHttpClient().newCall(Request.Builder().url(source).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return null
                val type = body.contentType()?.let { it.type + "/" + it.subtype } ?: "image/png"
                "data:" + type + ";base64," + Base64.encodeToString(body.bytes(), Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            null
        }
    }
}
