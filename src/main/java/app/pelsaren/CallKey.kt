package app.pelsaren

/**
 * Identifies the call frame a resume cover belongs to: the account (a key of the service host and
 * user id), the session and the outfit. Covers match only on an equal key.
 */
data class CallKey(val accountKey: String, val sessionId: String, val outfitId: String)
