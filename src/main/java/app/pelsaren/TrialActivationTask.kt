/*
 * Runs a referral trial activation for a WardrobeActivity: it checks the session, activates the
 * outfit, records an event, tries to wear the outfit, checks the session again and then reports
 * the outcome. The generation ties each run to the activity's currentGeneration. Once a newer
 * activation has begun, this run's error message and final reporting are both skipped.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity

import java.util.concurrent.CancellationException

class TrialActivationTask(
    private val activity: WardrobeActivity,
    private val session: ReferralSession,
    private val preparation: Preparation,
    private val generation: Long,
) {
    suspend fun run() {
        var activated = false
        try {
            activity.referralRepository().checkSession(session)
            activity.referralRepository().activateOutfit(session, preparation)
            // Set only after activateOutfit returns, so any later failure still reports the trial
            // as enabled.
            activated = true
            WardrobeActivity.trackEvent(activity, "referral_trial_activated")
            // A failed switch is not fatal: only a hint is stored, and the run goes on to the
            // second session check.
            try {
                WardrobeHost.switchOutfit(activity, preparation.release)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                activity.wearHint = "体验已启用，可到商城重试穿戴"
            }
            activity.referralRepository().checkSession(session)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (generation == activity.currentGeneration) {
                activity.activationMessage = if (activated) {
                    "体验已启用，可到商城查看"
                } else {
                    e.message ?: "启用未完成，请稍后重试"
                }
            }
        } finally {
            // The outcome is applied only while no newer activation has started.
            if (generation == activity.currentGeneration) {
                activity.isActivating = false
                // True only when checkSession completes without throwing anything.
                val hasSession = runCatching { activity.referralRepository().checkSession(session); true }.getOrDefault(false)
                if (activated && hasSession) {
                    activity.showProgress(false)
                    if (!activity.isInForeground) activity.pendingTrialSuccess = true
                    else {
                        PelsaRenCore.showToastDefault(activity, "体验已启用", 0, 8)
                        activity.onTrialActivated()
                    }
                } else if (!hasSession) {
                    activity.showProgress(false)
                    if (activity.isInForeground) activity.onTrialCheckFailed()
                } else if (activity.isInForeground) {
                    activity.refreshTrialState()
                }
            }
        }
    }
}
