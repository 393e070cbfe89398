package app.pelsaren

/** One progress report of a frame-ocean pack sync (pack index/count, bytes, message). */
data class SyncProgress(
    @JvmField val phase: SyncStage,
    @JvmField val packIndex: Int,
    @JvmField val packCount: Int,
    @JvmField val packName: String?,
    @JvmField val packVersion: Int?,
    @JvmField val bytesDone: Long,
    @JvmField val bytesTotal: Long,
    @JvmField val message: String,
) {
    /** Percent of bytesTotal done (0..100), or null while the total is unknown. */
    fun percentInt(): Int? =
        if (bytesTotal <= 0L) null else ((bytesDone.coerceAtMost(bytesTotal) * 100L) / bytesTotal).toInt()
}
