/*
 * Coroutine entry that only delegates loading the referral state to the activity.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity

internal suspend fun referralLoadCoroutine(activity: ReferralPageActivity, session: ReferralSession) {
    ReferralPageActivity.loadReferralState(activity, session)
}
