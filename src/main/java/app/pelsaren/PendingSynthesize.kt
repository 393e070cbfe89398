package app.pelsaren

/** A segment queued for streaming synthesis, as StreamingTtsClient names it. */
typealias PendingSynthesize = GameRequest
