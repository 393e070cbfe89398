/*
 * Refreshes the permanent-unlock price line in the bottom sheet for one character. It does nothing
 * when no matching character product is available, the session has changed, or any error other
 * than cancellation occurs.
 */
package app.pelsaren

import android.os.SystemClock
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet
import kotlinx.coroutines.CancellationException

internal class UnlockPriceUpdater(
    private val api: CommerceApi,
    private val session: Session,
    private val sheet: CharacterUnlockBottomSheet,
    private val suffix: String,
    private val characterId: String
) {
    suspend fun update() {
        try {
            val cur = api.fetchProducts(session)
            val entry = cur.availableProducts(SystemClock.elapsedRealtime()).firstOrNull {
                it.id == characterId && it.isCharacter
            } ?: return
            // A price fetched under a session that api.loadSession(false) no longer returns is
            // dropped.
            if (api.loadSession(false) != session) return
            // Permanent entries show their text as is; others turn amountFen into yuan through
            // yuanForFen.
            val amount = if (cur.isPermanent(entry)) entry.amountText else yuanForFen(entry.amountFen)
            sheet.permanentTitleView.text = sheet.getString(R.string.character_unlock_permanent_price, amount, suffix)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
        }
    }
}
