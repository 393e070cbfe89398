package app.pelsaren

import android.os.SystemClock
import kotlinx.coroutines.delay

internal class StatusPollJob(
    private val owner: WardrobePreviewController,
) {
    suspend operator fun invoke() {
        delay(1000L)
        while (true) {
            val f = owner.pendingFrame
            if (f != null) {
                if (!owner.tryLoad(f)) {
                    owner.release()
                } else {
                    val now = SystemClock.elapsedRealtime()
                    // A renewable frame is due 60 s before its lifetime ends. The lifetime is in
                    // seconds and the elapsed time in ms, so 3600 s is due after 3,540,000 ms.
                    val justUnlocked = f.renewable && now - f.receivedAt >= (f.expiresAt - f.issuedAt - 60) * 1000
                    val elapsed = now - owner.lastLoadTime
                    // Reloads at least every 15 minutes. A frame near expiry reloads sooner, but
                    // never within 10 s of the last load.
                    if (elapsed >= 15 * 60 * 1000L || (justUnlocked && elapsed >= 10_000L)) {
                        owner.loadPendingFrame()
                    }
                }
            }
            delay(1000L)
        }
    }
}
