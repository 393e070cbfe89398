/*
 * Fills the drawer's balance card. It starts the membership refresh as a separate child of the
 * given scope, then reads the balance from the product fetch and shows or hides the card.
 */
package app.pelsaren

import kotlin.Unit
import com.lorlenix.pelsaren.ui.DrawerBalanceCard
import com.lorlenix.pelsaren.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 抽屉暖豆余额协程：后台刷新会员信息，同时查询余额并更新卡片。
 * lastAccountId 比较确保结果不会写回已切换账号的抽屉。
 */
class DrawerBalanceCoroutine(
    private val activity: MainActivity,
    private val account: Session,
    private val balanceCard: DrawerBalanceCard
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = account
        val mainActivity = activity
        // Launched and not awaited, so the balance lookup runs alongside it.
        scope.launch { MainActivityMembershipJob(mainActivity, session).run() }
        val balance: Int?
        try {
            val flag = MainActivity.initialFlag
            val sessionState = mainActivity.sessionState
            val products = sessionState.fetchProducts(session)
            // A result that is not a CheckoutResult throws here and lands in the generic catch.
            balance = (products as CheckoutResult).balance
            mainActivity.sessionState.verifyAccount(session)
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure, including one from verifyAccount, leaves the card as it was.
            return
        }
        if (mainActivity.lastAccountId == session.key()) {
            val visibility = if (balance == null) 8 else 0
            balanceCard.visibility = visibility
            if (balance != null) {
                balanceCard.setValueAndDescription(balance.toString(), "打开暖豆钱包")
            };
        }
    }
}
