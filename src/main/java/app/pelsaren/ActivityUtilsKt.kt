package app.pelsaren

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Grab-bag of shared helpers: the selected character, the cached vitality snapshot, pixel
 * rounding, vector similarity, small parsers, and the coroutine start helpers that hand on to the
 * app's coroutine machinery.
 */
object ActivityUtilsKt {

    // ---- pixel rounding (callers pass dp already multiplied by the density) ----

    @JvmStatic fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic fun round(value: Float): Int = value.roundToInt()

    @JvmStatic fun dpToPx(value: Float): Int = value.roundToInt()

    @JvmStatic fun toPx(value: Float): Int = value.roundToInt()

    @JvmStatic fun V(value: Float): Int = value.roundToInt()

    /** The context of a new coroutine: the scope's context plus the added one (machinery Operator world). */
    @JvmStatic
    fun newCoroutineContext(scopeContext: Operator, added: Operator, isNew: Boolean): Operator = scopeContext.combineWith(added)

    /** A profile for an installed game the catalog doesn't know: its app label as name, the package as id. */
    @JvmStatic
    fun profileOf(context: Context, packageName: String): GameProfile2 {
        val pm = context.packageManager
        val label = runCatching { pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString() }.getOrNull()
        return GameProfile2(packageName, if (label.isNullOrBlank()) packageName else label, setOf(packageName), emptyList(), "")
    }

    // ---- purchase agreement (assets legal/<version>.html) ----

    private fun readPurchaseAsset(version: String?): ByteArray? {
        val context = AppGlobals.context ?: return null
        if (version == null) return null
        return try {
            context.assets.open("legal/$version.html").use { it.readBytes() }
        } catch (e: java.io.IOException) {
            null
        }
    }

    /** The SHA-256 that the commerce catalog records for each agreement version (agreement{version, sha256}). */
    private val agreementDigests = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** Keeps the catalog's record of the agreement version's digest (CommerceApi.fetchProducts). */
    @JvmStatic
    fun recordPurchaseTerms(terms: PurchaseTerms?) {
        if (terms != null) agreementDigests[terms.version] = terms.sha256
    }

    /**
     * The purchase agreement of that version as bundled with the app, with the SHA-256 that the
     * catalog recorded for that version (the legal page checks the file against it); null when the
     * app carries no such file or no digest is recorded for it (the legal page then finishes).
     */
    @JvmStatic
    fun findPurchaseDocument(version: String?): Document? {
        readPurchaseAsset(version) ?: return null
        val expected = agreementDigests[version] ?: return null
        return Document(version!!, expected, null, null, false)
    }

    /** The bundled agreement's HTML title, or the generic "购买协议". */
    @JvmStatic
    fun getPurchaseTitle(version: String?): String {
        val html = readPurchaseAsset(version)?.toString(Charsets.UTF_8) ?: return "购买协议"
        val title = Regex("<title>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).find(html)?.groupValues?.get(1)?.trim()
        return if (title.isNullOrEmpty()) "购买协议" else title
    }

    // ---- characters (character_selection, one entry per account) ----

    private const val DEFAULT_CHARACTER = "xiaonuan"

    /** The preference key of the signed-in account's selection; null when signed out. */
    @JvmStatic
    fun selectionKey(context: Context): String? = PelsaRenCore.userId(context)?.let { "selected_character_$it" }

    private fun selectionPrefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("character_selection", 0)

    /** The selected character if it is still available, else "xiaonuan". */
    @JvmStatic
    fun currentCharacterId(context: Context): String {
        val key = selectionKey(context) ?: "selected_character"
        val id = selectionPrefs(context).getString(key, null)?.trim()
        return if (id.isNullOrEmpty() || CharacterRegistry.getCharacter(id) == null) DEFAULT_CHARACTER else id
    }

    @JvmStatic
    fun setCurrentCharacterId(context: Context, characterId: String) {
        val key = selectionKey(context) ?: "selected_character"
        selectionPrefs(context).edit().putString(key, characterId).apply()
    }

    @JvmStatic fun getCurrentCharacterId(context: Context) = currentCharacterId(context)

    @JvmStatic fun getCharacterId(context: Context) = currentCharacterId(context)

    /** The character used when a request names none: the current selection. */
    @JvmStatic fun defaultCharacterId(context: Context) = currentCharacterId(context)

    @JvmStatic fun getDefaultCharacterId(context: Context) = currentCharacterId(context)

    @JvmStatic fun selectedCompanionId(context: Context) = currentCharacterId(context)

    @JvmStatic fun flavorOf(context: Context) = currentCharacterId(context)

    @JvmStatic fun defaultChannel(context: Context) = currentCharacterId(context)

    /** The character a companion start is for (CompanionStartTask's character argument). */
    @JvmStatic fun deviceSignature(context: Context) = currentCharacterId(context)

    /** The stored selection, or [fallback] when none is stored. */
    @JvmStatic
    fun channelOrDefault(context: Context, fallback: String): String {
        val key = selectionKey(context) ?: "selected_character"
        return selectionPrefs(context).getString(key, null)?.trim()?.takeIf { it.isNotEmpty() } ?: fallback
    }

    /** Display name of the current character. */
    @JvmStatic
    fun currentRoleName(context: Context): String {
        val id = currentCharacterId(context)
        return CharacterRegistry.getCharacter(id)?.name ?: id
    }

    // ---- games and toolbars ----

    /** The catalog game with this id (the catalog is loaded first), or null. */
    @JvmStatic
    fun findGame(context: Context, gameId: String?): GameProfile2? {
        if (gameId.isNullOrBlank()) return null
        GameCatalog.ensureLoaded(context)
        return GameCatalog.findGameById(gameId)
    }

    /**
     * The app's toolbar style on the activity's support action bar: flat (no shadow) and without the
     * default title, since the screens draw their own title views.
     */
    @JvmStatic
    fun applyToolbarStyle(activity: AppCompatActivity, context: Context) {
        val bar = activity.supportActionBar ?: return
        bar.elevation = 0f
        bar.setDisplayShowTitleEnabled(false)
    }

    @JvmStatic fun configure(activity: AppCompatActivity, context: Context) = applyToolbarStyle(activity, context)

    @JvmStatic fun attachHost(activity: AppCompatActivity, context: Context) = applyToolbarStyle(activity, context)

    @JvmStatic fun setupWindow(activity: AppCompatActivity, context: Context) = applyToolbarStyle(activity, context)

    @JvmStatic fun bind(activity: AppCompatActivity, context: Context) = applyToolbarStyle(activity, context)

    @JvmStatic fun applySystemBarStyle(activity: AppCompatActivity, context: Context) = applyToolbarStyle(activity, context)

    /**
     * A game's icon: the installed app's launcher icon for [packageName] when it can be read,
     * else the catalog icon URL (Glide), else none.
     */
    @JvmStatic
    fun loadGameIcon(view: android.widget.ImageView, profile: GameProfile2, packageName: String?) {
        val installed = packageName?.let { runCatching { view.context.packageManager.getApplicationIcon(it) }.getOrNull() }
        if (installed != null) {
            view.setImageDrawable(installed)
            return
        }
        val url = profile.iconUrl
        if (!url.isNullOrBlank()) com.bumptech.glide.Glide.with(view).load(url).into(view) else view.setImageDrawable(null)
    }

    @JvmStatic fun applyWindowStyle(activity: AppCompatActivity, context: Context) = applyToolbarStyle(activity, context)

    /**
     * The agreement version when the app bundles its text (legal/<version>.html, which
     * LegalWebActivity opens), or null when it does not.
     */
    @JvmStatic
    fun parseAgreementUrl(value: String?): String? = value?.takeIf { readPurchaseAsset(it) != null }

    // ---- vitality snapshot (pelsaren_vitality_production, written by VitalityManager) ----

    @JvmStatic
    fun getVitalityPrefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("pelsaren_vitality_production", 0)

    /** The stored vitality snapshot, or null before the first one is saved. */
    @JvmStatic
    fun getCachedSnapshot(context: Context): AccountSnapshot? {
        val prefs = getVitalityPrefs(context)
        if (!prefs.contains("balance")) return null
        val balance = prefs.getInt("balance", 0)
        val exact = prefs.getString("exact_balance", null)?.toDoubleOrNull() ?: balance.toDouble()
        return AccountSnapshot(
            balance,
            prefs.getInt("max_balance", 0),
            prefs.getString("account_type", null) ?: "registered",
            prefs.getInt("lifetime_used", 0),
            0,
            false,
            prefs.getInt("display_max_balance", 0),
            0,
            prefs.getBoolean("first_screen_vision_bonus_claimed", false),
            exact,
            null
        )
    }

    @JvmStatic fun loadAccountSnapshot(context: Context) = getCachedSnapshot(context)

    @JvmStatic fun getAccountInfo(context: Context) = getCachedSnapshot(context)

    @JvmStatic fun loadBalance(context: Context) = getCachedSnapshot(context)

    // ---- session ----

    /** The stored access token (see PelsaRenCore.accessToken). */
    @JvmStatic fun readString(context: Context): String? = PelsaRenCore.accessToken(context)

    // ---- math ----

    /** Cosine similarity of two equal-length vectors; 0 when either is all zeros. */
    @JvmStatic
    fun cosineSimilarity(a: FloatArray, b: FloatArray): Float {
        require(a.size == b.size) { "size mismatch: ${a.size} != ${b.size}" }
        var dot = 0.0
        var na = 0.0
        var nb = 0.0
        for (i in a.indices) {
            dot += a[i] * b[i]
            na += a[i] * a[i]
            nb += b[i] * b[i]
        }
        if (na == 0.0 || nb == 0.0) return 0f
        return (dot / (sqrt(na) * sqrt(nb))).toFloat()
    }

    @JvmStatic fun similarity(a: FloatArray, b: FloatArray) = cosineSimilarity(a, b)

    // ---- text and parsing ----

    @JvmStatic fun isWhitespace(c: Char): Boolean = c.isWhitespace()

    @JvmStatic fun toLongOrNull(text: String): Long? = text.toLongOrNull()

    /** An ISO-8601 instant as epoch millis, or null when the text is missing or not an instant. */
    @JvmStatic
    fun parseMillis(text: String?): Long? =
        text?.takeIf { it.isNotBlank() }?.let { runCatching { java.time.Instant.parse(it.trim()).toEpochMilli() }.getOrNull() }

    /** The radix when it is in 2..36; throws otherwise. */
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX}..${Character.MAX_RADIX}")
        }
        return radix
    }

    // ---- coroutine machinery ----

    @JvmStatic suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    @JvmStatic
    fun createCoroutineUnintercepted(receiver: Any?, completion: Continuation, block: TwoArgFunction): Continuation =
        CoroutineIntrinsics.createCoroutineUnintercepted(receiver, completion, block)

    @JvmStatic
    fun createCoroutine(receiver: Any?, completion: Continuation, block: TwoArgFunction): Continuation =
        CoroutineIntrinsics.createCoroutine(receiver, completion, block)

    @JvmStatic fun intercepted(continuation: Continuation): Continuation = CoroutineIntrinsics.intercepted(continuation)

    @JvmStatic fun intercept(continuation: Continuation): Continuation = CoroutineIntrinsics.intercepted(continuation)

    /** The sequence builder's first step: the block started with the scope as receiver and completion. */
    @JvmStatic
    fun buildIterator(receiver: Any?, completion: Continuation, block: TwoArgFunction): Continuation =
        CoroutineIntrinsics.createCoroutineUnintercepted(receiver, completion, block)

    /**
     * Runs an undelivered-element handler; a failure is returned wrapped (added to [previous]
     * when there is one) instead of thrown.
     */
    @JvmStatic
    fun invokeSafely(handler: SingleArgCallback, element: Any?, previous: AppException?): AppException? {
        try {
            handler.invoke(element)
        } catch (t: Throwable) {
            if (previous != null && previous.cause !== t) {
                previous.addSuppressed(t)
            } else {
                return AppException("Exception in undelivered element handler for $element", t)
            }
        }
        return previous
    }
}
