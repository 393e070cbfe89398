package app.pelsaren;

/**
 * The wardrobe screen's tabs: the outfit list, or the detail of the selected product.
 */
public enum WardrobeTab {
    OUTFITS,
    PRODUCT
}
