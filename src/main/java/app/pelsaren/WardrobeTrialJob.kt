/*
 * Prepares a referral trial outfit and, if this request is still the active one, shows a dialog
 * whose positive button enables the trial with the prepared release. A failure sets a status
 * message for the active request, and the finally block clears the preparing flag and refreshes
 * the UI.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import java.util.concurrent.CancellationException

internal class WardrobeTrialJob(
    private val activity: WardrobeActivity,
    private val request: ReferralSession,
    private val session: ReferralStoreRequest,
    private val trial: ReferralOutfit,
    private val trialId: Long,
    private val timer: ReferralReward
) {
    suspend fun run() {
        try {
            try {
                activity.referralRepository().checkSession(request)
                WardrobeActivity.logStep(activity, "referral_trial_prepare")
                val preparation = activity.referralRepository().prepareRelease(
                    request,
                    session.reward,
                    trial.id,
                    WardrobeDownloader(activity, trialId, session)
                )
                // The session is checked both before and after preparation.
                activity.referralRepository().checkSession(request)
                // Returns without a dialog when a newer trial request, a different store request
                // or an inactive UI has replaced this one.
                if (trialId != activity.activeTrialRequestId || activity.currentStoreRequest != session || !activity.uiActive) return
                val builder = MaterialAlertBuilder(activity)
                builder.setTitle("启用${trial.title}体验？")
                // The hours shown are whole hours by integer division, so 5400 seconds displays as
                // 1.
                builder.setMessage("资源已准备好。确认后连续计时${timer.seconds / 3600}小时，换装或退出不会暂停。到期自动结束，不自动扣费。")
                builder.setNegativeButton("暂不启用")
                builder.setPositiveButton("启用体验", EnableTrialClickListener(activity, session, request, preparation))
                val dialog = builder.show()
                activity.trialDialog = dialog
                activity.statusMessage = "资源已准备好，确认启用后才开始计时"
            } catch (failure: CancellationException) {
                throw failure
            } catch (failure: Exception) {
                if (trialId == activity.activeTrialRequestId) activity.statusMessage = failure.message ?: "资源准备未完成，请稍后重试"
            }
        } finally {
            if (trialId == activity.activeTrialRequestId) {
                activity.preparingTrial = false
                if (activity.uiActive) activity.refreshUi()
            }
        }
    }
}
