/*
 * Kotlin extension properties and functions over ViewFactory, each delegating to one Java member,
 * so Kotlin callers get default arguments and plain lambdas instead of the Java signatures.
 */
package app.pelsaren

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

// The Kotlin names AdventureActivity uses for ViewFactory's members (label(text, 12f, muted = true),
// ui.dp(8), ...); each hands on to the Java member.

val ViewFactory.accent: Int get() = accentColor

val ViewFactory.background: Int get() = backgroundColor

val ViewFactory.secondary: Int get() = textSecondary

fun ViewFactory.dp(value: Int): Int = dpToPx(value)

/**
 * The defaults are size 15f, not muted and not bold, and the final 0 is passed to the static Java
 * call unchanged.
 */
fun ViewFactory.label(text: String, size: Float = 15f, muted: Boolean = false, bold: Boolean = false): TextView =
    ViewFactory.createTextView(this, text, size, muted, bold, 0)

/**
 * radiusDp defaults to 16, and the trailing 0 goes to roundedBackground unchanged.
 */
fun ViewFactory.rounded(color: Int, radiusDp: Int = 16): GradientDrawable =
    ViewFactory.roundedBackground(this, color, radiusDp, 0)

/**
 * The Finishable is wrapped in a ButtonClickHandler lambda, so the Java side receives its own
 * click type, and the handler returns whatever action.invoke() returns.
 */
fun ViewFactory.button(label: String, action: Finishable, primary: Boolean): MaterialButton =
    createButton(label, ButtonClickHandler { action.invoke() }, primary)

/**
 * createRecyclerView takes an ArrayList. An ArrayList argument is passed as is through an
 * unchecked cast, while any other list, such as a listOf(...) result, is first copied into a new
 * ArrayList.
 */
@Suppress("UNCHECKED_CAST")
fun ViewFactory.cardList(items: List<*>, listener: ItemSelectListener, compact: Boolean): RecyclerView =
    createRecyclerView(items as? ArrayList<Any?> ?: ArrayList(items), listener, compact)

fun ViewFactory.column(paddingDp: Int): LinearLayout = createVerticalLayout(paddingDp)

fun ViewFactory.row(): LinearLayout = createRowLayout()

fun ViewFactory.divider() = createDivider()

fun ViewFactory.cover(storyId: String, genre: String, coverUrl: String, params: ViewGroup.MarginLayoutParams): ShapeableImageView =
    createCoverImage(storyId, genre, coverUrl, params)
