/*
 * Makes the layout visible after suspending for 180 ms.
 */
package app.pelsaren

import android.view.View
import android.widget.LinearLayout
import kotlinx.coroutines.delay

internal class DelayedVisibilityJob(private val layout: LinearLayout) {
    suspend fun run() {
        delay(180)
        layout.visibility = View.VISIBLE
    }
}
