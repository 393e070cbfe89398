/*
 * Marks gallery items as having a pending preview and asks the adapter to rebind them with a
 * "preview" payload. It does this for all items at once, or one item at a time with a pause
 * between them. If the coroutine is still active at the end, it refreshes the visible rows of the
 * fragment's gallery list.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.affection.AffectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class BehaviorGalleryJob(
    private val adapter: BehaviorGalleryAdapter,
    private val animate: Boolean,
    private val fragment: AffectionFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val total = adapter.itemCount
        if (total == 0) return

        if (!animate) {
            if (adapter.itemCount != 0) {
                adapter.previewPending = true
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "preview")
            }
        } else {
            // Reveal the previews one item at a time
            for (position in 0 until total) {
                // Stops part-way through the reveal if the coroutine is cancelled or the
                // fragment's binding is gone.
                if (!scope.isActive || fragment.binding == null) return
                // The item count is read again here because the list may shrink during the delays.
                if (position in 0 until adapter.itemCount) {
                    adapter.previewPending = true
                    adapter.notifyItemChanged(position, "preview")
                }
                // The pause is 48 ms per item, so revealing 10 items takes about 480 ms.
                delay(48)
            }
        }

        if (scope.isActive) {
            val binding = fragment.binding
            if (binding == null || fragment.adapter == null) return
            BehaviorGalleryAdapter.refreshVisible(binding.rvBehaviorGallery)
        }
    }
}
