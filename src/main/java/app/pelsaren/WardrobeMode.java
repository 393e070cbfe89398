package app.pelsaren;

/**
 * What the wardrobe screen shows: the outfit store, the character's own closet, or one product's
 * detail.
 */
public enum WardrobeMode {
    STORE,
    WARDROBE,
    PRODUCT
}
