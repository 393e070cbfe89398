package app.pelsaren

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import gm.ClientConfigurator
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Second name of the shared helpers of gm.ClientConfigurator: members it has hand on to it; the
 * rest are the null checks of the Kotlin runtime, stream reading, and the permission and
 * pending-home-action helpers of the start screens. As a base class it holds the hooks its
 * subclasses override (loader callback, sheet drag progress).
 */
open class AppHelper {

    /** Loader callback: loading failed (ResultSubscriber overrides). */
    open fun onError(th: Throwable) {}

    /** Loader callback: loaded (ResultSubscriber overrides). */
    open fun onEvent(event: OutfitRotation) {}

    /** Sheet drag: progress for the given left edge (SideSheetDragCallback overrides). */
    open fun getProgress(left: Int): Float = 0f

    companion object {
        /**
         * Fits an avatar/poster image into its view with an image matrix and clips the view.
         * The image covers the view (the larger of the two ratios); a ResourceVerticalCrop given as
         * presentation zooms it and centres its crop band vertically, without showing past the
         * image edges. Without a crop the image is centred, or top-aligned for a legacy pack.
         * CIRCLE clips to the centred circle; otherwise roundedClip with a positive cornerRadius
         * (dp) rounds the corners. Nothing is scaled until the view and drawable have a size.
         */
        @JvmStatic
        fun applyCropMatrix(
            view: android.widget.ImageView,
            shape: ClipShape?,
            cornerRadius: Float,
            roundedClip: Boolean,
            legacy: Boolean,
            presentation: Any?,
        ) {
            val density = view.resources.displayMetrics.density
            if (shape != ClipShape.CIRCLE && roundedClip && cornerRadius > 0f) {
                val radius = cornerRadius * density
                view.outlineProvider = object : android.view.ViewOutlineProvider() {
                    override fun getOutline(v: View, outline: android.graphics.Outline) {
                        outline.setRoundRect(0, 0, v.width, v.height, radius)
                    }
                }
                view.clipToOutline = true
            } else {
                ViewOutlines.applyShape(view, shape ?: ClipShape.NONE, density)
            }
            val drawable = view.drawable ?: return
            val viewWidth = view.width.toFloat()
            val viewHeight = view.height.toFloat()
            val imageWidth = drawable.intrinsicWidth.toFloat()
            val imageHeight = drawable.intrinsicHeight.toFloat()
            if (viewWidth <= 0f || viewHeight <= 0f || imageWidth <= 0f || imageHeight <= 0f) return
            val crop = presentation as? ResourceVerticalCrop
            val scale = maxOf(viewWidth / imageWidth, viewHeight / imageHeight) * (crop?.zoom ?: 1f)
            val scaledHeight = imageHeight * scale
            val dx = (viewWidth - imageWidth * scale) / 2f
            val dy = when {
                crop != null -> {
                    val bandCentre = (crop.top + crop.height / 2f) * scaledHeight
                    (viewHeight / 2f - bandCentre).coerceIn(minOf(0f, viewHeight - scaledHeight), 0f)
                }
                legacy -> 0f
                else -> (viewHeight - scaledHeight) / 2f
            }
            val matrix = android.graphics.Matrix()
            matrix.setScale(scale, scale)
            matrix.postTranslate(dx, dy)
            view.scaleType = android.widget.ImageView.ScaleType.MATRIX
            view.imageMatrix = matrix
        }

        /** Freezes a map built entry by entry (MapBuilder.build). */
        @JvmStatic fun buildImmutableMap(backing: BackingMap): BackingMap = backing.build()


        // ---- Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) ----

        @JvmStatic
        fun checkNotNullParameter(value: Any?, paramName: String) {
            if (value == null) throw NullPointerException("Parameter specified as non-null is null: $paramName")
        }

        @JvmStatic
        fun checkNotNullExpressionValue(value: Any?, expression: String) {
            if (value == null) throw NullPointerException("$expression must not be null")
        }

        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean = first == second

        // ---- gm.ClientConfigurator members ----

        @JvmStatic fun registerBuiltinTypes(builder: bn1): bn1 = ClientConfigurator.configure(builder)

        @JvmField val whitePointD65: FloatArray = ClientConfigurator.whitePointD65

        @JvmField val xyzToLmsMatrix: Array<FloatArray> = ClientConfigurator.xyzToLmsMatrix

        @JvmStatic fun computeLightnessCutoff(): Float = ClientConfigurator.computeLightnessCutoff()

        @JvmStatic fun checkArgument(condition: Boolean) = ClientConfigurator.checkArgument(condition)

        @JvmStatic fun formatPrice(priceFen: Int): String = ClientConfigurator.formatPrice(priceFen)

        @JvmStatic fun mapCapacity(expectedSize: Int): Int = ClientConfigurator.mapCapacity(expectedSize)

        /** Initial capacity of a hash map meant to hold [expectedSize] entries. */
        @JvmStatic fun growCapacity(expectedSize: Int): Int = ClientConfigurator.mapCapacity(expectedSize)

        @JvmStatic fun parseIntOrDefault(value: String?): Int = ClientConfigurator.parseIntOrDefault(value)

        @JvmStatic fun getViewThemeColor(view: View, attr: Int): Int = ClientConfigurator.getViewThemeColor(view, attr)

        @JvmStatic fun isLargeFontScale(context: Context): Boolean = ClientConfigurator.isLargeFontScale(context)

        @JvmStatic fun wrapContentRoot(view: View?) = ClientConfigurator.wrapContentRoot(view)

        @JvmStatic fun createDefaultState() = ClientConfigurator.createDefaultState()

        @JvmStatic
        fun getConfidenceThreshold(riskLevel: String?, reason: Outcome, currentPhase: PhaseState, hasClearDangerEvidence: Boolean): Float =
            ClientConfigurator.getConfidenceThreshold(riskLevel, reason, currentPhase, hasClearDangerEvidence)

        @JvmStatic
        fun bindVitalityCount(view: TextView, layout: LinearLayout, snapshot: AccountSnapshot?, defaultColor: Int) =
            ClientConfigurator.bindVitalityCount(view, layout, snapshot, defaultColor)

        @JvmStatic
        fun loadLaunchIcon(context: Context, profile: GameProfile2, preferredPkg: String?): Drawable? =
            ClientConfigurator.loadLaunchIcon(context, profile, preferredPkg)

        @JvmStatic
        fun parseCompanionVisuals(json: com.google.gson.JsonObject) = ClientConfigurator.parseCompanionVisuals(json)

        @JvmStatic
        fun parseVisuals(json: com.google.gson.JsonObject) = ClientConfigurator.parseCompanionVisuals(json)

        @JvmStatic fun buildWardrobeStoreIntent(context: Context): Intent = ClientConfigurator.buildWardrobeStoreIntent(context)

        @JvmStatic fun wardrobeIntent(context: Context): Intent = ClientConfigurator.buildWardrobeStoreIntent(context)

        @JvmStatic fun buildVitalityStoreIntent(context: Context): Intent = ClientConfigurator.buildVitalityStoreIntent(context)

        // ---- pending home action (pelsaren_pending_home_action) ----

        @JvmStatic fun getPendingHomeAction(context: Context): EntryPoint? = ClientConfigurator.getPendingHomeAction(context)

        @JvmStatic fun pendingHomeAction(context: Context): EntryPoint? = ClientConfigurator.getPendingHomeAction(context)

        @JvmStatic fun clearPendingHomeAction(context: Context) = ClientConfigurator.clearPendingHomeAction(context)

        @JvmStatic fun resetPendingHomeAction(context: Context) = ClientConfigurator.clearPendingHomeAction(context)

        @JvmStatic
        fun consumePendingAction(context: Context, expected: EntryPoint): Boolean =
            ClientConfigurator.consumePendingAction(context, expected)

        @JvmStatic
        fun consumePendingHomeAction(context: Context, expected: EntryPoint): Boolean =
            ClientConfigurator.consumePendingAction(context, expected)

        // ---- games ----

        /** The installed, launchable package of the game (preferring [preferredPkg]), or null. */
        @JvmStatic
        fun resolveInstalledPackage(context: Context, profile: GameProfile2, preferredPkg: String?): String? =
            ClientConfigurator.findLaunchablePackage(context, profile, preferredPkg)

        /** Whether [pkg] is one of the game's packages or starts with one of its package prefixes. */
        @JvmStatic
        fun isKnownPackage(profile: GameProfile2, pkg: String?): Boolean {
            if (pkg.isNullOrBlank()) return false
            if (profile.packages.contains(pkg)) return true
            return profile.packagePrefixes.any { prefix -> prefix is String && prefix.isNotBlank() && pkg.startsWith(prefix) }
        }

        /**
         * Starts [pkg] of the game through the system launcher service (LauncherApps) when the
         * package has no plain launch intent or [force] asks for it; true when that start was made.
         */
        @JvmStatic
        @JvmOverloads
        fun launchWithBootstrap(context: Context, profile: GameProfile2, pkg: String, force: Boolean = false): Boolean {
            if (!force && context.packageManager.getLaunchIntentForPackage(pkg) != null) return false
            if (!isKnownPackage(profile, pkg) && ClientConfigurator.findLaunchablePackage(context, profile, pkg) != pkg) return false
            val launcher = context.getSystemService(android.content.pm.LauncherApps::class.java) ?: return false
            return runCatching {
                val activity = launcher.getActivityList(pkg, android.os.Process.myUserHandle()).firstOrNull() ?: return false
                launcher.startMainActivity(activity.componentName, activity.user, null, null)
                true
            }.getOrDefault(false)
        }

        // ---- permissions ----

        /** Opens this app's "display over other apps" setting. */
        @JvmStatic
        fun requestOverlayPermission(fragment: Fragment) {
            val context = fragment.requireContext()
            fragment.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            )
        }

        /** Opens the usage access settings list. */
        @JvmStatic
        fun requestUsageStatsPermission(fragment: Fragment) {
            fragment.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }

        // ---- streams ----

        @JvmStatic fun readText(reader: BufferedReader): String = reader.readText()

        /** Reads up to [limit] bytes of the stream (less when it ends first). */
        @JvmStatic
        fun readAtMost(input: InputStream, limit: Int): ByteArray {
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (out.size() < limit) {
                val read = input.read(buffer, 0, minOf(buffer.size, limit - out.size()))
                if (read < 0) break
                out.write(buffer, 0, read)
            }
            return out.toByteArray()
        }
    }
}
