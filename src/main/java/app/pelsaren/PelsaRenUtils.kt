/*
 * Gathers helpers for wardrobe files, outfit previews, permission checks and dialogs. Two shared
 * objects carry state: WardrobeAuthorizationCache.lock guards the file wipe, and
 * OutfitPreview.jsonCache keeps the scene table after its first read. computeLeaseHash makes the
 * directory name that leaseFrameFile nests under. parseOutfitConfig checks each id through
 * readValidatedId. On bad input, parseVersionInfo returns null while parseOutfitConfig throws.
 */
package app.pelsaren

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorlenix.pelsaren.ui.permissions.ScreenCaptureGuideDialog
import com.lorlenix.pelsaren.ui.permissions.ScreenShareOnboardingDialog
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

object PelsaRenUtils {

    /**
     * Joins baseUrl, environment and userId with '|', so values a, prod and 7 give "a|prod|7",
     * then hashes the UTF-8 bytes with SHA-256 and hex-encodes them. Equal fields yield the same
     * name, so leaseFrameFile finds the same directory again.
     */
    fun computeLeaseHash(lease: ActivationState): String {
        val bytes = buildString {
            append(lease.c.baseUrl)
            append('|')
            append(lease.c.environment)
            append('|')
            append(lease.c.userId)
        }.toByteArray(Charsets.UTF_8)

        return ArrayUtils.toHex(
            MessageDigest.getInstance("SHA-256").digest(bytes),
            SwitchFunction.BYTE_HEX_7
        )
    }

    @JvmStatic
    fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        // Bounds are checked before order, so (4, 7, 5) throws IndexOutOfBoundsException and (3,
        // 2, 5) throws IllegalArgumentException. toIndex may equal size, and an empty range such
        // as (5, 5, 5) passes.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    fun clearCachedWardrobeFiles(context: Context) {
        // The lock keeps this wipe from interleaving with other code that synchronizes on the same
        // object. Delete results are ignored, so a failed removal goes unreported.
        synchronized(WardrobeAuthorizationCache.lock) {
            File(context.cacheDir, "wardrobe-visual-images-v1").deleteRecursively()
            File(context.cacheDir, "call-room-backdrops-v1").deleteRecursively()
            val authRoot = File(context.filesDir, "wardrobe_authorizations")
            if (authRoot.isDirectory) {
                // Bottom-up order removes files before their directories, because a non-empty
                // directory cannot be deleted; the root goes last.
                authRoot.walkBottomUp().forEach { it.delete() }
            }
        }
    }

    fun sha256Hex(text: String): String {
        // CRLF is folded to LF first, so "a\r\nb" and "a\nb" hash alike; a lone carriage return is
        // kept.
        val bytes = MessageDigest.getInstance("SHA-256")
            .digest(text.replace("\r\n", "\n").toByteArray(Charsets.UTF_8))
        return ArrayUtils.toHex(bytes, HexFormatter.BYTE_HEX_EXTRA)
    }

    @JvmStatic
    fun loadOutfitScene(context: Context, id: String): OutfitPreview? {
        // scenes.json is parsed once and kept in OutfitPreview.jsonCache. A missing asset or
        // invalid JSON throws.
        val root = OutfitPreview.jsonCache ?: JSONObject(
            context.assets.open("outfit-scenes/scenes.json").bufferedReader().use { it.readText() }
        ).also { OutfitPreview.jsonCache = it }
        // Prefixes are stripped in this order: "sandbox-xiaonuan-w006-jk" becomes "w006-jk", but
        // "xiaonuan-sandbox-x" only becomes "sandbox-x".
        val sceneId = id.removePrefix("sandbox-").removePrefix("xiaonuan-")
        // Three ids map to upper-case keys, for example "w014-garden" to "W014". Any other id is
        // used as the key directly, and an absent key returns null.
        val scene = root.optJSONObject(
            when (sceneId) {
                "w006-jk" -> "W006"
                "w014-garden" -> "W014"
                "w031-sport" -> "W031"
                else -> sceneId
            }
        ) ?: return null

        // getString throws JSONException when file, label or line is missing, so an incomplete
        // scene fails instead of returning null.
        return OutfitPreview(
            scene.getString("file"),
            scene.getString("label"),
            scene.getString("line")
        )
    }

    /**
     * Returns null when the catalog has no such outfit, when it has no character assets, or when
     * its tier is "basic".
     */
    fun loadCharacterAssets(id: String): CharacterAssets? {
        val product = WardrobeCatalogCache.findOutfit(id) ?: return null
        if (!product.hasCharacterAssets || product.tier == "basic") return null

        val files = product.assetFiles
        // A missing hero, avatar, chat or call entry throws IllegalStateException. assetSizes must
        // hold at least three entries, read as hero width, hero height and avatar version.
        return CharacterAssets(
            heroFile = files["hero"] ?: error("Required value was null."),
            avatarFile = files["avatar"] ?: error("Required value was null."),
            chatFile = files["chat"] ?: error("Required value was null."),
            callFile = files["call"] ?: error("Required value was null."),
            heroWidth = product.assetSizes[0],
            heroHeight = product.assetSizes[1],
            avatarVersion = product.assetSizes[2]
        )
    }

    fun leaseFrameFile(context: Context, lease: ActivationState): File {
        // Only builds the path
        // wardrobe_resources/<hash>/<outfitId>/<releaseId>/<entitlement>/frame_ocean_v4 under
        // filesDir; nothing is created or checked on disk.
        val leaseHash = computeLeaseHash(lease)
        return File(
            context.filesDir,
            "wardrobe_resources/$leaseHash/${lease.d.outfitId}/${lease.d.releaseId}/${lease.d.entitlement}/frame_ocean_v4"
        )
    }

    fun JsonObject.readLong(key: String): Long {
        // toString serializes the element, so a JSON number 42 reads as 42. A JSON string "42"
        // keeps its quotes and 1.5 is not whole, so both throw NumberFormatException.
        return get(key).toString().toLong()
    }

    @JvmStatic
    fun createTryonIntent(
        context: FragmentActivity,
        outfit: String,
        endedCall: Boolean,
        product: WardrobeProduct?,
        unlockState: CheckoutResult?,
        commerceFlow: String?
    ): Intent {
        // The outfit id and ended-call flag are always set. Gift extras are added only when
        // product and unlockState are non-null, the product is giftable, and both isEligible and
        // canPurchase pass; commerce_flow may be stored as null.
        val intent = Intent(context, OutfitTryonPreviewActivity::class.java)
            .putExtra("outfit_preview_id", outfit)
            .putExtra("preview_ended_call", endedCall)

        if (product != null && product.giftable && unlockState != null) {
            if (unlockState.isEligible(product) && unlockState.canPurchase(product)) {
                intent.putExtra("gift_product_id", product.id)
                intent.putExtra("gift_price", product.giftPrice())
                intent.putExtra("commerce_flow", commerceFlow)
            }
        }
        return intent
    }

    fun runOnMainSync() {
        // The catalog is refreshed even when no bindings are active; only the rebind is skipped
        // then.
        OutfitCatalog.refresh()
        if (OutfitViewBindings.active.isEmpty()) return

        // The rebind has to run on the main thread; other threads wait for it
        if (Looper.myLooper() == Looper.getMainLooper()) {
            OutfitViewBinder.rebindAll()
            return
        }

        val task = FutureTask { OutfitViewBinder.rebindAll() }
        // post returns false when the main looper is quitting, and check then throws
        // IllegalStateException.
        check(Handler(Looper.getMainLooper()).post(task))
        // After 5 seconds, get throws TimeoutException but leaves the task queued, so the rebind
        // may still run later. An exception from rebindAll arrives as ExecutionException.
        task.get(5, TimeUnit.SECONDS)
    }

    @JvmStatic
    fun hasOverlayAndUsagePermission(context: Context): Boolean = !isMissingOverlayOrUsagePermission(context)

    fun isMissingOverlayOrUsagePermission(context: Context): Boolean {
        if (!Settings.canDrawOverlays(context)) return true

        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= 29) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        }
        // Only MODE_ALLOWED passes; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all count as
        // missing.
        return mode != AppOpsManager.MODE_ALLOWED
    }

    fun parseVersionInfo(json: JsonObject?, forceEnabled: Boolean): PurchaseTerms? {
        if (json == null) return null
        // A missing field or a value with no string form makes the constructor arguments throw,
        // and runCatching turns that into null. Purchase is enabled by forceEnabled or by
        // purchase_enabled being true; an absent key counts as false.
        return runCatching {
            PurchaseTerms(
                json.get("version").asString,
                json.get("sha256").asString,
                json.get("notice_version").asString,
                json.get("notice_sha256").asString,
                json.get("notice_text").asString,
                json.get("status").asString,
                forceEnabled || json["purchase_enabled"]?.asBoolean == true
            )
        }.getOrNull()
    }

    fun parseOutfitConfig(raw: String): WardrobeDefaultProfile {
        // Over-long input is rejected before parsing. Each require failure throws
        // IllegalArgumentException, and a parse error or missing field throws uncaught as well.
        require(raw.length <= 16_384)
        val root = JsonParser.parseString(raw).asJsonObject
        require(root.get("schema_version").asInt == 1)
        require(root.get("character_id").asString == "xiaonuan")
        val revision = root.get("revision").asString
        // matches needs the whole string, so revision must be exactly 64 lower-case hex
        // characters.
        require(Regex("[a-f0-9]{64}").matches(revision))

        val enabled = root.get("enabled").asBoolean
        val defaultId = readValidatedId(root, "default_outfit_id")
        val creamOwned = root.get("cream_owned").asBoolean
        // A disabled config must name cream as default, own it and offer no basic outfit. The
        // result then carries null for the basic id, rollout id and entitlement key.
        if (!enabled) {
            require(defaultId == "cream")
            require(creamOwned)
            require(!root.get("basic_available").asBoolean)
            return WardrobeDefaultProfile(
                revision,
                false,
                defaultId,
                true,
                null,
                null,
                null
            )
        }

        val basicId = readValidatedId(root, "basic_outfit_id")
        val rolloutId = readValidatedId(root, "rollout_id")
        require(basicId != "cream")
        require(root.get("basic_available").asBoolean)
        // The default follows ownership. With cream_owned false and basic_outfit_id "b1",
        // default_outfit_id must be "b1"; with cream_owned true, it must be "cream".
        require(defaultId == if (creamOwned) "cream" else basicId)
        // An absent or JSON-null key yields null; otherwise it must be 1 to 128 characters with no
        // whitespace.
        val creamKey = root["cream_entitlement_key"]
            ?.takeUnless { it is JsonNull }
            ?.asString
            ?.also { key ->
                require(key.length in 1..128 && key.none { it.isWhitespace() })
            }
        return WardrobeDefaultProfile(
            revision,
            true,
            defaultId,
            creamOwned,
            basicId,
            rolloutId,
            creamKey
        )
    }

    fun readValidatedId(root: JsonObject, key: String): String {
        val value = root.get(key).asString
        // This is a whole-string match: "w006-jk" passes, while "w006 jk", an empty value or more
        // than 128 characters throws IllegalArgumentException.
        require(Regex("[A-Za-z0-9_-]{1,128}").matches(value))
        return value
    }

    @JvmStatic
    fun createOrdersIntent(context: Context, productId: String): Intent {
        return Intent(context, WardrobeOrdersActivity::class.java)
            .putExtra("product_id", productId)
    }

    /** The hot-games screen's name for [showScreenShareOnboarding] (its four permission-step actions). */
    @JvmStatic
    fun showPermissionDialog(
        fragmentManager: FragmentManager,
        overlayAnimation: Finishable?,
        usageAnimation: Finishable?,
        statusAnimation: Finishable?,
        hintAnimation: Finishable?
    ) = showScreenShareOnboarding(fragmentManager, overlayAnimation, usageAnimation, statusAnimation, hintAnimation)

    fun showScreenShareOnboarding(
        fragmentManager: FragmentManager,
        overlayAnimation: Finishable?,
        usageAnimation: Finishable?,
        statusAnimation: Finishable?,
        hintAnimation: Finishable?
    ) {
        // Once state is saved, show's commit would throw, so the call is dropped then, as it is
        // after the manager is destroyed.
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return

        // A previous onboarding dialog is dismissed before the new one is shown; a fragment with
        // this tag of another type is left alone.
        fragmentManager.findFragmentByTag("ScreenShareOnboarding")
            ?.let { it as? ScreenShareOnboardingDialog }
            ?.dismiss()
        ScreenShareOnboardingDialog().apply {
            this.overlayAnimation = overlayAnimation
            this.usageAnimation = usageAnimation
            this.statusAnimation = statusAnimation
            this.hintAnimation = hintAnimation
        }.show(fragmentManager, "ScreenShareOnboarding")
    }

    fun showScreenCaptureGuide(
        fragmentManager: FragmentManager,
        gameProfile: GameProfile2?,
        packageName: String?
    ) {
        // Unlike onboarding, an existing guide is kept and the new request is only logged.
        if (fragmentManager.findFragmentByTag("ScreenCaptureGuide") != null) {
            Log.w("ScreenCaptureGuide", "show skipped: dialog already visible")
            return
        }

        val dialog = ScreenCaptureGuideDialog().apply {
            arguments = bundleOf(
                "game_id" to gameProfile?.id,
                "game_name" to gameProfile?.name,
                "launch_package" to packageName
            )
        }

        // After state is saved, show would throw, so the dialog is added with
        // commitAllowingStateLoss. Container id 0 attaches it to no view, and this transaction can
        // be lost if state is restored.
        if (fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction()
                .add(0, dialog, "ScreenCaptureGuide")
                .commitAllowingStateLoss()
        } else {
            dialog.show(fragmentManager, "ScreenCaptureGuide")
        }
    }
}
