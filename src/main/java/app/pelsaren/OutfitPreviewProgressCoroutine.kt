/*
 * Polls the activity's preview session every 100 ms while the scope is active and mirrors the
 * download state onto a progress bar and a label.
 */
package app.pelsaren

import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class OutfitPreviewProgressCoroutine(private val activity: OutfitTryonPreviewActivity, val pct: LinearProgressIndicator, private val label: TextView) {
    suspend fun run(scope: CoroutineScope) {
        // The loop ends only when the scope is cancelled; while the session or its state is null,
        // the bar and label keep their last values.
        while (scope.isActive) {
            val session = activity.previewSession
            if (session != null) {
                val state = session.currentState()
                if (state != null) {
                    val status = state.download

                    // A percent is used only while downloading; if downloadProgress gives null
                    // there, the bar goes indeterminate just as it does for other statuses.
                    val progress = if (status == DownloadStatus.DOWNLOADING) {
                        downloadProgress(state, true)?.percent
                    } else null

                    val indeterminate = progress == null
                    pct.isIndeterminate = indeterminate
                    if (progress != null) {
                        pct.progress = progress
                    }

                    // At 42 percent the label shows the loading text followed by 42%; verifying or
                    // ready without a percent shows the preparing text; any other status shows the
                    // plain loading text.
                    label.text = when {
                        progress != null -> "预览加载中 " + progress + "%"
                        status == DownloadStatus.VERIFYING || status == DownloadStatus.READY -> "正在准备画面"
                        else -> "预览加载中"
                    }
                }
            }

            delay(100)
        }
    }
}
