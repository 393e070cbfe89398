/*
 * Loads a wallet's product state and optional income records for one session, then renders it on
 * the wallet activity. It records which key was loaded. Any failure other than cancellation clears
 * the content and shows a single retry button.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

class WalletLoadContinuation(
    private val key: Session?,
    private val activity: WarmBeanWalletActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null key throws here and takes the same retry path as a failed fetch.
            val walletKey = requireNotNull(key)
            val state = (activity.walletSource.value as CommerceApi).fetchProducts(walletKey)
            // Income records are optional; a failure there still shows the balance.
            val records = if (state.historyToken == null) {
                // Records are requested only when the state carries a history token.
                null
            } else {
                try {
                    (activity.walletSource.value as CommerceApi).warmBeans(walletKey).entries
                } catch (e: CancellationException) {
                    // Cancellation is rethrown at both levels so a cancelled load ends quietly
                    // instead of showing an error.
                    throw e
                } catch (e: Exception) {
                    null
                }
            }
            activity.incomeRecords = records
            (activity.walletSource.value as CommerceApi).remember(walletKey)
            // lastLoadedKey is set only after every fetch has succeeded, and the failure path
            // clears it.
            activity.lastLoadedKey = walletKey.key()
            activity.renderWallet(state)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            activity.lastLoadedKey = null
            // Earlier content is removed, so the retry button is the only child of the layout.
            activity.contentLayout.removeAllViews()
            val ui = activity.uiBuilder
            ShopViewFactory.addView(
                ui, activity.contentLayout,
                ui.retryButton("余额暂未取得，点击重试", WalletAction(activity, 3), false), 0, 0, 0, 0.0f, 60,
            )
        }
    }
}
