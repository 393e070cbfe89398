package app.pelsaren

/**
 * A timed outfit try-on: the outfit worn until [endsAt] (epoch ms) and the outfit to go back to.
 */
data class WardrobeTryOn(
    val endsAt: Long,
    val outfitId: String,
    val releaseId: String,
    val displayId: String,
    val previousOutfitId: String,
    val active: Boolean,
)
