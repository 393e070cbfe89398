package app.pelsaren

/** Phase of a frame-ocean pack sync. */
enum class SyncStage { FETCHING_CATALOG, PACK, FINISHED }
