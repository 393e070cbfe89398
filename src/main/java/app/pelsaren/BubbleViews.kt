package app.pelsaren

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.TypedArrayUtils
import androidx.core.math.MathUtils
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.lorlenix.pelsaren.ui.legal.PrivacyConsentDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil
import com.google.android.material.internal.ThemeEnforcement
import org.xmlpull.v1.XmlPullParser

/**
 * Grab-bag of shared view and coroutine helpers. Lifecycle scopes and job states hand on to the
 * app's coroutine machinery; resource, theme and math helpers hand on to AndroidX, Material and
 * Glide; the rest are small app helpers (affection summary, image crop math). As a base class it
 * is the list-diff callback that LikeDiffCallback and the small result types extend.
 */
open class BubbleViews {

    /** List diff: same item (default: equal). */
    open fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    /** List diff: same content (default: equal). */
    open fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    /** List diff: partial-change payload (default: none, rebind fully). */
    open fun getChangePayload(oldItem: Any, newItem: Any): Any? = null

    companion object {

        // ---- coroutine machinery ----

        /** The owner's lifecycle scope: cancelled when the owner is destroyed. */
        @JvmStatic
        fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = LifecycleCoroutineScope.of(owner)

        @JvmStatic
        fun lifecycleScopeOf(owner: LifecycleOwner): CoroutineScope = LifecycleCoroutineScope.of(owner)

        @JvmStatic
        fun scopeOf(owner: LifecycleOwner): CoroutineScope = LifecycleCoroutineScope.of(owner)

        @JvmStatic
        fun getLifecycleScope(owner: LifecycleOwner): CoroutineScope = LifecycleCoroutineScope.of(owner)

        @JvmStatic
        fun getScope(owner: LifecycleOwner): CoroutineScope = LifecycleCoroutineScope.of(owner)

        @JvmStatic
        fun with(owner: LifecycleOwner): CoroutineScope = LifecycleCoroutineScope.of(owner)

        @JvmField val COMPLETING_ALREADY: Any = JobSupport.COMPLETING_ALREADY

        @JvmField val emptyState: Any = JobSupport.EMPTY_ACTIVE

        @JvmField val REUSABLE_CLAIMED: Any = DispatchedContinuation.REUSABLE_CLAIMED

        /** A job state with its incomplete-state box removed. */
        @JvmStatic
        fun unboxState(state: Any?): Any? = JobSupport.unboxState(state)

        @JvmStatic
        fun unwrap(state: Any?): Any? = JobSupport.unboxState(state)

        @JvmStatic
        fun resumeCancellableWith(continuation: Continuation, result: Any?, onCancellation: SingleArgCallback?) =
            CoroutineIntrinsics.resumeCancellableWith(continuation, result, onCancellation)

        // ---- resources and themes ----

        @JvmStatic
        fun hasAttribute(parser: XmlPullParser, name: String): Boolean = TypedArrayUtils.hasAttribute(parser, name)

        @JvmStatic
        fun obtainAttributes(res: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray): TypedArray =
            TypedArrayUtils.obtainAttributes(res, theme, set, attrs)

        /** Throws when the context's theme is not a Material Components theme the style needs. */
        @JvmStatic
        fun enforceTheme(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
            ThemeEnforcement.obtainStyledAttributes(context, set, IntArray(0), defStyleAttr, defStyleRes).recycle()
        }

        /** Also checks that the given text appearance attributes are set. */
        @JvmStatic
        fun enforceStyleable(
            context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int, textAppearanceAttrs: IntArray,
        ) {
            ThemeEnforcement.obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes, *textAppearanceAttrs).recycle()
        }

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

        @JvmStatic
        fun getDrawableById(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

        @JvmStatic
        fun drawableOf(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

        @JvmStatic
        fun loadDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
            WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)

        // ---- math and bounds ----

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int = MathUtils.clamp(value, min, max)

        @JvmStatic
        fun clamp(value: Float, min: Float, max: Float): Float = MathUtils.clamp(value, min, max)

        /** Throws ArrayIndexOutOfBoundsException unless [offset, offset + count) lies within size. */
        @JvmStatic
        fun checkBounds(size: Long, offset: Long, count: Long) {
            if (offset or count < 0 || offset > size || size - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$count")
            }
        }

        @JvmStatic
        fun checkBounds(size: Int, offset: Int, count: Int) = checkBounds(size.toLong(), offset.toLong(), count.toLong())

        // ---- uris ----

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean = MediaStoreUtil.isMediaStoreUri(uri)

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean = MediaStoreUtil.isMediaStoreUri(uri)

        // ---- affection summary (AffectionStore's prefs; a missing score reads as 10) ----

        private fun affectionPrefs(context: Context) =
            context.applicationContext.getSharedPreferences("affection_store_production", 0)

        @JvmStatic
        fun getAffectionScore(context: Context): Int = affectionPrefs(context).getInt("score", 10).coerceIn(0, 100)

        /** The relationship stage of the stored score (RelationshipStages' table). */
        @JvmStatic
        fun getStageLabel(context: Context): String =
            RelationshipStages.getStageForScore(context, getAffectionScore(context)).name

        // ---- privacy consent gate (pelsaren_prefs privacy_policy_version, 3 = current policy) ----

        /**
         * Runs [onAccepted] (the host's start-up work) at once when the current privacy policy was
         * accepted; otherwise shows PrivacyConsentDialog (or re-attaches to the one restored with the
         * activity), whose accept button runs it.
         */
        @JvmStatic
        fun install(activity: FragmentActivity, onAccepted: Finishable) {
            val accepted = activity.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
                .getInt("privacy_policy_version", 0) >= 3
            if (accepted) {
                onAccepted.call()
                return
            }
            val manager = activity.supportFragmentManager
            val host = object : ConsentHost {
                override fun getOnAccepted(): NoArgCallback = object : NoArgCallback {
                    override fun invoke(): Any? = onAccepted.call()
                }
            }
            val shown = manager.findFragmentByTag("PrivacyConsent") as? PrivacyConsentDialog
            if (shown != null) {
                shown.consentCallback = host
                return
            }
            if (manager.isStateSaved) return
            val dialog = PrivacyConsentDialog()
            dialog.consentCallback = host
            dialog.show(manager, "PrivacyConsent")
        }

        /**
         * Lays the overlay bubble out for the edge it is docked to: the avatar clip is sized to
         * [sizePx] and the expanded panel opens on the side away from the edge (docked LEFT, the
         * right panel shows). In ambient mode both panels stay hidden.
         */
        @JvmStatic
        fun layoutBubble(binding: com.lorlenix.pelsaren.databinding.OverlayCompanionBinding, ambientMode: Boolean, edge: Anchor, sizePx: Int) {
            val host = binding.avatarClipHost
            val params = host.layoutParams
            if (params != null && (params.width != sizePx || params.height != sizePx)) {
                params.width = sizePx
                params.height = sizePx
                host.layoutParams = params
            }
            binding.expandedPanelRight.visibility = if (!ambientMode && edge == Anchor.LEFT) View.VISIBLE else View.GONE
            binding.expandedPanelLeft.visibility = if (!ambientMode && edge == Anchor.RIGHT) View.VISIBLE else View.GONE
        }

        /** Callers' other names for [layoutBubble]. */
        @JvmStatic
        fun applyEdge(binding: com.lorlenix.pelsaren.databinding.OverlayCompanionBinding, ambientMode: Boolean, edge: Anchor, sizePx: Int) =
            layoutBubble(binding, ambientMode, edge, sizePx)

        @JvmStatic
        fun applyEdgeLayout(binding: com.lorlenix.pelsaren.databinding.OverlayCompanionBinding, ambientMode: Boolean, edge: Anchor, sizePx: Int) =
            layoutBubble(binding, ambientMode, edge, sizePx)

        @JvmStatic
        fun applyEdgeStyle(binding: com.lorlenix.pelsaren.databinding.OverlayCompanionBinding, ambientMode: Boolean, edge: Anchor, sizePx: Int) =
            layoutBubble(binding, ambientMode, edge, sizePx)

        /** The same consent gate for a screen without start-up work of its own (onAccepted may be null). */
        @JvmStatic
        fun attach(activity: FragmentActivity, onAccepted: Finishable?) {
            install(activity, onAccepted ?: object : Finishable {
                override fun invoke(): Any? = kotlin.Unit
            })
        }

        // ---- character discovery (character_discovery: the ids already shown, per account) ----

        /** Ids of the characters the switcher lists (the available ones). */
        @JvmStatic
        fun characterIds(): Set<String> =
            CharacterRegistry.getEnabledCharacters().map { (it as CharacterProfile).id }.toSet()

        /** The preference key of the seen ids of the signed-in account ("guest" when signed out). */
        @JvmStatic
        fun seenCharactersKey(context: Context): String = "seen_character_ids_" + (PelsaRenCore.userId(context) ?: "guest")

        /** Marks every listed character as seen, which clears the home toolbar's new-character dot. */
        @JvmStatic
        fun notifyChanged(context: Context) {
            context.applicationContext.getSharedPreferences("character_discovery", 0).edit()
                .putStringSet(seenCharactersKey(context), characterIds()).apply()
        }

        /** The activity's (kotlinx) lifecycle scope, as MainActivity passes to SupportTickets.refresh. */
        @JvmStatic
        fun forActivity(owner: LifecycleOwner): kotlinx.coroutines.CoroutineScope = owner.lifecycleScope

        // ---- life feed media grid (LifeFeedPostAdapter) ----

        /** Gap between grid tiles: 2dp. */
        @JvmStatic
        fun spacing(container: View): Int = (2 * container.resources.displayMetrics.density).toInt()

        /**
         * Height of the media grid for [width]: one item keeps its aspect (4:3 when unknown, between
         * half and 4/3 of the width), two are side-by-side squares, three or more one large tile
         * beside two stacked small ones.
         */
        @JvmStatic
        fun measureHeight(width: Int, items: List<*>, spacing: Int): Int = when (items.size) {
            0 -> 0
            1 -> {
                val media = items[0] as LifeFeedMedia
                val w = media.width ?: 0
                val h = media.height ?: 0
                if (w > 0 && h > 0) (width.toLong() * h / w).toInt().coerceIn(width / 2, width * 4 / 3) else width * 3 / 4
            }
            2 -> (width - spacing) / 2
            else -> (width - spacing * 2) / 3 * 2 + spacing
        }

        /** A centre-cropped grid tile with 8dp rounded corners. */
        @JvmStatic
        fun newImageView(container: FrameLayout): RoundedImageView {
            val imageView = RoundedImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val radius = 8 * container.resources.displayMetrics.density
            imageView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            imageView.clipToOutline = true
            return imageView
        }

        // ---- image crop math (matrix fit of a portrait into a view) ----

        /**
         * Width and height scale factors (relative to fitting each axis) that cover the view while
         * keeping the image's aspect: the wider side gets imageAspect / viewAspect, the other 1.
         */
        @JvmStatic
        fun baseScale(imageAspect: Float, viewAspect: Float): kotlin.Pair<Float, Float> =
            if (imageAspect >= viewAspect) kotlin.Pair(imageAspect / viewAspect, 1.0f) else kotlin.Pair(1.0f, viewAspect / imageAspect)

        /** Half the width that overflows the view when covering it; the caller scales it by its bias. */
        @JvmStatic
        fun horizontalShift(imageAspect: Float, viewAspect: Float, viewWidth: Float): Float =
            if (imageAspect > viewAspect) (imageAspect / viewAspect - 1.0f) * viewWidth / 2.0f else 0.0f

        /**
         * Vertical offset of a tall image: top-aligned (the whole overflow moved down by half) when
         * [alignTop], else centred.
         */
        @JvmStatic
        fun verticalOffset(heightScale: Float, viewHeight: Float, zoom: Float, alignTop: Boolean): Float =
            if (alignTop) (heightScale - 1.0f) * viewHeight / 2.0f else 0.0f
    }
}
