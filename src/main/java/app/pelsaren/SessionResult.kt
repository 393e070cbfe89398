package app.pelsaren

/** The outcome of a cached single-shot turn is the same PlaybackResult (completed, settled). */
typealias SessionResult = PlaybackResult
