/*
 * Runs a polling loop until its coroutine is cancelled, after starting a host refresh in a child
 * coroutine. Each pass builds a key from endpoint, user id, guest flag and policy consent, and
 * reinitialises the host and cached bundle when that key changes. It then republishes the outfit
 * state, pausing 500 ms between passes.
 */
package app.pelsaren

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.runConfigSync(context: Context, report: CallbackInterface) {
  // Not awaited, so the loop starts at once.
  launch {
    WardrobeConfigHost.refresh(context, report)
  }
  var usable = ""
  while (currentCoroutineContext().isActive) {
    val endpoint = "https://api.service.example".trim().trimEnd('/')
    // The host is set up again whenever endpoint, user, guest state or policy consent changes
    val wardrobe = endpoint + "|" + PelsaRenCore.userId(context) + "|" +
      PelsaRenCore.isGuest(context) + "|" +
      (context.applicationContext.getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE)
        .getInt("privacy_policy_version", 0) >= 3)
    if (wardrobe != usable) {
      WardrobeHost.initHost(context)
      try {
        OutfitStateCache.updateCurrentBundle(context)
      } catch (error: CancellationException) {
        // Rethrown so cancellation still ends the loop instead of being swallowed below.
        throw error
      } catch (ignored: Exception) {
      }
    }
    try {
      OutfitStateCache.stateFlow.value = OutfitStateCache.refreshState(context)
      if (WardrobeHost.accountKey(context) != null && !WardrobeHost.isSwitching) {
        WardrobeHost.refreshSelection(context)
      }
      OutfitStateCache.stateFlow.value = OutfitStateCache.refreshState(context)
    } catch (error: CancellationException) {
      throw error
    } catch (ignored: Exception) {
      // Any failure publishes null rather than leaving stale state.
      OutfitStateCache.stateFlow.value = null
    }
    delay(500L)
    // The next pass compares against this pass's key.
    usable = wardrobe
  }
}
