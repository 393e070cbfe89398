package app.pelsaren

import android.graphics.drawable.Drawable

/** The wardrobe's round icon button (OutfitCardView.createIconButton). */
typealias ToggleIconView = RoundedImageView

/** Icon styles of the wardrobe views. */
typealias IconVariant = IconStyle

/** A named line icon with the label it stands for. */
class WardrobeIcon(val drawable: Drawable, val label: String, val variant: IconStyle)

/** Loads the wardrobe's named stroked line icons (WardrobeActivity.getIcons()). */
class WardrobeIconLoader {
    /** The named icon in [tint] (-1 = white); [label] is the text it stands for. */
    fun load(name: String, label: String, tint: Int, variant: IconStyle): WardrobeIcon =
        WardrobeIcon(StrokedIconDrawable(name, tint), label, variant)
}

/** The named stroked line icon, as [WardrobeIconLoader.load]. */
fun ShopViewFactory.icon(name: String, label: String, tint: Int, variant: IconStyle): WardrobeIcon =
    WardrobeIconLoader().load(name, label, tint, variant)
