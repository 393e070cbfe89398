package app.pelsaren

/**
 * How a game's matches are paced for proactive speech and vision probes (games.json
 * "momentProfile"); the defaults are those of a game that names none.
 */
data class MomentProfile(
    @JvmField val kind: String = "round_based",
    @JvmField val avgMatchDurationMs: Long = 1_200_000L,
    @JvmField val maxProactivePerMatch: Int = 5,
    @JvmField val keySlotsReserved: Int = 3,
    @JvmField val flexSlotsReserved: Int = 2,
    @JvmField val minProactiveIntervalMs: Long = 90_000L,
    @JvmField val maxVlmProbesPerMatch: Int = 10_000,
    @JvmField val pollIntervalMs: Long = 8_000L,
    @JvmField val confidenceThreshold: Float = 0.72f,
    @JvmField val keySceneHints: List<String> = emptyList(),
)
