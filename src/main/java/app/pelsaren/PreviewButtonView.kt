/*
 * Builds a pill-shaped listen button for a character preview, with a ripple background. The row
 * holds a wave icon, a label, an optional divider and duration, and a round play icon. The whole
 * row is a single clickable, focusable view. Its content description follows the label chosen by
 * updateListenState. Measuring drops the wave icon first and then the duration pieces until the
 * content fits.
 */
package app.pelsaren

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorlenix.pelsaren.R
import kotlin.Unit

class PreviewButtonView(context: Context, character: CharacterProfile, onClick: () -> Unit) : LinearLayout(context) {
    /**
     * Holds the divider and duration label so onMeasure hides or shows them together; it stays
     * empty when there is no positive duration.
     */
    private val textViews = ArrayList<View>()
    private val textView = UiViews.label(context, context.getString(R.string.character_listen), 12f)
    private val iconView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = UiViews.dp(context, 44)
        setPadding(UiViews.dp(context, 10), UiViews.dp(context, 4), UiViews.dp(context, 4), UiViews.dp(context, 4))
        background = RippleDrawable(
            ColorStateList.valueOf(0x22B87085),
            UiViews.roundedBackground(context, 0xEDFFFFFF.toInt(), 28, strokeColor = 0x88FFFFFF.toInt()),
            null
        )
        val waveIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_character_voice_wave)
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        addView(waveIcon, LayoutParams(UiViews.dp(context, 20), UiViews.dp(context, 24)))
        textView.apply {
            includeFontPadding = false
            setLineSpacing(0f, 1f)
        }
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = UiViews.dp(context, 8)
        })
        // Only a positive duration adds the divider and label; with 0 or -1 nothing is added and
        // textViews stays empty.
        character.previewDurationSeconds.takeIf { it > 0 }?.let { duration ->
            addView(View(context).apply { setBackgroundColor(0xFFDCD5D8.toInt()) }.also(textViews::add), LayoutParams(UiViews.dp(context, 1).coerceAtLeast(1), UiViews.dp(context, 15)).apply {
                marginStart = UiViews.dp(context, 9)
                marginEnd = UiViews.dp(context, 9)
            })
            addView(UiViews.label(context, context.getString(R.string.character_preview_duration, duration), 11f, UiViews.mutedColor).apply {
                includeFontPadding = false
            }.also(textViews::add), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        iconView.background = UiViews.roundedBackground(context, UiViews.accentColor, 24, strokeColor = null)
        iconView.setPadding(UiViews.dp(context, 8), UiViews.dp(context, 8), UiViews.dp(context, 8), UiViews.dp(context, 8))
        iconView.imageTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        iconView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(iconView, LayoutParams(UiViews.dp(context, 34), UiViews.dp(context, 34)).apply {
            marginStart = UiViews.dp(context, 10)
        })
        isClickable = true
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // Children cannot take focus, so accessibility treats the row as one item read through its
        // content description.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        setOnClickListener { onClick() }
        // Starts in the idle state so label, icon and description are set before the first layout.
        updateListenState(active = false, playing = false)
    }

    /**
     * Not active shows the listen label. Active and playing shows stop with a pause icon. Active
     * but not playing shows loading with the play icon. The description copies the label so screen
     * readers announce the current state.
     */
    fun updateListenState(active: Boolean, playing: Boolean) {
        val labelRes = when {
            !active -> R.string.character_listen
            playing -> R.string.character_preview_stop
            else -> R.string.character_preview_loading
        }
        val iconRes = if (active && playing) R.drawable.ic_radio_pause else R.drawable.ic_character_play
        textView.setText(labelRes)
        iconView.setImageResource(iconRes)
        contentDescription = textView.text
    }

    // When the row does not fit, hide the wave icon first, then the duration.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each pass first makes every child visible again, so a wider spec can restore pieces
        // hidden by an earlier narrow pass.
        getChildAt(0).visibility = VISIBLE
        textViews.forEach { it.visibility = VISIBLE }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) return
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (contentWidth() > availableWidth) {
            // Child 0 is the wave icon, the first view added in init.
            getChildAt(0).visibility = GONE
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        // Rechecked on the new measurements. For example, content of 230 px at width 200, minus a
        // 20 px wave icon, is 210 and still too wide, so the duration pieces go too.
        if (contentWidth() > availableWidth) {
            textViews.forEach { it.visibility = GONE }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Sums horizontal padding with each visible child's measured width and left and right margins;
     * GONE children add nothing.
     */
    private fun contentWidth(): Int {
        val contentPadding = paddingLeft + paddingRight
        var contentChildren = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val childLayoutParams = child.layoutParams as LayoutParams
            contentChildren += if (child.visibility == GONE) {
                0
            } else {
                child.measuredWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin
            }
        }
        return contentPadding + contentChildren
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
