package app.pelsaren

/** Result of ensuring a capability: the pack that provides it and what the install did. */
data class EnsureResult(
    @JvmField val capability: String,
    @JvmField val packId: String?,
    @JvmField val already: Boolean,
    @JvmField val installed: Boolean,
    @JvmField val graphChanged: Boolean,
    @JvmField val source: String?,
    @JvmField val error: String?,
)
