/*
 * Redeems one membership voucher through the activity's VIP store and reports the outcome on
 * screen. After redeeming and verifying the account, it patches the cached membership state, tries
 * to fetch a fresh balance on the IO dispatcher, and toasts either the new balance or a pending
 * message before reloading membership. Cancellation is rethrown at both levels, and other failures
 * toast the exception message or a fallback text. The finally block always clears voucherInUse and
 * refreshes content unless the activity is finishing or destroyed.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.membership.MembershipActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class VoucherExchangeLambda(
    private val activity: MembershipActivity,
    private val session: Session,
    private val voucher: MembershipVoucher,
    private val voucherIndex: Int,
) {
    suspend fun invoke() {
        try {
            activity.vipStore.redeemVoucher(session, voucher.periodId, voucherIndex)
            activity.vipStore.verifyAccount(session)
            val vipState = activity.membershipState
            val optimisticVoucher = vipState?.voucher
            // The cached state is patched only while it still refers to the same period, and its
            // slots grow by voucherIndex: for example, 3 slots and index 2 give 5.
            if (
                vipState != null &&
                optimisticVoucher != null &&
                optimisticVoucher.periodId == voucher.periodId
            ) {
                activity.membershipState = vipState.copy(
                    voucher = MembershipVoucher(
                        optimisticVoucher.periodId,
                        optimisticVoucher.points,
                        optimisticVoucher.slots + voucherIndex,
                        optimisticVoucher.expiresAt,
                    )
                )
            }
            // Refreshing the balance is best-effort; a failure falls back to the pending message.
            val freshBalance = try {
                withContext(Dispatchers.IO) {
                    session.fetchBalance()
                }
            } catch (e: CancellationException) {
                // Cancellation has to propagate instead of being treated as a failed fetch.
                throw e
            } catch (e: Exception) {
                null
            }
            activity.vipStore.verifyAccount(session)
            val message = if (freshBalance != null) {
                VitalityManager.persistSnapshot(activity, freshBalance)
                activity.getString(
                    R.string.membership_voucher_used,
                    voucher.points,
                    freshBalance.balance,
                )
            } else {
                activity.getString(
                    R.string.membership_voucher_used_balance_pending,
                    voucher.points,
                )
            }
            PelsaRenCore.showToastDefault(activity, message, 0, 12)
            activity.loadMembership()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PelsaRenCore.showToastDefault(activity, e.message ?: "兑换未完成，请重试", 0, 12)
        } finally {
            activity.voucherInUse = false
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.refreshContent()
            }
        }
    }
}
