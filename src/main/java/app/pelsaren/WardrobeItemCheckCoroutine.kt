/*
 * Reports whether a session's membership is active, treating any failure as not active.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import java.util.concurrent.CancellationException

class WardrobeItemCheckCoroutine(
    private val activity: WardrobeActivity,
    private val item: Session
) {
    suspend fun run(): Boolean {
        return try {
            val membership = activity.wardrobeRepository().fetchMembershipStatus(item)
            membership.active
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
