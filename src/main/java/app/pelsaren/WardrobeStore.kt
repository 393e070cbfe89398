package app.pelsaren

/** The wardrobe host under the name some callers use for it: the same object as [WardrobeHost]. */
typealias WardrobeStore = WardrobeHost
