/*
 * Sets the per-book points label on the vitality detail screen from story prices loaded on the IO
 * dispatcher, but only while bookType still equals the activity's loadToken.
 */
package app.pelsaren

import android.widget.TextView
import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VitalityPointsLabelJob(
    private val activity: VitalityDetailActivity,
    private val bookType: Int,
    private val pointsView: TextView,
) {
    suspend fun run() {
        try {
            val prices = withContext(Dispatchers.IO) {
                activity.loadStoryPrices()
            }
            // This is null when there are zero or several entries, so [30] gives 30, while [30,
            // 50] gives null and the label stays as it is.
            val uniformPrice = prices.singleOrNull()
            if (uniformPrice != null && bookType == activity.loadToken) {
                pointsView.text = "每本 $uniformPrice 点"
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Exception) {
            // On failure the label keeps its current text.
        }
    }
}
