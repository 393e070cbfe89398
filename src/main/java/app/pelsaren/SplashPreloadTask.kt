package app.pelsaren

import com.lorlenix.pelsaren.ui.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The splash's preload: the start-up job on the IO dispatcher, given up after SplashDelayLambda's
 * timeout.
 */
internal class SplashPreloadTask(private val activity: SplashActivity) {
    suspend fun run() {
        withContext(Dispatchers.IO) { SplashDelayLambda(activity).invoke() }
    }
}
