package app.pelsaren

/** The motion intent of the frame-ocean player is ScopeContext (its toString names it so). */
typealias PlaybackMotionIntent = ScopeContext
