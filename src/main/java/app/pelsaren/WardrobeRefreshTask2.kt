/*
 * Downloads one outfit item on the IO dispatcher and records the outcome in the activity's
 * loadFailed flag. After that it redraws the product view, but only if the activity still shows
 * the same item and slot in product mode. Cancellation and non-Exception throwables are held until
 * after the redraw and then rethrown.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class WardrobeRefreshTask2(
    private val activity: WardrobeActivity,
    private val itemId: String,
    private val slot: String
) {
    suspend fun run() {
        var error: Throwable? = null
        try {
            withContext(Dispatchers.IO) { OutfitDownloadCoroutine(activity, itemId, WardrobeCatalogCache.INSTANCE).run(this) }
            activity.loadFailed = false
        } catch (e: CancellationException) {
            error = e
        } catch (e: Exception) {
            activity.loadFailed = true
        } catch (e: Throwable) {
            error = e
        }

        // Without this check, a download that finishes after the user picks another item, slot or
        // mode would redraw the wrong selection.
        if (activity.isShowing && activity.mode == WardrobeMode.PRODUCT && activity.selectedItemId == itemId && activity.selectedSlot == slot) {
            activity.refreshProductView()
        }
        error?.let { throw it }
    }
}
