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

/** A lease that is renewed before it runs out: an active token that is not a preview token. */
private val ActivationState.renewable: Boolean
    get() = j && !k

/** Elapsed-realtime anchor (ms) taken when the lease was received. */
private val ActivationState.receivedAt: Long
    get() = h

/** Issue time, in epoch seconds. */
private val ActivationState.issuedAt: Long
    get() = f
