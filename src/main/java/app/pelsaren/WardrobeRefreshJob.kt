/*
 * Drives a WardrobeActivity's store screen through two entry points. run() loads skins and
 * catalog, resolves the selected outfit, and fetches product, reward, release and voucher data
 * before pushing it all into the activity. Its finally block reconciles the account, hides loading
 * and replays a pending refresh. run(scope) is a 750 ms polling loop that watches for account or
 * environment switches, selection changes, countdown text and wardrobe product changes, and
 * redraws only when something differs. Only the secondary constructor sets request, so run() needs
 * that constructor, while the poller never reads it.
 */
package app.pelsaren

import android.os.SystemClock
import app.pelsaren.WardrobeCatalogCache.INSTANCE as WardrobeCatalogCache
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** The store's loading: run() is the full load for the session it was made with; run(scope) is the poller. */
class WardrobeRefreshJob(private val activity: WardrobeActivity) {
    /** The session the full load is for; the poller reads the account itself. */
    private lateinit var request: Session

    constructor(activity: WardrobeActivity, request: Session) : this(activity) {
        this.request = request
    }

    suspend fun run() {
        LoadTrace.step()
        try {
            try {
                SkinManager.refreshSkins(activity, false)
                WardrobeCatalogCache.refreshCatalog(activity)
                val selectedOutfitId = activity.currentOutfitId()
                val selectedItem = WardrobeCatalogCache.findItem(selectedOutfitId)
                // When the catalog has no item for the id, the raw id is used as the resolved
                // outfit.
                val selectedBackdrop = selectedItem?.id ?: selectedOutfitId
                activity.setResolvedOutfitId(selectedBackdrop)
                if (activity.wardrobeMode() == WardrobeMode.PRODUCT) {
                    val productOutfitId = activity.currentOutfitId()
                    // Only product mode downloads the outfit, and it does so on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        WardrobeCatalogCache.downloadOutfit(activity, productOutfitId)
                    }
                }
                val product = coroutineScope {
                    activity.loadOutfitBlock(request)
                }
                val referrals = activity.accountRepository().fetchRewards(request)
                val releases = WardrobeHost.getSession(activity).refreshAsync()
                val xiaonuan = releases.filter {
                    it.first.characterId == "xiaonuan"
                }
                val selectedVoucher = activity.selectedVoucher()
                val referralOutfitId = activity.referralOutfitId()
                // Home rewards are fetched only when a voucher is selected and a referral outfit
                // id exists.
                val rewardsHome = if (selectedVoucher == null || referralOutfitId == null) {
                    null
                } else {
                    activity.rewardsRepository().fetchHome(referralOutfitId)
                }
                // singleOrNull makes activeVoucher null when zero or several rewards match the
                // selected id.
                val activeVoucher = rewardsHome?.rewards
                    ?.filter { it.id == selectedVoucher?.reward }
                    ?.singleOrNull()
                val activeVoucherOutfits = if (
                    activeVoucher?.state == "AVAILABLE" &&
                    activeVoucher.trial == null
                ) {
                    // checkNotNull holds here because activeVoucher is non-null only if
                    // rewardsHome was fetched, and that required referralOutfitId.
                    activity.rewardsRepository().fetchOutfits(checkNotNull(referralOutfitId), activeVoucher.id)
                } else {
                    emptyList()
                }
                activity.accountRepository().verifyAccount(request)
                referralOutfitId?.let { activity.rewardsRepository().checkSession(it) }
                activity.setProduct(product.first)
                activity.setProductItems(product.second)
                activity.setProductFlag(product.third)
                activity.setReferrals(referrals)
                activity.setXiaonuanReleases(xiaonuan)
                // Voucher results are applied only if the selection did not change during the
                // loads; otherwise they are dropped while the other data still applies.
                if (selectedVoucher == activity.selectedVoucher()) {
                    activity.setActiveVoucher(activeVoucher)
                    activity.setVoucherOutfits(activeVoucherOutfits)
                    activity.setActivationEnabled(rewardsHome?.isActivationEnabled == true)
                    // Checks run in order: no voucher gives no reason, then a missing voucher,
                    // then a used or expired one, and finally closed activation.
                    val unavailableReason = when {
                        selectedVoucher == null -> null
                        activeVoucher == null -> "这张体验券暂不可用，请重新进入我的体验券"
                        activeVoucher.state != "AVAILABLE" ||
                            activeVoucher.trial != null -> "这张体验券已使用或失效，请返回我的体验查看"
                        rewardsHome?.isActivationEnabled != true -> "体验启用暂未开放，资格会保留"
                        else -> null
                    }
                    activity.setVoucherUnavailableReason(unavailableReason)
                }
                activity.updateContent()
                activity.updateSelection()
                val ownedIds = activity.ownedItems().map { it.id }
                // Falls back to the default skin when the current selection is not among the owned
                // items.
                if (activity.selectedItemId() !in ownedIds) {
                    activity.setSelectedItemId(SkinManager.defaultSkinId(activity))
                    activity.applySelectedItem()
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (_: Exception) {
                activity.showLoadError()
                activity.renderErrorState()
            }
        } finally {
            // Nothing here runs once the activity is destroyed. A failed session lookup yields
            // null, which is compared with request.key like any other key.
            if (!activity.isDestroyed) {
                val currentKey = runCatching { activity.accountRepository().currentSession().key }.getOrNull()
                if (currentKey != request.key) {
                    activity.onAccountChanged(currentKey)
                }
                activity.hideLoading()
                // A refresh requested during this load starts only after loading is hidden.
                if (activity.hasPendingRefresh()) {
                    activity.reloadPending()
                }
            }
        }
    }

    /** Polls the wardrobe state every 750 ms while the given scope is active. */
    suspend fun run(scope: CoroutineScope) {
        // Fingerprint of the wardrobe products, so a redraw follows only when this hash changes.
        var observed = activity.wardrobeItems().map { it.product }.hashCode()
        while (scope.isActive) {
            delay(750)
            // A failed session load yields null, which counts as an account change whenever the
            // last account was non-null.
            val account = runCatching { activity.commerceApi().loadSession(true).key() }.getOrNull()
            if (account != activity.getLastAccount()) {
                activity.onAccountChanged(account)
                activity.reloadWardrobe()
                // An account change skips the rest of this tick.
                continue
            }
            if (activity.isExperienceMode()) {
                val environment = runCatching { activity.referralRepository().getSession() }.getOrNull()
                // In experience mode an environment change shows loading and a toast, but unlike
                // an account change the tick goes on.
                if (environment != activity.getLastEnvironment()) {
                    activity.setLoading(true)
                    activity.setToastMessage("账号或环境已切换，请从我的体验重新进入")
                    activity.refreshUi()
                }
            }

            // Snapshots taken before and after updateCounters, so a redraw happens only when the
            // selection changed and no refresh is pending.
            val beforeCounts = Triple(
                activity.getSelectedOutfit(),
                activity.getSelectedSlot(),
                activity.getSelectedKey(),
            )
            activity.updateCounters()
            val afterCounts = Triple(
                activity.getSelectedOutfit(),
                activity.getSelectedSlot(),
                activity.getSelectedKey(),
            )
            if (afterCounts != beforeCounts && !activity.getPendingRefresh()) {
                activity.refreshUi()
            }

            WardrobeActivity.syncStatus(activity)
            val state = activity.getUnlockState()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (state != null) {
                // remaining is measured against elapsedRealtime, the monotonic clock, so
                // wall-clock changes do not shift the countdowns.
                val remaining = state.remainingMillis(elapsedRealtime)
                if (remaining != null) {
                    @Suppress("UNCHECKED_CAST")
                    for ((view, item) in activity.countdowns) {
                        val next = (item as WardrobePromotion).getRemainingText(remaining) ?: ""
                        // Skip rebinding unchanged time labels.
                        if (view.text.toString() != next) view.text = next
                    }
                }
            }

            val current = activity.wardrobeItems().map { it.product }.hashCode()
            if (current != observed) {
                // The wardrobe tab itself is not redrawn for this change.
                if (activity.getMode() != WardrobeMode.WARDROBE && !activity.getAutoRefreshPaused()) {
                    activity.refreshUi()
                }
                observed = current
            }
        }
    }
}
