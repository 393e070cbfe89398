package app.pelsaren

import android.graphics.BitmapFactory

// Members DispatchRunnable2 needs on the frame-ocean player and its two generic dispatch kinds.

/**
 * Reads the frame of the node cached under [key] from its pack (at most 8 MiB, inside the pack
 * root) and keeps the decoded bitmap in the poster cache. An unknown key does nothing.
 */
fun PlaybackEngine.readSealedBytes(key: String) {
    val node = synchronized(stateLock) { nodeOrder.firstOrNull { it.cacheKey == key } } ?: return
    val bytes = CheckoutPendingCheck.readPackFile(node.packRoot, node.frame, 8388608)
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
    synchronized(cacheLock) {
        posterCache[key] = bitmap
        pendingPosterKeys.remove(key)
    }
}

/** A play request handed to a (PlayCommand) -> Unit target (DispatchRunnable2 kind 15). */
class PlayCommand

/** An event handed to a (DispatchEvent) -> Unit target (DispatchRunnable2's default kind). */
class DispatchEvent
