/*
 * Fetches entitlements for the given session through the activity's wardrobe view model and
 * returns them to the caller.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity

internal class WardrobeLoadJob(
    private val activity: WardrobeActivity,
    private val request: Session,
) : suspend () -> EntitlementsDeserializer {
    override suspend fun invoke(): EntitlementsDeserializer {
        val viewModel = activity.wardrobeViewModel()
        return viewModel.fetchEntitlements(request)
    }
}
