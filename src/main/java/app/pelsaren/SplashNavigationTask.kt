/*
 * Holds the splash screen until preloading is done and a minimum time has passed, then opens the
 * main screen with a fade.
 */
package app.pelsaren

import android.content.Intent
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal class SplashNavigationTask(
    private val gate: BooleanHolder,
    private val splashActivity: SplashActivity,
) {
    suspend fun run(scope: CoroutineScope) {
        // Preloading runs alongside the 900 ms delay, so the wait lasts as long as the slower of
        // the two, not their sum.
        val minimumSplashGate = scope.async {
            SplashPreloadTask(splashActivity).run()
        }
        delay(900L)
        minimumSplashGate.await()
        // Cleared only after both waits have ended.
        gate.value = false
        CrashReporter.flushPending()
        PelsaRenCore.sendAnalyticsEvent(splashActivity, AnalyticsSource.ACQUISITION, "splash_completed")
        PelsaRenCore.hasValidSession(splashActivity)
        splashActivity.startActivity(Intent(splashActivity, MainActivity::class.java))
        splashActivity.finish()
        splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
