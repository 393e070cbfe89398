package app.pelsaren

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lorlenix.pelsaren.ui.account.AccountFragment
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Writes the account's data export (GET /api/auth/data-export) to the cache directory for
 * sharing; null when the export fails. Blocking; run on IO. token is the access token.
 */
internal class AccountExportFileTask(private val fragment: AccountFragment, private val token: String) {
    fun invoke(): File? = runCatching {
        val body = AccountFragment.getSession(fragment).exportData(token)
        val dir = File(fragment.requireContext().cacheDir, "exports").apply { mkdirs() }
        File(dir, "pelsaren-data-export.json").apply { writeText(body, Charsets.UTF_8) }
    }.getOrNull()
}

private val avatarClient: OkHttpClient by lazy {
    OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
}

/** Downloads and decodes the avatar at this URL; null on any failure. Blocking; run on IO. */
internal fun String.loadAvatarBitmap(context: Context): Bitmap? = runCatching {
    avatarClient.newCall(Request.Builder().url(this).get().build()).execute().use { response ->
        if (!response.isSuccessful) return@use null
        response.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }
}.getOrNull()

/**
 * Preference files holding the signed-in user's own data, wiped when the account is deleted.
 * names are used as they are; baseNames get the environment suffix ("_production"). Device
 * identity and app-wide settings are kept.
 */
internal object LocalPreferences {
    val names = listOf(
        "pelsaren_chat_ui", "pelsaren_pending_home_action", "support_reply_unread", "companion_session",
        "recent_games", "home_play", "home_outfit_seen", "mini_game_state", "character_discovery",
        "vitality_guest_milestones", "adventure_outbox",
    )
    val baseNames = listOf("pelsaren_auth", "affection_store", "game_config")
}

/** The companion session kept between launches, with its in-memory copy. */
internal object CachedSessionStore {
    @Volatile
    var lastUpdatedAt = 0L
    @Volatile
    private var snapshot: Map<String, *>? = null

    fun preferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("companion_session", 0)

    fun load(context: Context): Map<String, *> =
        snapshot ?: preferences(context).all.also { snapshot = it; lastUpdatedAt = System.currentTimeMillis() }

    fun clearMemory() {
        snapshot = null
    }
}

/** Files the app cached for the signed-in user (exports, downloaded avatars). */
internal object UserCacheStore {
    fun clearAll(context: Context) {
        File(context.cacheDir, "exports").deleteRecursively()
        File(context.cacheDir, "avatars").deleteRecursively()
    }
}
