package app.pelsaren

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.Unit

// The shop card builder's Kotlin forms (default arguments) as the promo dialogs call them on a
// ShopViewFactory; each hands on to the OutfitCardView it wraps. Sizes are in dp.

internal val ShopViewFactory.bgColor: Int get() = card.bgColor

internal val ShopViewFactory.tintColor: Int get() = card.tintColor

internal fun ShopViewFactory.createColumn(): LinearLayout = card.createColumn()

internal fun ShopViewFactory.createRow(): LinearLayout = card.createRow()

/** Size defaults to 14sp, the color to the card's text color. */
internal fun ShopViewFactory.createText(
    text: String,
    size: Float = 14f,
    color: Int = card.textColor,
    bold: Boolean = false,
): TextView = card.createLabel(size, color, text, bold)

internal fun ShopViewFactory.createButton(label: String, onClick: () -> Unit, filled: Boolean): TextView =
    card.createButton(label, Finishable { onClick(); Unit }, filled)

/** Width -1 is MATCH_PARENT and height -2 WRAP_CONTENT; other sizes and the top margin are dp. */
internal fun ShopViewFactory.addViewWithParams(
    parent: LinearLayout,
    view: View,
    w: Int = -1,
    h: Int = -2,
    topMargin: Int = 0,
    weight: Float = 0f,
) = OutfitCardView.`addViewWithParams$default`(card, parent, view, w, h, topMargin, weight, 0)
