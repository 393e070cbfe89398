/*
 * Pairs an abstract callback type (a Glide setup hook, an error sink and an OutfitRotation event
 * sink) with a companion of static helpers that callers reach directly through JvmStatic and
 * JvmField. The helpers cover several areas: HTTP client setup, TTS outcome labels, key-event
 * dispatch for platforms below API 28, color math, a barcode start/stop pattern scan, validation
 * of companion-visuals JSON, TLS socket tuning, a pending home action kept in preferences, and
 * package-to-profile lookups. The barcode path runs pickFinder, then scanFinder, then
 * findRunPattern, then ratioVariance, with the pattern tables and slot maps as shared read-only
 * input. parseCompanionVisuals calls getHexColorField, relativeLuminance and parseVisualAsset and
 * throws on the first rule a JSON object breaks. Mutable shared state is limited to the reflection
 * handles resolved once by dispatchKeyEventCompat, the preferences cached by getAegisPrefs, the
 * volatile ready flag and a per-thread XYZ scratch array.
 */
package gm

import app.pelsaren.*
import kotlin.Pair
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.ResultPoint
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigDecimal
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

import javax.net.ssl.SSLSocket

/**
 * Subclasses must supply onError and onEvent; onSetup is optional because its default body does
 * nothing.
 */
abstract class ClientConfigurator {

    /**
     * Receives the context, the Glide instance and its registry, so an override can add components
     * to the registry; the default adds nothing.
     */
    open fun onSetup(ctx: Context, glide: com.bumptech.glide.Glide, registry: com.bumptech.glide.Registry) {}

    abstract fun onError(e: Throwable)

    abstract fun onEvent(event: OutfitRotation)

    /**
     * Everything below is static state and helpers; the companion keeps no per-instance data, so
     * any instance of ClientConfigurator shares these fields.
     */
    companion object {
    /** Scratch XYZ array of isLightColor, one per thread. */
    private val xyzTemp = ThreadLocal<DoubleArray>()

    /**
     * The shared setup hook every app HTTP client builder passes through: the session refresh on a 401
     * (SessionAuthenticator); no other shared setting (interceptor, pinning, proxy) is found in the code.
     */
    @JvmStatic
    fun configure(builder: bn1): bn1 = builder.also { app.pelsaren.SessionAuthenticator.install(it.real) }

    // Only forwards to configure, so a builder passed here gets the same SessionAuthenticator
    // installation and is returned as the same object.
    @JvmStatic
    fun registerBuiltinTypes(builder: bn1): bn1 = configure(builder)

    /**
     * Log stage and detail of a single-shot TTS turn that produced no usable first PCM: a newer
     * turn or an abort counts as cancelled, a missed first chunk as a timeout, else a failure.
     */
    @JvmStatic
    fun failureOutcome(epochChanged: Boolean, gotFirstPcm: Boolean, aborted: Boolean, finalReceived: Boolean): Pair<String, String> = when {
        // Cases are checked top to bottom, so a newer epoch outranks an abort: (true, false, true,
        // false) gives ("cancelled", "epoch_changed"), not "aborted".
        epochChanged -> Pair("cancelled", "epoch_changed")
        aborted -> Pair("cancelled", "aborted")
        !gotFirstPcm -> Pair("timeout", "first_pcm")
        // Reached only when first PCM did arrive, because the timeout case above catches every
        // missing first chunk; so (false, true, false, true) yields ("failed",
        // "final_without_audio").
        finalReceived -> Pair("failed", "final_without_audio")
        else -> Pair("failed", "pcm_not_ready")
    }

    // Set lazily by getAegisPrefs under the companion lock; it stays null until that method first
    // runs.
    @JvmField
    var prefs: SharedPreferences? = null
    // Volatile, so a write on one thread is seen by later reads of playerOptions on any other
    // thread without extra locking.
    @Volatile
    @JvmField
    var ready = false

    // Becomes true after the first lookup of onMenuKeyEvent, even when the lookup failed, so the
    // reflection cost is paid at most once per process.
    @JvmField
    var menuKeyResolved = false
    @JvmField
    var onMenuKeyEventMethod: Method? = null
    // Same once-only guard as menuKeyResolved, here for the Dialog field mOnKeyListener; a missing
    // field leaves onKeyListenerField null for good.
    @JvmField
    var onKeyListenerResolved = false
    @JvmField
    var onKeyListenerField: Field? = null

    // A 3×3 transform from XYZ to LMS; lmsToXyzMatrix below undoes it, since multiplying the two
    // gives the identity to float precision.
    @JvmField
    val xyzToLmsMatrix: Array<FloatArray> = arrayOf(
        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
        floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )
    @JvmField
    val lmsToXyzMatrix: Array<FloatArray> = arrayOf(
        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )
    // Reference white on a 0–100 scale; lstarToColor multiplies its normalized x, y and z by these
    // three values before converting to a color.
    @JvmField
    val whitePointD65 = floatArrayOf(95.047f, 100.0f, 108.883f)
    // The middle row holds the same luminance weights (0.2126, 0.7152, 0.0722) that isLightColor
    // and relativeLuminance apply to linearized channels.
    @JvmField
    val srgbToXyzMatrix: Array<FloatArray> = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(0.2126f, 0.7152f, 0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

    /** Slots in the vertex array filled by the first and second pattern scans. */
    @JvmField
    val primaryIdx = intArrayOf(0, 4, 1, 5)
    // pickFinder writes the second scan's top-start, top-end, bottom-start and bottom-end points
    // to slots 6, 2, 7 and 3. The first scan fills 0, 4, 1 and 5, so all eight slots of one result
    // are written once.
    @JvmField
    val secondaryIdx = intArrayOf(6, 2, 7, 3)
    // Run widths in modules, alternating set and unset cells starting with set: eight runs
    // totalling 17 modules here and nine totalling 18 in secondPattern. scanFinder sizes its
    // counters array to match.
    @JvmField
    val firstPattern = intArrayOf(8, 1, 1, 1, 1, 1, 1, 3)
    @JvmField
    val secondPattern = intArrayOf(7, 1, 1, 3, 1, 1, 1, 2, 1)

    @JvmField
    val firstAction = IndexedAction(1)
    @JvmField
    val secondAction = IndexedAction(2)
    @JvmField
    val noOwner = NamedMarker("NO_OWNER", 4)

    // keepCipherSuites compares the upper-cased enabled suite with these entries exactly, so every
    // entry must stay upper case and spelled in full.
    @JvmField
    val strongCipherSuites = arrayOf(
        "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
        "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
        "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384", "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
        "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384", "TLS_DHE_DSS_WITH_AES_128_GCM_SHA256",
        "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384"
    )
    // Matched as case-insensitive substrings by removeCipherSuites, so "DES" alone also removes
    // any suite containing DESX, DES40 or 3DES. "TLS_RSA" removes suites with static RSA key
    // exchange but not ECDHE_RSA ones.
    @JvmField
    val weakCipherPatterns = arrayOf(
        "TLS_RSA", "CBC", "TEA", "SHA0", "MD2", "MD4", "RIPEMD", "NULL", "RC4", "DES",
        "DESX", "DES40", "RC2", "MD5", "ANON", "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"
    )

    @JvmStatic
    fun truncateWithEllipsis(text: String): String {
        // The limit includes the ellipsis, so a result never exceeds 22 characters.
        val maxLen = 22
        // A 30-character text keeps its first 21 characters, loses any trailing full-width comma,
        // ASCII comma or enumeration comma, and gains "…". The result is 22 characters or fewer.
        return if (text.length <= maxLen) text
        else text.take(maxLen - 1).trimEnd('，', ',', '、') + "…"
    }

    /** 分发 Activity/Dialog 之后未被消费的键事件（旧版框架分发）。 */
    @JvmStatic
    fun dispatchUnhandledKey(view: View, event: KeyEvent): Boolean {
        var handled = false
        // From API 28 on, the method does nothing and returns false.
        if (Build.VERSION.SDK_INT < 28) {
            // One manager per view, stored as a view tag and created on first use with its maps
            // empty.
            var mgr = view.getTag(R.id.tag_unhandled_key_event_manager) as UnhandledKeyManager?
            if (mgr == null) {
                mgr = UnhandledKeyManager()
                mgr.viewsWithListeners = null; mgr.capturedKeys = null; mgr.lastDispatchedEvent = null
                view.setTag(R.id.tag_unhandled_key_event_manager, mgr)
            }
            val last = mgr.lastDispatchedEvent
            // The same KeyEvent object is offered to this method again as dispatch moves up the
            // hierarchy; the weak identity check makes each event count only once.
            if (last == null || last.get() !== event) {
                mgr.lastDispatchedEvent = WeakReference(event)
                if (mgr.capturedKeys == null) mgr.capturedKeys = SparseArray()
                val map = mgr.capturedKeys!!
                var targetRef: WeakReference<View>? = null
                // An up event ends a capture: its key code entry is taken out of the map, so later
                // events for that key no longer find a target.
                if (event.action == KeyEvent.ACTION_UP) {
                    val idx = map.indexOfKey(event.keyCode)
                    if (idx >= 0) {
                        targetRef = map.valueAt(idx)
                        map.removeAt(idx)
                    }
                }
                // Down and repeat events, and up events with no entry removed, look up the current
                // capture for the key code.
                if (targetRef == null) {
                    targetRef = map.get(event.keyCode)
                }
                if (targetRef != null) {
                    val target = targetRef.get()
                    if (target != null && ViewAttachCheck.isAttached(target)) {
                        val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                        if (listeners != null) {
                            val lastIndex = listeners.size - 1
                            if (lastIndex >= 0) {
                                IdGenerator.throwIfNotNull(listeners[lastIndex])
                                throw NullPointerException()
                            }
                        }
                    }
                    // A recorded capture marks the event handled even when the target view has
                    // been collected or detached.
                    handled = true
                }
            }
        }
        return handled
    }

    /** 分发键事件到 Activity/Dialog，返回是否被向上消费。 */
    @JvmStatic
    fun dispatchKeyEventCompat(
        dispatcher: androidx.core.view.KeyEventDispatcher.Component?, feature: View?,
        call: Window.Callback?, event: KeyEvent
    ): Boolean {
        // Without a dispatcher the event is reported as not consumed.
        val disp = dispatcher ?: return false
        // From API 28 the platform dispatch is used directly and the compat path below is skipped.
        if (Build.VERSION.SDK_INT >= 28) return disp.superDispatchKeyEvent(event)

        if (call is Activity) {
            val activity = call
            // Called first so the activity sees every key event as user interaction, whether or
            // not something later consumes it.
            activity.onUserInteraction()
            val window = activity.window
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val ab = activity.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && ab != null) {
                    // getMethod runs once; on failure menuKeyResolved still becomes true, so later
                    // menu keys skip straight to the window dispatch.
                    if (!menuKeyResolved) {
                        try {
                            onMenuKeyEventMethod = ab.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (e: NoSuchMethodException) {
                            // method not available on this action bar
                        }
                        menuKeyResolved = true
                    }
                    val m = onMenuKeyEventMethod
                    if (m != null) {
                        try {
                            val r = m.invoke(ab, event)
                            // Only a returned true counts as consumed; reflection failures are
                            // swallowed and dispatch continues to the window.
                            if (r != null && r as Boolean) return true
                        } catch (e: IllegalAccessException) {
                            // ignore
                        } catch (e: InvocationTargetException) {
                            // ignore
                        }
                    }
                }
            }
            // The normal view-hierarchy dispatch runs before the unhandled-key path on the decor
            // view, so views keep first claim on the event.
            if (window.superDispatchKeyEvent(event)) return true
            val decor = window.decorView
            if (ViewCompatCache.dispatchUnhandledKeyEvent(decor, event)) return true
            val state = decor?.keyDispatcherState
            // Last resort: KeyEvent.dispatch calls the activity's own key callbacks with the
            // decor's dispatcher state, which may be null.
            return event.dispatch(activity, state, activity)
        }
        if (call is Dialog) {
            val dialog = call
            // The private field lookup runs once per process and is made accessible so its value
            // can be read below.
            if (!onKeyListenerResolved) {
                try {
                    onKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    onKeyListenerField!!.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    // field not available on this platform
                }
                onKeyListenerResolved = true
            }
            val f = onKeyListenerField
            var listener: DialogInterface.OnKeyListener? = null
            if (f != null) {
                try {
                    listener = f.get(dialog) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                    // A read failure is treated like an absent listener, so dispatch carries on to
                    // the dialog window.
                    listener = null
                }
            }
            // The dialog's key listener gets the event before its window, in the same order the
            // dialog itself uses.
            if (listener != null && listener.onKey(dialog, event.keyCode, event)) return true
            // Assumes the dialog has a window; a dialog without one throws here.
            val window = dialog.window!!
            if (window.superDispatchKeyEvent(event)) return true
            val decor = window.decorView
            if (ViewCompatCache.dispatchUnhandledKeyEvent(decor, event)) return true
            val state = decor?.keyDispatcherState
            return event.dispatch(dialog, state, dialog)
        }
        // Because && binds tighter than ||, the dispatcher's superDispatchKeyEvent runs whenever
        // feature is null or does not consume the event.
        return feature != null && ViewCompatCache.dispatchUnhandledKeyEvent(feature, event)
            || disp.superDispatchKeyEvent(event)
    }

    @JvmStatic
    fun <K, V> toSingletonMap(map: Map<out K, V>): Map<K, V> {
        // Only the first entry in iteration order is kept; an empty map throws
        // NoSuchElementException from next().
        val entry = map.entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }

    @JvmStatic
    fun channelToLinear(c: Int): Float {
        val c = c / 255.0f
        // Returns linear light scaled to 0–100: 255 gives 100, and 10 (0.0392, below the knee)
        // gives about 0.30 through the linear segment.
        return (if (c <= 0.04045f) c / 12.92f else Math.pow(((c + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()) * 100.0f
    }

    @JvmStatic
    fun lstarToColor(lstar: Float): Int {
        // Values under 1 clamp to opaque black and values over 99 clamp to opaque white, so the
        // cube path below only sees lightness from 1 to 99.
        if (lstar < 1.0f) return 0xFF000000.toInt()
        if (lstar > 99.0f) return 0xFFFFFFFF.toInt()
        val v = (lstar + 16.0f) / 116.0f
        // The inverse lightness curve gives Y: for L* 50, v is 66/116 ≈ 0.569 and y ≈ 0.184.
        val y = if (lstar > 8.0f) v * v * v else lstar / 903.2963f
        val cb = v * v * v
        // x and z take the same value as the cube of v, so after scaling by the white point the
        // color is neutral. L* 50 comes out near 0x77 in each channel.
        val inv = cb > 0.008856452f
        val x = if (inv) cb else (v * 116.0f - 16.0f) / 903.2963f
        val z = if (inv) cb else (v * 116.0f - 16.0f) / 903.2963f
        val xn = x * whitePointD65[0]
        val yn = y * whitePointD65[1]
        val zn = z * whitePointD65[2]
        return ColorUtils.XYZToColor(xn.toDouble(), yn.toDouble(), zn.toDouble())
    }

    // Returns the Y that matches L* 50 on a 0–100 scale: (66/116)³ × 100 ≈ 18.42.
    @JvmStatic
    fun computeLightnessCutoff(): Float =
        Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f

    @JvmStatic
    fun isRtl(v: View): Boolean =
        ViewCompat.getLayoutDirection(v) == View.LAYOUT_DIRECTION_RTL

    // Scales the alpha of a by c/255 with integer math: alpha 200 with c 128 gives 25600/255 =
    // 100.
    @JvmStatic
    fun applyAlpha(a: Int, c: Int): Int = ColorUtils.setAlphaComponent(a, Color.alpha(a) * c / 255)

    /** Whether the color's relative luminance is above one half. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        // Only the fully transparent 0 skips the math; opaque black still runs through and ends
        // with Y 0, so it is not light. Alpha plays no other part.
        if (color != 0) {
            // Reusing one array per thread avoids an allocation per call while keeping concurrent
            // callers from writing the same array.
            var xyz = xyzTemp.get()
            if (xyz == null) {
                xyz = DoubleArray(3)
                xyzTemp.set(xyz)
            }
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            if (xyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            val sr = red / 255.0
            val r = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
            val sg = green / 255.0
            val g = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
            val sb = blue / 255.0
            val b = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
            xyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0
            xyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0
            xyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0
            // Y is on a 0–100 scale here, so the test is Y > 50. Mid grey 0x808080 gives Y ≈ 21.6
            // and counts as dark, while white gives 100.
            if (xyz[1] / 100.0 > 0.5) return true
        }
        return false
    }

    @JvmStatic
    fun checkArgument(b: Boolean) {
        if (!b) throw IllegalArgumentException()
    }

    @JvmStatic
    fun getContentRoot(v: View?): ViewGroup? {
        if (v == null) return null
        val root = v.rootView
        // The window's content frame wins when the root contains it.
        val content = root.findViewById<ViewGroup?>(android.R.id.content)
        if (content != null) return content
        // Falls back to the root only when it is a ViewGroup other than v itself; a detached view
        // that is its own root gives null.
        if (root !== v && root is ViewGroup) return root
        return null
    }

    @JvmStatic
    fun wrapContentRoot(v: View?): OverlayHolder? {
        // Null whenever getContentRoot finds no content frame or usable root.
        val p = getContentRoot(v) ?: return null
        return OverlayHolder(p, 1)
    }

    @JvmStatic
    fun getDimensionPixelSizeCompat(context: Context, a: TypedArray, id: Int, defaultValue: Int): Int {
        val value = TypedValue()
        // An attribute reference such as ?attr/x is resolved through the theme; the temporary
        // array is recycled before returning.
        if (a.getValue(id, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            val themed = context.theme.obtainStyledAttributes(intArrayOf(value.data))
            val size = themed.getDimensionPixelSize(0, defaultValue)
            themed.recycle()
            return size
        }
        // Plain dimension values, and absent ones that fall back to defaultValue, are read from
        // the original array.
        return a.getDimensionPixelSize(id, defaultValue)
    }

    @JvmStatic
    fun dispatchToListeners(listeners: List<*>) {
        val iterator = listeners.iterator()
        if (iterator.hasNext()) {
            IdGenerator.throwIfNotNull(iterator.next())
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun charsToString(codes: IntArray): String {
        val builder = StringBuilder()
        // Each Int becomes a char by keeping its low 16 bits, so [72, 105] gives "Hi".
        for (code in codes) {
            builder.append(code.toChar())
        }
        return builder.toString()
    }

    @JvmStatic
    fun blendColorAlpha(color: Int, ratio: Float, alpha: Int): Int {
        // The parameter named alpha is a color: its own alpha is scaled by ratio, so 0x80 (128)
        // with ratio 0.5 becomes 64.
        val a = Math.round(Color.alpha(alpha) * ratio)
        // That weakened color is composited over color, giving an opaque result whenever color
        // itself is opaque.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(alpha, a), color)
    }

    @JvmStatic
    fun setProgressClamped(indicator: LinearProgressIndicator, progress: Int, animate: Boolean) {
        // A max below 1 is treated as 1, so the clamp range is never empty: with max 0, progress 5
        // clamps to 1.
        val maxForClamp = if (indicator.max < 1) 1 else indicator.max
        val clamped = progress.coerceIn(0, maxForClamp)
        // Animation is requested only for a decrease; an increase or an unchanged value is set
        // immediately even when animate is true.
        indicator.setProgressCompat(clamped, animate && clamped < indicator.progress)
    }

    @JvmStatic
    fun updateClickableState(button: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
        val clickable = ViewCompat.hasOnClickListeners(button)
        val longClickable = onLongClickListener != null
        // Focusable when either a click listener is attached or a long-click listener is passed.
        // Pressable follows the click listener alone.
        val focusable = clickable || longClickable
        button.isFocusable = focusable
        button.isClickable = clickable
        button.setPressable(clickable)
        button.isLongClickable = longClickable
        // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and NO, so a button with no listener is
        // hidden from accessibility services.
        ViewCompat.setImportantForAccessibility(button, if (!focusable) 2 else 1)
    }

    // Values 4, 7 and any other unlisted value, including negatives, give CENTER.
    @JvmStatic
    fun toScaleType(which: Int): ImageView.ScaleType = when (which) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }

    @JvmStatic
    fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = when (value) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> defaultMode
    }

    @JvmStatic
    fun applyEndIconTint(
        layout: TextInputLayout, iconView: CheckableImageButton,
        endIconTintList: ColorStateList?, endIconTintMode: PorterDuff.Mode?
    ) {
        var newIcon: Drawable? = iconView.drawable
        if (newIcon != null) {
            // mutate keeps the tint from spreading to other users of the same drawable constant
            // state.
            newIcon = newIcon.mutate()
            if (endIconTintList != null && endIconTintList.isStateful) {
                val layoutState = layout.drawableState
                val iconState = iconView.drawableState
                // The layout's states come first and the icon's states are appended, so the picked
                // color can follow the layout's state and the icon's own state together.
                val combined = Arrays.copyOf(layoutState, layoutState.size + iconState.size)
                System.arraycopy(iconState, 0, combined, layoutState.size, iconState.size)
                val tintColor = endIconTintList.getColorForState(combined, endIconTintList.defaultColor)
                androidx.core.graphics.drawable.DrawableCompat.setTintList(newIcon, ColorStateList.valueOf(tintColor))
            } else {
                // A non-stateful or null list is applied as is; null clears any tint list.
                androidx.core.graphics.drawable.DrawableCompat.setTintList(newIcon, endIconTintList)
            }
            if (endIconTintMode != null) androidx.core.graphics.drawable.DrawableCompat.setTintMode(newIcon, endIconTintMode)
        }
        // The drawable is set again only when mutate returned a different instance.
        if (iconView.drawable !== newIcon) iconView.setImageDrawable(newIcon)
    }

    @JvmStatic
    fun applyEndIconTintState(
        layout: TextInputLayout, iconView: CheckableImageButton,
        endIconTintList: ColorStateList?
    ) {
        val icon = iconView.drawable
        // Does nothing unless the icon exists and the tint list is stateful; a plain list needs no
        // refresh when drawable states change.
        if (iconView.drawable != null && endIconTintList != null && endIconTintList.isStateful) {
            val layoutState = layout.drawableState
            val iconState = iconView.drawableState
            val combined = Arrays.copyOf(layoutState, layoutState.size + iconState.size)
            System.arraycopy(iconState, 0, combined, layoutState.size, iconState.size)
            val tintColor = endIconTintList.getColorForState(combined, endIconTintList.defaultColor)
            val newIcon = icon!!.mutate()
            androidx.core.graphics.drawable.DrawableCompat.setTintList(newIcon, ColorStateList.valueOf(tintColor))
            iconView.setImageDrawable(newIcon)
        }
    }

    @JvmStatic
    fun checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("Must be called from the main thread.")
        }
    }

    /** Locates the start and stop pattern vertices of a barcode in the matrix. */
    @JvmStatic
    fun pickFinder(matrix: BitMatrix): ArrayList<Array<ResultPoint?>> {
            val list = ArrayList<Array<ResultPoint?>>()
            var startColumn = 0
            var startRow = 0
            val height = matrix.height
            if (height > 0) {
                val width = matrix.width
                val result = arrayOfNulls<ResultPoint>(8)
                // The first pattern is scanned from row 0, column 0.
                val hit1 = scanFinder(matrix, height, width, 0, 0, firstPattern)
                for (k in 0..3) result[primaryIdx[k]] = hit1[k]
                // Slot 4 holds the first scan's top-end point; its column and row become the
                // second scan's starting position, or 0 and 0 when nothing was found.
                val anchor = result[4]
                if (anchor != null) {
                    startColumn = anchor.x.toInt()
                    startRow = anchor.y.toInt()
                }
                val hit2 = scanFinder(matrix, height, width, startRow, startColumn, secondPattern)
                for (k in 0..3) result[secondaryIdx[k]] = hit2[k]
                // At most one eight-slot result is ever added. It is kept when the first scan's
                // top-start or the second scan's bottom-end exists, and unfound slots stay null.
                if (result[0] != null || result[3] != null) list.add(result)
            }
            return list
    }

    @JvmStatic
    fun scanFinder(matrix: BitMatrix, height: Int, width: Int, startRow: Int, startColumn: Int, pattern: IntArray): Array<ResultPoint?> {
            val result = arrayOfNulls<ResultPoint>(4)
            val counters = IntArray(pattern.size)
            var row = startRow
            var found = false
            while (row < height) {
                var loc = findRunPattern(matrix, startColumn, row, width, pattern, counters)
                if (loc != null) {
                    // Walk upwards to the first row that still holds the pattern
                    while (row > 0) {
                        val previous = findRunPattern(matrix, startColumn, row - 1, width, pattern, counters) ?: break
                        loc = previous
                        row--
                    }
                    result[0] = ResultPoint(loc!![0].toFloat(), row.toFloat())
                    result[1] = ResultPoint(loc[1].toFloat(), row.toFloat())
                    found = true
                    break
                }
                // Rows are sampled every fifth row for speed. Because the first hit can lie up to
                // four rows below the pattern's top edge, the loop above walks back up row by row.
                row += 5
            }
            // Tracking starts one row below the top. When nothing was found, row is at least
            // height, so endRow - row is 1 and the result is cleared below.
            var endRow = row + 1
            if (found) {
                var previous = intArrayOf(result[0]!!.x.toInt(), result[1]!!.x.toInt())
                var skipped = 0
                while (endRow < height) {
                    val next = findRunPattern(matrix, previous[0], endRow, width, pattern, counters)
                    // A row continues the pattern only when both its start and end columns lie
                    // within 5 pixels of the last matching row, and the search starts at the last
                    // start column.
                    if (next != null && Math.abs(previous[0] - next[0]) < 5 && Math.abs(previous[1] - next[1]) < 5) {
                        previous = next
                        skipped = 0
                    } else {
                        // Up to 26 consecutive rows may miss before tracking stops, which
                        // tolerates damaged or noisy rows.
                        if (skipped > 25) break
                        skipped++
                    }
                    endRow++
                }
                // Steps back over the misses and the final increment to the last matching row.
                // With a last match at 40, misses on 41–66 break at 67, and 67 − 27 gives 40.
                endRow -= skipped + 1
                result[2] = ResultPoint(previous[0].toFloat(), endRow.toFloat())
                result[3] = ResultPoint(previous[1].toFloat(), endRow.toFloat())
            }
            // Patterns shorter than 10 rows are discarded by nulling all four points.
            if (endRow - row < 10) Arrays.fill(result, null)
            return result
    }

    @JvmStatic
    fun parseIntOrDefault(value: String?): Int {
        // Null, empty and unparseable text all give -1, so a stored "-1" cannot be told apart from
        // a failure.
        if (!TextUtils.isEmpty(value)) {
            try { return value!!.toInt() } catch (e: NumberFormatException) { Logger2.logMessage("parseInt--NumberFormatException" + e.message) }
        }
        return -1
    }

    @JvmStatic
    fun getDrawableAttr(context: Context, a: TypedArray, id: Int): Drawable? {
        // A resource id is resolved through BubbleViews.getDrawableById first.
        if (a.hasValue(id)) {
            val rId = a.getResourceId(id, 0)
            if (rId != 0) {
                val d = BubbleViews.getDrawableById(context, rId)
                if (d != null) return d
            }
        }
        // Inline values with no resource id, and ids that gave no drawable, fall back to the typed
        // array.
        return a.getDrawable(id)
    }

    // Each value has the form "timestamp#usage"; a new package simply stores the pair given.
    @JvmStatic
    fun addUsage(stats: HashMap<String, String>, packageName: String, timestamp: Long, usage: Long) {
            val current = stats[packageName]
            if (TextUtils.isEmpty(current)) {
                stats[packageName] = timestamp.toString() + "#" + usage
            } else {
                val currentLong = parseLongPair(current!!)
                // An existing "100#5" plus timestamp 20 and usage 3 becomes "120#8". An
                // unparseable value, or one whose first part is not positive or whose second is
                // negative, is replaced outright.
                val updated = if (currentLong == null || currentLong[0] <= 0L || currentLong[1] < 0L)
                    "${timestamp}#${usage}"
                else
                    "${timestamp + currentLong[0]}#${usage + currentLong[1]}"
                stats[packageName] = updated
            }
    }

    @JvmStatic
    fun getHexColorField(companionVisuals: com.google.gson.JsonObject, key: String): String {
            // An absent key gives null from get, so asString throws before the pattern check.
            val value = companionVisuals.get(key).asString
            // Exactly "#" plus six hex digits of either case; an alpha byte or the short
            // three-digit form throws IllegalArgumentException.
            require(Pattern.compile("#[0-9A-Fa-f]{6}").matcher(value).matches())
            return value
    }

    /** Penalty for runs of five or more equal cells in a row or column. */
    @JvmStatic
    fun computeRunPenalty(input: com.google.zxing.qrcode.encoder.ByteMatrix, isHorizontalRun: Boolean): Int {
        // The horizontal pass walks each of the height rows across the width columns; the vertical
        // pass swaps the two, reading grid[j][i].
        val rows = if (isHorizontalRun) input.height else input.width
        val cols  = if (isHorizontalRun) input.width else input.height
        val grid  = input.array
        var penalty = 0
        for (i in 0 until rows) {
            var run = 0
            // The start value -1 makes the first cell always begin a run of 1: either it differs
            // and resets, or it equals -1 and increments from 0.
            var prev: Byte = -1
            for (j in 0 until cols) {
                val bit = if (isHorizontalRun) grid[i][j] else grid[j][i]
                if (bit == prev) { run++ }
                else { if (run >= 5) penalty += 3 + (run - 5); run = 1; prev = bit }
            }
            // Closes the run still open at the line's end; a run of 7 adds 3 + 2 = 5.
            if (run >= 5) penalty += 3 + (run - 5)
        }
        return penalty
    }

    @JvmStatic
    fun makeLoadResult(
            cancelled: Boolean,
            firstPcm: Boolean,
            failed: Boolean,
            finalSeen: Boolean,
    ): Pair<String, String> = when {
            // Cancellation outranks every other flag.
            cancelled -> "cancelled" to "superseded_or_stopped"
            !firstPcm -> "timeout" to "first_pcm"
            // Failure and final-seen are checked only after first PCM arrived; a missing first
            // chunk is always reported as a timeout.
            failed -> "fail" to "failed_before_pcm"
            finalSeen -> "fail" to "final_without_pcm"
            else -> "fail" to "closed_without_pcm"
    }

    @JvmStatic
    fun parseCompanionVisuals(json: com.google.gson.JsonObject): CompanionVisuals? {
            // Returns null only when the block is absent. Every other breach of the rules below
            // throws, mostly as IllegalArgumentException from require.
            val visuals = json.getAsJsonObject("companionVisuals") ?: return null
            require(visuals.get("version").asInt == 1)
            val packId = visuals.get("packId").asString
            // The pack id must be 2–64 characters, lower-case letters, digits and hyphens,
            // beginning with a letter or digit.
            require(Pattern.compile("[a-z0-9][a-z0-9-]{1,63}").matcher(packId).matches())
            // The id must name an entry in "packs" whose "required" flag is true; an optional pack
            // with the same id fails the require below.
            val chatPack = json.getAsJsonArray("packs").any {
                it.asJsonObject.get("id").asString == packId &&
                        it.asJsonObject.get("required").asBoolean
            }
            require(chatPack)

            val chatBubble = visuals.getAsJsonObject("bubble")
            val bg = getHexColorField(chatBubble, "background")
            val fg = getHexColorField(chatBubble, "foreground")
            val stroke = getHexColorField(chatBubble, "stroke")
            val bubble = WardrobeBubble(bg, fg, stroke)
            val lA = relativeLuminance(bg); val lB = relativeLuminance(fg)
            // WCAG contrast ratio of background to foreground must reach 4.5; white on black gives
            // 1.05 / 0.05 = 21. The stroke color is not part of this check.
            require((maxOf(lA, lB) + 0.05) / (minOf(lA, lB) + 0.05) >= 4.5) { "Unreadable chat bubble" }

            // The chat avatar is optional: a missing object, an absent or unparseable crop, or a
            // bad asset all give null instead of throwing.
            val chatAvatar = runCatching {
                val avatarObj = visuals.getAsJsonObject("chatAvatar")
                val crop = ResourceVerticalCrop.parseCrop(avatarObj?.get("crop"))
                if (crop == null) null else
                    ChatAvatarVisual(parseVisualAsset(visuals, "chatAvatar"), crop)
            }.getOrNull()
            // The hero crop may be null, but parseVisualAsset still requires the homeHero asset
            // itself.
            val heroCrop = ResourceVerticalCrop.parseCrop(visuals.getAsJsonObject("homeHero")?.get("crop"))

            // The avatar, homeHero and chatBackground assets are mandatory; any of them missing or
            // malformed throws.
            return CompanionVisuals(
                packId,
                parseVisualAsset(visuals, "avatar"),
                parseVisualAsset(visuals, "homeHero"),
                parseVisualAsset(visuals, "chatBackground"),
                bubble,
                chatAvatar,
                heroCrop,
            )
    }

    @JvmStatic
    fun parseVisualAsset(json: com.google.gson.JsonObject, key: String): WardrobeVisualImage {
            val asset = json.getAsJsonObject(key)
            val path = asset.get("path").asString
            val sha256 = asset.get("sha256").asString
            // The file name allows no slash or dot, so the asset can only be a single file
            // directly under visuals/ with a webp, png or jpg extension.
            require(Pattern.compile("visuals/[a-z0-9][a-z0-9-]*\\.(webp|png|jpg)").matcher(path).matches())
            val pattern = Pattern.compile("[a-f0-9]{64}")
            // Only 64 lower-case hex digits pass, so an upper-case digest is rejected.
            require(pattern.matcher(sha256).matches())
            return WardrobeVisualImage(path, sha256)
    }

    /** WCAG relative luminance of a "#RRGGBB" color. */
    @JvmStatic
    fun relativeLuminance(hexColor: String): Double {
            val value = hexColor.removePrefix("#").toLong(16)
            // Shifts 16, 8 and 0 pick red, green and blue; each is linearized on 0–1. "#FFFFFF"
            // gives 1.0 and "#000000" gives 0.
            val channels = listOf(16, 8, 0).map { shift ->
                val c = ((value shr shift) and 0xffL) / 255.0
                if (c <= 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
            }
            val red = channels[0] * 0.2126
            val green = channels[1] * 0.7152 + red
            return channels[2] * 0.0722 + green
    }

    @JvmStatic
    fun getThemeColor(attr: Int, tag: String?, context: Context): Int {
            // A non-zero resource id means the attribute points to a color resource, which
            // ContextCompat resolves; otherwise data holds the literal color.
            val value = CommonUtils.resolveAttributeOrThrow(attr, tag, context)
            val resourceId = value.resourceId
            return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
    }

    @JvmStatic
    fun getViewThemeColor(view: View, attr: Int): Int {
            val context = view.context
            // The view's canonical class name is passed as the tag alongside the attribute.
            val value = CommonUtils.resolveAttributeOrThrow(attr, view.javaClass.canonicalName, view.context)
            val resourceId = value.resourceId
            return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
    }

    @JvmStatic
    fun getThemeColorOr(context: Context, attrResId: Int, defaultColor: Int): Int {
            // An unresolved attribute returns defaultColor instead of throwing.
            val a = CommonUtils.resolveAttributeOrNull(context, attrResId)
            val color = if (a != null) {
                if (a.resourceId != 0)
                    ContextCompat.getColor(context, a.resourceId)
                else
                    a.data
            } else {
                null
            }
            return color ?: defaultColor
    }

    @JvmStatic
    fun getCachedVersion(baseUrl: String): AppCapabilities? {
            // Trailing slashes and surrounding spaces are dropped first, so "api/ " and "api"
            // share one cache key.
            val key = baseUrl.trim().trimEnd('/')
            if (key.isBlank()) return null
            val entry = AuthApi.cachedConfig ?: return null
            // Only one cached entry is held, and it must belong to exactly this base URL.
            if (entry.first != key) return null
            val cached = entry.second as CachedCapabilities
            // Entries older than 300000 ms, which is five minutes, are treated as absent.
            if (System.currentTimeMillis() - cached.fetchedAtMs > 300000L) return null
            return cached.capabilities
    }

    @JvmStatic
    fun setTlsProtocols(sslSocket: SSLSocket?) {
            if (sslSocket == null) return
            // API 29 and above enable TLS 1.3 and 1.2; lower levels get TLS 1.2 alone, and the two
            // conditions never both hold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sslSocket.enabledProtocols = arrayOf("TLSv1.3", "TLSv1.2")
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                sslSocket.enabledProtocols = arrayOf("TLSv1.2")
            }
    }

    /** Disables every enabled cipher suite that contains one of the given patterns. */
    @JvmStatic
    fun removeCipherSuites(socket: SSLSocket?, patterns: Array<String>): Boolean {
            if (socket == null) return false
            val enabled = socket.enabledCipherSuites
            val kept = ArrayList<String>()
            for (suite in enabled) {
                val upper = suite.uppercase(Locale.ENGLISH)
                // "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA" is dropped for "CBC", while
                // "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256" is kept.
                if (patterns.none { upper.contains(it.uppercase(Locale.ENGLISH)) }) {
                    kept.add(suite)
                }
            }
            // If every suite would be removed, the socket keeps its suites unchanged and false is
            // returned.
            if (kept.isNotEmpty()) {
                socket.enabledCipherSuites = kept.toTypedArray()
                return true
            }
            return false
    }

    /** Keeps only the enabled cipher suites that appear in the given list. */
    @JvmStatic
    fun keepCipherSuites(socket: SSLSocket?, allowed: Array<String>): Boolean {
            if (socket == null) return false
            val enabled = socket.enabledCipherSuites
            val kept = ArrayList<String>()
            val allowedList = allowed.asList()
            for (suite in enabled) {
                // Only the enabled suite is upper-cased, so the allowed list must already be upper
                // case to match.
                if (allowedList.contains(suite.uppercase(Locale.ENGLISH))) {
                    kept.add(suite)
                }
            }
            // No overlap leaves the socket untouched and returns false.
            if (kept.isNotEmpty()) {
                socket.enabledCipherSuites = kept.toTypedArray()
                return true
            }
            return false
    }

    @JvmStatic
    fun readBytesLimited(input: InputStream, limit: Int): ByteArray {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                // The total is checked before writing. With limit 10000, reads of 8192 and then
                // 8192 fail the second check, while a stream of exactly limit bytes passes.
                check(output.size() + n <= limit)
                output.write(buffer, 0, n)
            }
            return output.toByteArray()
    }

    @JvmStatic
    fun getVersionCode(context: Context, packageName: String): Int {
            // Any failure, including an unknown package, returns version 0; the stream is not
            // closed by this method.
            return try {
                val pm = context.packageManager
                val pi = pm.getPackageInfo(packageName, 0)
                pi.versionCode
            } catch (e: Exception) {
                e.message
                0
            }
    }

    // Any exception from the package manager counts as no launch intent.
    @JvmStatic
    fun hasLaunchIntent(manager: PackageManager, packageName: String): Boolean = runCatching {
            manager.getLaunchIntentForPackage(packageName) != null
    }.getOrDefault(false)

    @JvmStatic
    fun consumePendingAction(context: Context, expected: EntryPoint): Boolean {
            val a = getPendingHomeAction(context) ?: return false
            // A different pending action is left in place for its own consumer; only a match is
            // cleared and reported.
            if (a != expected) return false
            clearPendingHomeAction(context)
            return true
    }

    @JvmStatic
    fun getPendingHomeAction(context: Context): EntryPoint? {
            // getPendingHomeAction already clears expired entries, so a match here is always
            // current.
            val store = context.applicationContext.getSharedPreferences("pelsaren_pending_home_action", 0)
            val action = store.getString("action", null) ?: return null
            val setAt = store.getLong("set_at_ms", 0L)
            // A pending action expires after ten minutes
            if (setAt > 0L && System.currentTimeMillis() - setAt <= 600000L) {
                // An action name that is not an EntryPoint constant gives null but is not cleared,
                // unlike the expired case.
                return runCatching { EntryPoint.valueOf(action) }.getOrNull()
            }
            // A missing or non-positive timestamp, or one older than the window, clears both keys.
            clearPendingHomeAction(context)
            return null
    }

    @JvmStatic
    fun clearPendingHomeAction(context: Context) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            context.applicationContext.getSharedPreferences("pelsaren_pending_home_action", 0).edit().remove("action")
                .remove("set_at_ms").apply()
    }

    // A font scale of 1.3 or above counts as large.
    @JvmStatic
    fun isLargeFontScale(context: Context): Boolean =
            context.resources.configuration.fontScale >= 1.3f

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
            // Only NameNotFoundException is caught and logged; other failures propagate to the
            // caller.
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
    } catch (e: PackageManager.NameNotFoundException) {
            Logger2.logMessage("isExistPackage NameNotFoundException:" + e.message)
            false
    }

    /** Whether the current foreground app belongs to the given profile; needs usage access. */
    @JvmStatic
    fun isForegroundProfile(context: Context, profile: GameProfile2, packageName: String?): Boolean {
            val manager = context.getSystemService("appops") as AppOpsManager
            val mode = if (Build.VERSION.SDK_INT >= 29)
                manager.unsafeCheckOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.packageName)
            else
                manager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.packageName)
            // Mode 0 is AppOpsManager.MODE_ALLOWED; default, ignored or errored modes all give
            // false before any lookup.
            if (mode != 0) return false
            GameCatalog.ensureLoaded(context)
            val foreground = ForegroundApps.topPackage(context, emptySet<String>()) ?: return false
            // An exact package match wins before any alias or catalog lookup.
            if (foreground == packageName) return true
            // The alias map can tie a different foreground package to this profile id.
            val mapped = GameAliases.packageToProfileId[foreground]
            val profileId = profile.id
            if (mapped == profileId) return true
            // Only profiles whose id starts with neither "cls:" nor "marked:" consult the catalog,
            // which may start resolving an unknown package.
            if (!profileId.startsWith("cls:") && !profileId.startsWith("marked:")) {
                GamePackageResolver.requestResolveIfNeeded(foreground)
                val resolved = GameCatalog.findGameByPackage(foreground)
                return resolved?.id == profileId
            }
            // For "cls:" and "marked:" ids this repeats the first comparison, so such profiles
            // match only through the exact package or the alias map.
            return foreground == packageName
    }

    // A catalog failure is reported first, then any failed pack count, and only a clean sync gets
    // the message for its mode.
    @JvmStatic
    fun syncStatusMessage(mode: SyncMode, result: PlaybackSyncResult): String =
            if (result.catalogFetchFailed) "Catalog 获取失败"
            else if (result.failedPackCount > 0)
                "同步失败：" + result.failedPackCount + " 个 Pack 下载或安装失败"
            else when (mode) {
                SyncMode.REQUIRED -> "必装 Pack 同步完成"
                SyncMode.ALL -> "全部 Pack 同步完成"
                SyncMode.BOOTSTRAP -> "Bootstrap Pack 同步完成"
            }

    @JvmStatic
    fun parsePerKey(msg: String?): PerfReport? {
            var js: PerfReport? = null
            try {
                // Parses "version#label#count#code"; trailing empty fields are dropped and fields
                // after the fourth are ignored.
                val split = if (TextUtils.isEmpty(msg)) null else msg!!.split("#".toRegex()).dropLastWhile { it.isEmpty() }
                // All four leading fields must be present and non-empty, or the method returns
                // null.
                if (split != null && split.size >= 4
                    && !TextUtils.isEmpty(split[0])
                    && !TextUtils.isEmpty(split[1])
                    && !TextUtils.isEmpty(split[2])
                    && !TextUtils.isEmpty(split[3])
                ) {
                    js = PerfReport()
                    js.version = split[0].toInt()
                    js.label = split[1]
                    js.count = split[2].toInt()
                    js.code = split[3].toInt()
                }
            } catch (e: Exception) {
                Logger2.logMessage("parse per key error")
            }
            return js
    }

    // Writes the same four-field form parsePerKey reads; the round trip holds only while label
    // contains no "#".
    @JvmStatic
    fun formatPerKey(report: PerfReport): String =
            report.version.toString() + "#" + report.label + "#" + report.count + "#" + report.code

    // The mutex starts unlocked.
    @JvmStatic
    fun createDefaultState(): kotlinx.coroutines.sync.Mutex = kotlinx.coroutines.sync.Mutex(false)

    @JvmStatic
    fun buildWardrobeStoreIntent(context: Context): Intent {
            val actual = Intent(context, WardrobeActivity::class.java)
            actual.putExtra("wardrobe_open_store", true)
            // If loading the session throws, the extra is stored as null and the intent is still
            // returned.
            actual.putExtra("wardrobe_preview_owner", runCatching { CommerceApi(context).loadSession(true).key() }.getOrNull())
            return actual
    }

    @JvmStatic
    fun buildVitalityStoreIntent(context: Context): Intent =
            buildWardrobeStoreIntent(context).putExtra("wardrobe_vitality_store", true)

    @JvmStatic
    fun buildWardrobeDetailIntent(context: Context, outfit: String): Intent {
            val intent = Intent(context, WardrobeActivity::class.java)
            // The outfit id must be 1–128 letters, digits, underscores or hyphens; anything else
            // throws IllegalArgumentException before any extra is set.
            require(Pattern.compile("[A-Za-z0-9_-]{1,128}").matcher(outfit).matches())
            intent.putExtra("wardrobe_detail_outfit", outfit)
            intent.putExtra("wardrobe_preview_owner", runCatching { CommerceApi(context).loadSession(true).key() }.getOrNull())
            return intent
    }

    @JvmStatic
    fun parseLongPair(input: String): LongArray? {
            val result = LongArray(2)
            try {
                val pairs = input.split("#".toRegex()).dropLastWhile { it.isEmpty() }
                // Fewer than two fields returns [0, 0], not null. " 12 # 34 " returns [12, 34]
                // because each field is trimmed.
                if (pairs.size >= 2) {
                    result[0] = pairs[0].trim().toLong()
                    result[1] = pairs[1].trim().toLong()
                }
            } catch (t: Exception) {
                Logger2.logException(t)
                // Non-numeric fields are logged and give null.
                return null
            }
            return result
    }

    @JvmStatic
    fun formatPrice(priceFen: Int): String {
            // Amounts are in hundredths: 1990 gives "¥19.9", 2000 gives "¥20", and toPlainString
            // keeps exponent notation out.
            val BigDecimals = BigDecimal.valueOf(priceFen.toLong(), 2).stripTrailingZeros()
            return "¥" + BigDecimals.toPlainString()
    }

    @JvmStatic
    fun getConfidenceThreshold(
            riskLevel: String?,
            reason: Outcome,
            currentPhase: PhaseState,
            hasClearDangerEvidence: Boolean
    ): Float {
            // Risk level is case-insensitive, so "HIGH" gives 0.88. Unknown levels fall through to
            // the checks below.
            val override = riskLevel?.lowercase()?.let {
                when (it) {
                    "high" -> 0.88f
                    "medium" -> 0.76f
                    "low" -> 0.55f
                    else -> null
                }
            }
            // A recognised risk level wins over clear danger evidence, reason and phase.
            if (override != null) return override
            // Without a recognised risk level, clear danger evidence always returns 1.
            if (hasClearDangerEvidence) return 1f
            // DANGER and the combat reasons get their own values. DEFEAT, HIGHLIGHT, MATCH_START
            // and VICTORY share 0.72, and every other reason falls back to the phase.
            return when (reason) {
                Outcome.DANGER -> 0.82f
                Outcome.COMBAT_ENTER -> 0.70f
                Outcome.COMBAT_UPDATE -> 0.65f
                Outcome.DEFEAT, Outcome.HIGHLIGHT,
                Outcome.MATCH_START, Outcome.VICTORY -> 0.72f
                else -> when (currentPhase) {
                    PhaseState.COMBAT -> 0.65f
                    PhaseState.DANGER -> 0.82f
                    // An unknown phase gives threshold 0; COMBAT and DANGER reuse the
                    // combat-update and danger values, and any other phase gets 0.72.
                    PhaseState.UNKNOWN -> 0f
                    else -> 0.72f
                }
            }
    }

    @JvmStatic
    fun getColorStateListCompat(context: Context, a: TypedArray, id: Int): ColorStateList? {
            var compat: ColorStateList?
            if (a.hasValue(id)) {
                    val rId = a.getResourceId(id, 0)
                    if (rId != 0) {
                            // A resource id goes through ContextCompat, which resolves the color
                            // state list against the context's theme.
                            compat = ContextCompat.getColorStateList(context, rId)
                            if (compat != null) return compat

                    }

            }

            // Inline color values and unresolved ids fall back to the typed array.
            return a.getColorStateList(id)
    }

    // Same lookup order as getColorStateListCompat, for AppCompat's TintTypedArray.
    @JvmStatic
    fun getColorStateList(context: Context, a: androidx.appcompat.widget.TintTypedArray, id: Int): ColorStateList? {
            var list: ColorStateList?
            if (a.hasValue(id)) {
                    val rId = a.getResourceId(id, 0)
                    if (rId != 0) {
                            list = ContextCompat.getColorStateList(context, rId)
                            if (list != null) return list

                    }

            }

            return a.getColorStateList(id)
    }

    @JvmStatic
    fun validateOutfitDirectors(workspace: File, pins: ArrayList<File>): Boolean {
            // The workspace is checked after the pins; the same directory listed twice is checked
            // once.
            val dirs = (pins + listOf(workspace)).distinct()
            val files = dirs.map { File(it, "cream-director-v2.txt") }.filter { it.isFile }
            // Every marker file present must hold exactly "cream-director-v2" after trimming, or
            // IllegalArgumentException is thrown.
            files.forEach { require(it.readText().trim() == "cream-director-v2") { "Unknown outfit director" } }
            // True when at least one directory has the marker; with none, nothing is checked and
            // false is returned.
            return files.isNotEmpty()
    }

    @JvmStatic
    fun ratioVariance(counters: IntArray, pattern: IntArray): Float {
            // The length comes from counters, so pattern must have at least as many entries.
            val patternLength = counters.size
            var total = 0
            var patternTotal = 0
            for (i in 0 until patternLength) {
                    total += counters[i]
                    patternTotal += pattern[i]
            }
            // Fewer pixels than pattern modules means a run narrower than one pixel per module,
            // which is rejected.
            if (total < patternTotal) return Float.POSITIVE_INFINITY
            // Counters [16,2,2,2,2,2,2,6] against firstPattern give 34 pixels over 17 modules, a
            // unit of 2, and total variance 0.
            val unitBarWidth = total.toFloat() / patternTotal
            // Any single run off by more than 0.8 units rejects the whole match at once.
            val maxIndividualVariance = 0.8f * unitBarWidth
            var totalVariance = 0.0f
            for (i in 0 until patternLength) {
                    val counter = counters[i]
                    val scaledBarWidth = pattern[i] * unitBarWidth
                    val variance = if (counter > scaledBarWidth) counter - scaledBarWidth else scaledBarWidth - counter
                    if (variance > maxIndividualVariance) return Float.POSITIVE_INFINITY
                    totalVariance += variance
            }
            // The result is average deviation per pixel; findRunPattern accepts values below 0.42.
            return totalVariance / total
    }

    @JvmStatic
    fun isPackageInProfile(profile: GameProfile2, packageName: String): Boolean {
            // Matches by alias map first, then the exact package list, then prefixes.
            val mapped = GameAliases.packageToProfileId[packageName]
            if (mapped == profile.id) return true
            if (packageName in profile.packages) return true
            // An empty prefix matches every package, since startsWith("") is always true.
            for (prefix in profile.packagePrefixes) {
                    if (packageName.startsWith(prefix as String)) return true
            }
            return false
    }

    @JvmStatic
    fun readMapFromFile(filePath: String?): HashMap<String, String> {
            val map = HashMap<String, String>()
            if (!TextUtils.isEmpty(filePath) && File(filePath!!).exists()) {
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader(filePath))
                    while (true) {
                        val line = reader.readLine() ?: break
                        // Lines use the form "key%%%value"; text after a second separator is
                        // dropped, and a later line with the same key overwrites an earlier one.
                        val parts = line.split("%%%")
                        if (parts.size >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                            map[parts[0]] = parts[1]
                        }
                    }
                } catch (e: Exception) {
                    // A read error is logged, and the entries read before it are still returned.
                    Logger2.logException(e)
                } finally {
                    com.xiaomi.push.y.a(reader)
                }
            }
            return map
    }

    @JvmStatic
    fun writeMapToFile(map: HashMap<String, String>?, filePath: String?) {
            // An empty path or an empty map returns at once, leaving any existing file untouched.
            if (TextUtils.isEmpty(filePath) || map!!.size == 0) return
            val file = File(filePath!!)
            // The old file is deleted before writing, so a failed write can leave no file or a
            // partial one. Keys and values containing "%%%" or line breaks do not read back as
            // written.
            if (file.exists()) file.delete()
            var bw: BufferedWriter? = null
            try {
                bw = BufferedWriter(FileWriter(file))
                for (key in map.keys) {
                        bw.write(key + "%%%" + map[key])
                        bw.newLine()
                }
            } catch (e: Exception) {
                Logger2.logException(e)
            } finally {
                com.xiaomi.push.y.a(bw)
            }
    }

    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int {
            var size = expectedSize
            if (size >= 0) {
                // Sizes under 3 add one (2 gives 3); larger ones divide by 0.75 and add one (3
                // gives 5, 12 gives 17). From 2^30 up the result is Int.MAX_VALUE, and negative
                // sizes come back unchanged.
                size = if (size < 3) size + 1
                else if (size < 1073741824) (size / 0.75f + 1.0f).toInt()
                else Int.MAX_VALUE
            }
            return size
    }

    /** Same as mapCapacity: the initial capacity of a hash map for [expectedSize] entries. */
    @JvmStatic
    fun growCapacity(expectedSize: Int): Int = mapCapacity(expectedSize)

    /** The theme color of [attr]; throws naming [component] when the theme lacks it. */
    @JvmStatic
    fun resolveThemeColor(attr: Int, component: String?, context: Context): Int =
            com.google.android.material.color.MaterialColors.getColor(context, attr, component)

    /** Glide callbacks of preloads run on the calling thread. */
    @JvmField
    val callbackExecutor: java.util.concurrent.Executor = com.bumptech.glide.util.Executors.directExecutor()

    /** TTS players use the communication stream while call audio routing is on ([ready]). */
    @JvmStatic
    val playerOptions: Boolean
            get() = ready

    // The returned map is immutable and holds the pair's single entry.
    @JvmStatic
    fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> =
            Collections.singletonMap(pair.first, pair.second)

    // The base entry is added before the default entry.
    @JvmStatic
    fun registerDefaults(registry: ModuleRegistry) {
            registry.add(CommonUtils.baseEntry)
            registry.add(BuiltinModules.defaultEntry)
    }

    /** Scans a row from the given column for the run-length pattern; returns its start and end columns. */
    @JvmStatic
    fun findRunPattern(matrix: BitMatrix, startColumn: Int, row: Int, width: Int, pattern: IntArray, counters: IntArray): IntArray? {
            // The counters array is shared between calls, so it is zeroed on each call.
            Arrays.fill(counters, 0, counters.size, 0)
            var x = startColumn
            var drift = 0
            // Move left while the pixel is set, at most three steps
            while (matrix.get(x, row) && x > 0 && drift++ < 3) x--
            val patternLength = pattern.size
            var patternStart = x
            var counterPosition = 0
            // With color starting false, counter 0 counts set pixels. Runs then alternate between
            // set and unset, matching the patterns' order.
            var color = false
            while (x < width) {
                    if (matrix.get(x, row) != color) {
                            counters[counterPosition]++
                    } else {
                            // Once every run slot is filled, the window is tested. On failure the
                            // first two runs, one set and one unset, are dropped so the next
                            // window starts again on a set run.
                            if (counterPosition == patternLength - 1) {
                                    if (ratioVariance(counters, pattern) < 0.42f) {
                                            return intArrayOf(patternStart, x)
                                    }
                                    // The window start moves past the two dropped runs.
                                    patternStart += counters[0] + counters[1]
                                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1)
                                    counters[counterPosition - 1] = 0
                                    counters[counterPosition] = 0
                                    counterPosition--
                            } else { counterPosition++ }
                            counters[counterPosition] = 1
                            color = !color
                    }
                    x++
            }
            // A pattern that ends at the row's right edge is tested here; its end column is the
            // last pixel, x − 1.
            if (counterPosition == patternLength - 1 && ratioVariance(counters, pattern) < 0.42f) {
                    return intArrayOf(patternStart, x - 1)
            }
            return null
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                    try {
                            // An IOException is logged and swallowed; other exceptions still
                            // propagate.
                            closeable.close()
                    } catch (e: IOException) {
                            android.util.Log.e("IOUtil", "closeSecure IOException")
                    }

            }
    }

    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 16 at density 2.0 gives 32 pixels.
    @JvmStatic
    fun dpToPx(context: Context, i: Int): Float = TypedValue.applyDimension(1, i.toFloat(), context.resources.displayMetrics)

    /** Fits the drawable into the view with a matrix, using the crop spec when one is given. */
    @JvmStatic
    fun applyImageCrop(image: ImageView, clip: ClipMode, horizontalBias: Float, alignTop: Boolean, noZoom: Boolean, crop: ResourceVerticalCrop?) {
            val drawable = image.drawable ?: return
            val viewWidth = image.width.toFloat()
            val viewHeight = image.height.toFloat()
            val imageWidth = drawable.intrinsicWidth.toFloat()
            val imageHeight = drawable.intrinsicHeight.toFloat()
            // Before layout, or with a drawable that has no intrinsic size, the view is left as it
            // is.
            if (viewWidth <= 0.0f || viewHeight <= 0.0f || imageWidth <= 0.0f || imageHeight <= 0.0f) return
            val imageAspect = imageWidth / imageHeight
            // A crop spec applies only when clipping is on. Its scale factors multiply the
            // stretch-to-fit scales, and its offsetY moves the image by a fraction of the view's
            // height.
            if (clip != ClipMode.NONE && crop != null) {
                val fit = crop.computeScaledCrop(imageAspect, viewWidth / viewHeight)
                val scaleX = viewWidth / imageWidth * fit.scaleX
                val scaleY = viewHeight / imageHeight * fit.scaleY
                image.scaleType = ImageView.ScaleType.MATRIX
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY)
                // The image is centered horizontally, and vertically before the crop offset is
                // added.
                matrix.postTranslate((viewWidth - imageWidth * scaleX) / 2.0f, fit.offsetY * viewHeight + (viewHeight - imageHeight * scaleY) / 2.0f)
                image.imageMatrix = matrix
                return
            }
            val viewAspect = viewWidth / viewHeight
            val baseScale = BubbleViews.baseScale(imageAspect, viewAspect)
            var zoom = 1.0f
            // Tall images (aspect under 0.8) are zoomed 1.3× when clipped unless noZoom is set; a
            // 400×800 image, aspect 0.5, qualifies.
            if (clip != ClipMode.NONE && imageAspect < 0.8f && !noZoom) {
                zoom = 1.3f
            }
            val widthScale = baseScale.first * zoom
            val heightScale = baseScale.second * zoom
            val scaleX = widthScale * (viewWidth / imageWidth)
            val scaleY = viewHeight / imageHeight * heightScale
            // Vertical shifting applies only to clipped tall images, and horizontal shifting only
            // when clipping is off, so at most one of the two offsets is non-zero.
            val offsetY = if (clip != ClipMode.NONE && imageAspect < 0.8f)
                BubbleViews.verticalOffset(heightScale, viewHeight, zoom, alignTop || noZoom) else 0.0f
            val offsetX = if (clip == ClipMode.NONE)
                BubbleViews.horizontalShift(imageAspect, viewAspect, viewWidth) * horizontalBias else 0.0f
            image.scaleType = ImageView.ScaleType.MATRIX
            val matrix = Matrix()
            matrix.setScale(scaleX, scaleY)
            matrix.postTranslate((viewWidth - imageWidth * scaleX) / 2.0f + offsetX, (viewHeight - imageHeight * scaleY) / 2.0f + offsetY)
            image.imageMatrix = matrix
    }

    @JvmStatic
    fun vitalityPercent(snapshot: AccountSnapshot): Int {
            val capacity = snapshot.effectiveMaxBalance()
            // Integer percentage of balance over capacity, with 0 when capacity is not positive:
            // 30 of 120 gives 25.
            return if (capacity > 0) (snapshot.exactBalance * 100 / capacity).toInt() else 0
    }

    @JvmStatic
    fun bindVitalityCount(view: TextView, layout: LinearLayout, snapshot: AccountSnapshot?, defaultColor: Int) {
            val context = view.context
            // Without a snapshot, the pending text, default color and plain label are shown.
            if (snapshot == null) {
                view.setText(R.string.home_vitality_count_pending)
                view.setTextColor(defaultColor)
                layout.contentDescription = context.getString(R.string.home_vitality_label)
                return
            }
            view.text = "${snapshot.balanceText()}/${snapshot.effectiveMaxBalance()}"
            // Below 25 percent the low color is used: 29 of 120 gives 24 and turns the text low,
            // while 30 of 120 does not.
            view.setTextColor(if (vitalityPercent(snapshot) < 25) ContextCompat.getColor(context, R.color.vitality_count_low) else defaultColor)
            layout.contentDescription = context.getString(R.string.home_vitality_count_a11y, snapshot.balanceText(),
                snapshot.effectiveMaxBalance())
    }

    @JvmStatic
    @Synchronized
    fun getAegisPrefs(context: Context): SharedPreferences? {
            // Device-protected storage can be read before the user unlocks the device. The first
            // caller's context builds the instance, and later contexts are ignored.
            if (prefs == null) {
                prefs = context.createDeviceProtectedStorageContext().getSharedPreferences("aegis", 0)
            }
            return prefs
    }

    @JvmStatic
    fun bearerHeader(token: String): String = "Bearer $token"

    @JvmStatic
    fun freezeMap(builder: BackingMap): BackingMap {
            builder.checkMutable()
            builder.isReadOnly = true
            // checkMutable runs before the read-only flag is set; an empty builder returns the
            // shared EMPTY instance instead of itself.
            if (builder.size <= 0) {
                return BackingMap.EMPTY
            }
            return builder
    }

    @JvmStatic
    fun getCompanionDisplayName(context: Context, companionId: String?): String {
            CharacterRegistry.ensureLoaded(context)
            val name = companionId?.let { CharacterRegistry.find(it) }?.name
            if (name != null) return name
            // When the registry has no name, one known id gets a fixed name and any other id,
            // including null, gets a generic label.
            return if (companionId == "xiaonuan") "小暖" else "该角色"
    }

    @JvmStatic
    fun loadLaunchIcon(context: Context, profile: GameProfile2, preferredPkg: String?): Drawable? {
            val pm = context.packageManager
            // Order is the preferred package, then the profile's packages, then aliases; buildSet
            // keeps insertion order and drops repeats.
            val candidates = buildSet<String> {
                if (preferredPkg != null) {
                    add(preferredPkg)
                }
                addAll(profile.packages.filterIsInstance<String>())
                addAll(GameAliases.aliasesFor(profile.id))
            }
            for (pkg in candidates.distinct()) {
                // A candidate outside the profile, including a preferred package that does not
                // belong to it, is skipped.
                if (!isPackageInProfile(profile, pkg)) continue
                val info = runCatching {
                    // API 33 and above use the ApplicationInfoFlags overload; a package that is
                    // missing or whose icon fails to load is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        pm.getApplicationInfo(pkg, PackageManager.ApplicationInfoFlags.of(0L))
                    else
                        pm.getApplicationInfo(pkg, 0)
                }.getOrNull()
                if (info != null) {
                    val icon = runCatching { info.loadIcon(pm) }.getOrNull()
                    if (icon != null) return icon
                }
            }
            return null
    }

    @JvmStatic
    fun findLaunchablePackage(context: Context, profile: GameProfile2, preferredPkg: String?): String? {
            GameAliases.ensureLoaded(context)
            val pm = context.packageManager
            val aliases = GameAliases.aliasesFor(profile.id)
            val packages = profile.packages
            // The first pass builds candidates from packages and aliases with no launcher set, and
            // takes the first that has a launch intent.
            val candidates = LaunchCandidates.build(packages + aliases, profile.packagePrefixes, preferredPkg, emptySet())
            val primaryHit = candidates.firstOrNull { hasLaunchIntent(pm, it) }
            if (primaryHit != null) return primaryHit
            // When there are no prefixes, or all are blank, no fallback runs and null is returned.
            if (profile.packagePrefixes.all { (it as String).isBlank() }) return null
            // Fall back to launcher packages that match the profile's prefixes.
            val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // The launcher query runs only on the fallback path; a failure there gives an empty
            // set.
            val launcherPkgs = runCatching {
                    pm.queryIntentActivities(launcherIntent, 0).mapNotNull { ri ->
                            ri.activityInfo?.packageName
                    }.toSet()
            }.getOrDefault(emptySet<String>())
            // The second pass adds launcher packages and skips candidates already tried, so each
            // package's launch intent is checked at most once.
            return LaunchCandidates.build(packages, profile.packagePrefixes, preferredPkg, launcherPkgs)
                .asSequence()
                .filter { it !in candidates }
                .firstOrNull { hasLaunchIntent(pm, it) }
    }
}
}
