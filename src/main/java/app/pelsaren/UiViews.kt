package app.pelsaren

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlenix.pelsaren.R
import kotlin.math.roundToInt

/**
 * Builds the code-made views of the character pages (list, detail, switcher and unlock sheets):
 * labels, columns, spacers, rounded backgrounds, portraits, and the shared palette.
 */
object UiViews {
    @JvmField val instance: UiViews = this

    /** Page background (bg_primary). */
    @JvmField val paperColor: Int = 0xFFFFF7F9.toInt()
    /** Main text (text_primary). */
    @JvmField val inkColor: Int = 0xFF222222.toInt()
    /** Secondary text. */
    @JvmField val mutedColor: Int = 0xFF8A8286.toInt()
    /** Brand pink (primary). */
    @JvmField val primaryColor: Int = 0xFFFF6F8F.toInt()
    /** Deep pink for emphasis (accent_deep). */
    @JvmField val accentColor: Int = 0xFFD8436A.toInt()
    /** Fill of a highlighted (unlock) button: the VIP gold. */
    @JvmField val highlightColor: Int = 0xFFC98A12.toInt()
    @JvmField val highlightTextColor: Int = 0xFFFFFFFF.toInt()
    /** Text of a compact button. */
    @JvmField val compactTextColor: Int = 0xFFD8436A.toInt()
    /** Stroke of an outlined button (primary_light). */
    @JvmField val outlineColor: Int = 0xFFFFC7D4.toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    @JvmStatic
    fun dp(context: Context, dp: Int): Int = dpToPx(context, dp).roundToInt()

    /** A rectangle filled with color, corners of radiusDp, and a 1 dp stroke when strokeColor is given. */
    @JvmStatic
    @JvmOverloads
    fun roundedBackground(context: Context, color: Int, radiusDp: Int, strokeColor: Int? = null): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(context, radiusDp)
            setColor(color)
            if (strokeColor != null) {
                setStroke(dp(context, 1).coerceAtLeast(1), strokeColor)
            }
        }

    /** A vertical LinearLayout with paddingDp on every side. */
    @JvmStatic
    fun createColumn(context: Context, paddingDp: Int): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = dp(context, paddingDp)
        setPadding(padding, padding, padding, padding)
    }

    /** An empty view heightDp high, to space the rows of a column. */
    @JvmStatic
    fun createSpacer(context: Context, heightDp: Int): View = View(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, heightDp))
        minimumHeight = dp(context, heightDp)
    }

    /** A text label of sizeSp in color, bold when asked. */
    @JvmStatic
    fun createLabel(context: Context, text: CharSequence?, sizeSp: Float, color: Int, bold: Boolean): TextView =
        TextView(context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            setTextColor(color)
            setLineSpacing(0f, 1.15f)
            if (bold) {
                setTypeface(typeface, Typeface.BOLD)
            }
        }

    /**
     * createLabel where the callers' defaults mask picks the defaults: bit 8 gives the ink color,
     * bit 16 a regular (not bold) weight.
     */
    @JvmStatic
    fun createLabelWithDefaults(context: Context, text: CharSequence?, sizeSp: Float, color: Int, bold: Boolean, mask: Int): TextView =
        createLabel(context, text, sizeSp, if (mask and 8 != 0) inkColor else color, if (mask and 16 != 0) false else bold)

    /** A regular label, ink colored unless color is given. */
    fun label(context: Context, text: CharSequence?, sizeSp: Float, color: Int = inkColor): TextView =
        createLabel(context, text, sizeSp, color, false)

    /** A small rounded pill with text, e.g. the premium badge of a card. */
    @JvmStatic
    fun createBadge(context: Context, text: CharSequence?): TextView =
        createLabel(context, text, 11f, highlightTextColor, true).apply {
            background = roundedBackground(context, highlightColor, 10)
            setPadding(dp(context, 8), dp(context, 3), dp(context, 8), dp(context, 3))
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

    /** A row of tag pills; compact rows use smaller text and padding. */
    @JvmStatic
    fun createTagRow(context: Context, tags: List<*>, compact: Boolean): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        tags.forEachIndexed { index, tag ->
            val pill = createLabel(context, tag?.toString(), if (compact) 10f else 11.5f, accentColor, false).apply {
                background = roundedBackground(context, 0xFFFFEEF2.toInt(), 12)
                val horizontal = dp(context, if (compact) 6 else 9)
                val vertical = dp(context, if (compact) 2 else 4)
                setPadding(horizontal, vertical, horizontal, vertical)
                maxLines = 1
            }
            addView(pill, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                if (index > 0) marginStart = dp(context, 6)
            })
        }
    }

    /**
     * The character's portrait, cropped around (focusX, focusY) and zoomed: male_01 is Guchuan,
     * female_01 is Manman, every other id shows Xiaonuan.
     */
    @JvmStatic
    fun createCharacterPortrait(context: Context, characterId: String?, focusX: Float, focusY: Float, zoom: Float): PortraitView =
        PortraitView(context, focusX, focusY, zoom).apply {
            setImageResource(
                when (characterId) {
                    "male_01" -> R.drawable.character_portrait_guchuan
                    "female_01" -> R.drawable.character_portrait_manman
                    else -> R.drawable.character_portrait_xiaonuan
                }
            )
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

    /**
     * Card look: white rounded background, with a border foreground, pink for the current
     * character, gold for a premium one, light grey otherwise.
     */
    fun applyCardStyle(view: View, current: Boolean, premium: Boolean) {
        val context = view.context
        view.background = roundedBackground(context, 0xFFFFFFFF.toInt(), 20)
        val border = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(context, 20)
            setColor(0)
            val strokeColor = when {
                current -> primaryColor
                premium -> highlightColor
                else -> 0xFFF1E4E8.toInt()
            }
            setStroke(dp(context, if (current) 2 else 1).coerceAtLeast(1), strokeColor)
        }
        view.foreground = border
        view.clipToOutline = true
    }
}
