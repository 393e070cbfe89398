package app.pelsaren

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Window
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.TypedArrayUtils
import androidx.core.math.MathUtils
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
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

        /** The stored relationship stage name; the first stage's name before any sync. */
        @JvmStatic
        fun getStageLabel(context: Context): String =
            affectionPrefs(context).getString("stage_name", null)?.takeIf { it.isNotBlank() } ?: "初见"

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
