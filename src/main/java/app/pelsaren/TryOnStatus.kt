package app.pelsaren

/** /api/wardrobe/tryon: whether a try-on can be started, and the current try-on if there is one. */
data class TryOnStatus(
    val available: Boolean,
    val tryOn: WardrobeTryOn?,
)
