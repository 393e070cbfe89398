package app.pelsaren

import android.content.Context
import android.util.Base64
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment

/**
 * The music track the page asked for (fragment.currentMusicSource, a key of the manifest's
 * "tracks") as a data: URL, the only media the page may play. The file is cached under
 * files/mini-game-music by its SHA-256 and checked against the manifest's size and digest; null
 * when the track is unknown or can't be had.
 */
fun fetchMusicSource(context: Context, fragment: MiniGameFragment): String? {
    val key = fragment.currentMusicSource ?: return null
    val track = MiniGameMusic.loadManifest(context).optJSONObject("tracks")?.optJSONObject(key) ?: return null
    val sha = track.optString("sha256")
    val size = track.optLong("size_bytes")
    val url = track.optString("url")
    if (sha.isEmpty() || url.isEmpty() || size <= 0) return null
    val dir = context.filesDir.resolve("mini-game-music")
    dir.mkdirs()
    val file = dir.resolve(sha)
    var data: ByteArray? = if (file.isFile) file.readBytes() else null
    if (data == null || !MiniGameMusic.verifySha256(sha, data, size)) {
        data = try {
            MiniGameMusic.client.b(t42().g(url).b()).f().use { response ->
                if (response.l()) response.g?.bytes() else null
            }
        } catch (e: Exception) {
            null
        } ?: return null
        if (!MiniGameMusic.verifySha256(sha, data, size)) return null
        file.writeBytes(data)
    }
    val type = track.optString("mime_type").ifEmpty { "audio/mpeg" }
    return "data:" + type + ";base64," + Base64.encodeToString(data, Base64.NO_WRAP)
}
