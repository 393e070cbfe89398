package app.pelsaren

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class DownloadProgressPoller(
    private val row: DressController,
    private val target: DressItem
) {
    suspend fun poll(scope: CoroutineScope) {
        // The loop ends by itself as soon as busyOutfitId moves to another outfit, so the caller
        // only has to launch it.
        while (scope.isActive && row.busyOutfitId == target.id) {
            val itemId = target.id
            // Ids are compared after resolving through the catalog cache, so an alias and its
            // canonical id count as the same outfit; the last matching entry wins.
            val targetState = row.equippedEntries.lastOrNull { (installed, _) ->
                val outfitId = installed.outfitId
                (WardrobeCatalogCache.findOutfit(outfitId)?.id ?: outfitId) == itemId
            }
            val targetInstalled = targetState?.first
            // A failing host call counts as no statuses for this pass instead of ending the loop;
            // once an installed entry is known, only statuses with its exact release and digest
            // are kept.
            val statuses = runCatching { WardrobeHost.getWardrobeItems(row.activity) }.getOrDefault(emptyList())
                .filter { status ->
                    val outfitId = status.outfit.outfitId
                    (WardrobeCatalogCache.findOutfit(outfitId)?.id ?: outfitId) == itemId &&
                        (targetInstalled == null || (status.outfit.release == targetInstalled.release && status.outfit.artifact == targetInstalled.artifact))
                }
            // 优先取正在下载的主体，其次附加内容，再次校验中的条目
            val statusPriority = statuses.firstOrNull {
                it.download == DownloadStatus.DOWNLOADING && it.totalBytes > 0L && it.downloadedBytes > 0L
            } ?: statuses.firstOrNull {
                it.extras == DownloadStatus.DOWNLOADING && it.extraTotal > 0L
            } ?: statuses.firstOrNull { status ->
                status.download == DownloadStatus.VERIFYING || status.extras == DownloadStatus.VERIFYING
            } ?: statuses.firstOrNull()
            // The label leaves the percent out because the button shows it; with no status, or
            // nothing in progress, the fallback hint has no percent and the overlay turns
            // indeterminate.
            val detailed = statusPriority.toDownloadHint(detailed = false)
                ?: WardrobeDownloadHint("正在准备…", null)
            val (label, percentValue) = detailed
            row.preparingView?.bind(detailed)
            val buttonText = when {
                percentValue != null -> "${percentValue.toInt()}%"
                label.contains("校验") -> "校验中"
                label.contains("未完成") || label.contains("重试") || label.contains("失败") -> "未完成"
                else -> "准备中"
            }
            row.pendingButton?.text = buttonText
            row.pendingButton?.contentDescription = "$label，${target.title}"
            delay(300)
        }
    }
}

/** The release a status is about. */
private val WardrobeStatus.outfit: WardrobeRelease
    get() = release

/** A release's id. */
private val WardrobeRelease.release: String
    get() = releaseId

/** A release's artifact: its pack digest. */
private val WardrobeRelease.artifact: String
    get() = digest

/**
 * The progress hint of a status: the main download with its percent, then the extras download,
 * then verification; null when nothing is in progress. With
 * [detailed] the downloading label also names the percent.
 */
private fun WardrobeStatus?.toDownloadHint(detailed: Boolean): WardrobeDownloadHint? {
    val status = this ?: return null
    // Callers only reach this with a positive total, so there is no division by zero; e.g. 512 of
    // 2048 bytes gives 25, and a count past the total is clamped to 100.
    fun percentOf(done: Long, total: Long): Int = (done.toDouble() / total * 100).toInt().coerceIn(0, 100)
    return when {
        status.download == DownloadStatus.DOWNLOADING && status.totalBytes > 0L -> {
            val percent = percentOf(status.downloadedBytes, status.totalBytes)
            WardrobeDownloadHint(if (detailed) "正在下载 $percent%" else "正在下载", percent)
        }
        status.extras == DownloadStatus.DOWNLOADING && status.extraTotal > 0L -> {
            val percent = percentOf(status.extraBytes, status.extraTotal)
            WardrobeDownloadHint(if (detailed) "正在下载附加动作 $percent%" else "正在下载附加动作", percent)
        }
        status.download == DownloadStatus.VERIFYING || status.extras == DownloadStatus.VERIFYING ->
            WardrobeDownloadHint("正在校验资源…", null)
        else -> null
    }
}

/** Shows the hint on the card's preparing overlay, like ProgressOverlayView.bind. */
private fun LoadingOverlayView.bind(hint: WardrobeDownloadHint) {
    visibility = android.view.View.VISIBLE
    messageView.text = hint.label
    contentDescription = hint.label
    val percent = hint.percent
    // Without a percent the bar spins, and its last progress value is left as it was.
    progressBar.isIndeterminate = percent == null
    if (percent != null) progressBar.progress = percent
}
