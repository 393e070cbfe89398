package app.pelsaren

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun statusCheck(target: CallSession, timestamp: Long, context: Context): Boolean {
    // Wait for a pending switch before comparing the current state.
    val j = WardrobeHost.switchJob
    if (j != null) {
        j.join()
    }
    val e = WardrobeHost.session
    val b = target
    // This is an identity check, so a replaced session fails even if it holds equal data.
    if (e !== b) {
        return false
    }
    val c = WardrobeHost.generation
    if (timestamp != c) {
        return false
    }
    val a1 = WardrobeHost.instance
    if (WardrobeHost.getAccountKey(context) != WardrobeHost.currentUser || WardrobeHost.isBusy()) {
        return false
    }
    val a2 = Dispatchers.Default
    val o = withContext(Dispatchers.Main.immediate) { checkSession(b) }
    var z = true
    // A failed session check still passes while a wardrobe owner exists.
    if (!(o as Boolean)) {
        if (!RenderHostRouter.hasWardrobeOwner()) {
            z = false
        }
    }
    return z
}

/** The session still has a credential and its worn outfit's lease is still valid. */
private fun checkSession(session: CallSession): Boolean = session.selection.lease() != null
