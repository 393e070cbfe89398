package app.pelsaren

/**
 * A request to resolve the lease of one outfit release for a wardrobe session; timestamp is the
 * minimum entitlement version (gate) the lease must carry.
 */
data class CallMessage(val session: WardrobeSession, val caller: WardrobeRelease, val timestamp: Long)
