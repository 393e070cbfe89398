package app.pelsaren

/** The remote games config as cached in prefs game_config_production. */
data class GameConfigCache(
    val json: String,
    val version: Int,
    val etag: String,
    val fetchedAt: Long,
)
