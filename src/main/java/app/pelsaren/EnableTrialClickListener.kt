package app.pelsaren

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * "启用体验" of the referral trial dialog (WardrobeTrialJob): activates the prepared outfit for the
 * reward (RewardRepository.activateOutfit); the page then shows the running trial, or the failure
 * text. Only one activation runs at a time, and only for the store request it was prepared for.
 */
internal class EnableTrialClickListener(
    private val activity: WardrobeActivity,
    private val storeRequest: ReferralStoreRequest,
    private val session: ReferralSession,
    private val preparation: Preparation,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (activity.isActivating || activity.currentStoreRequest != storeRequest) return
        activity.isActivating = true
        activity.trialStatusText = "正在启用体验…"
        activity.refreshUi()
        activity.lifecycleScope.launch {
            try {
                activity.referralRepository().activateOutfit(session, preparation)
                activity.onTrialActivated()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                activity.statusMessage = e.message ?: "体验启用未完成，请稍后重试"
            } finally {
                activity.isActivating = false
                if (activity.uiActive) activity.refreshUi()
            }
        }
    }
}
