/*
 * Refreshes the home fragment's entry rows from a suspend call, and only once its view is ready.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.ui.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeEntryCheck(
    private val fragment: HomeFragment,
    private val context: Context
) {
    suspend fun run() {
        // load the entry config preferences off the main thread
        withContext(Dispatchers.IO) {
            context.getSharedPreferences("home_entry_config", 0)
        }
        if (fragment.isViewReady()) {
            fragment.updateLifeFeedRow()
            // The welcome entry is skipped only when the flag under ApiSettings.lifeFeedKey() is
            // stored as false; a missing value counts as true.
            if (context.getSharedPreferences(
                    "home_entry_config",
                    0
                ).getBoolean(ApiSettings.lifeFeedKey(), true)
            ) {
                fragment.updateWelcomeEntry()
            }
            fragment.updateRadioRow(true)
        }
    }
}
