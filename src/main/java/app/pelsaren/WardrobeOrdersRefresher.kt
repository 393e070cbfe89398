/*
 * Refreshes the catalog cache, then re-renders a still-live screen.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import java.util.concurrent.CancellationException

suspend fun WardrobeOrdersActivity.refreshOrders() {
    try {
        WardrobeCatalogCache.INSTANCE.refreshCatalog(this)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // A failed refresh skips rendering entirely.
        return
    }
    try {
        if (!isFinishing && !isDestroyed) render()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        return
    }
}
