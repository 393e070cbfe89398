/*
 * Runs SplashStartupJob for the activity; after 2,500 ms it is cancelled and invoke returns null.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.SplashActivity
import kotlinx.coroutines.withTimeoutOrNull

internal class SplashDelayLambda(
    private val activity: SplashActivity,
) {
    suspend fun invoke() = withTimeoutOrNull(2_500) {
        SplashStartupJob(activity).run()
    }
}
