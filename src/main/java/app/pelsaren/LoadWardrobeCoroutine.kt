/*
 * Fetches products for one session through the activity's commerce API and returns them untyped.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity

class LoadWardrobeCoroutine(
    val activity: WardrobeActivity,
    val key: Session
) {
    suspend fun run(): Any? {
        return activity.commerceApi().fetchProducts(key)
    }
}
