package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class WardrobeRefreshJob(
    private val activity: WardrobeActivity,
    private val request: Session,
) {
    suspend fun run() {
        LoadTrace.step()
        try {
            try {
                SkinManager.refreshSkins(activity, false)
                WardrobeCatalogCache.refreshCatalog(activity)
                val selectedOutfitId = activity.currentOutfitId()
                val selectedItem = WardrobeCatalogCache.findItem(selectedOutfitId)
                // Falls back to the raw outfit id when the catalog has no matching item.
                val selectedBackdrop = selectedItem?.id ?: selectedOutfitId
                activity.setResolvedOutfitId(selectedBackdrop)
                // The outfit download runs only in PRODUCT mode.
                if (activity.wardrobeMode() == WardrobeMode.PRODUCT) {
                    val productOutfitId = activity.currentOutfitId()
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
                // Rewards home is fetched only when both a voucher and a referral outfit id are
                // present.
                val rewardsHome = if (selectedVoucher == null || referralOutfitId == null) {
                    null
                } else {
                    activity.rewardsRepository().fetchHome(referralOutfitId)
                }
                val activeVoucher = rewardsHome?.rewards
                    ?.filter { it.id == selectedVoucher?.reward }
                    ?.singleOrNull()
                val activeVoucherOutfits = if (
                    activeVoucher?.state == "AVAILABLE" &&
                    activeVoucher.trial == null
                ) {
                    // Cannot fail: a non-null activeVoucher implies rewardsHome and
                    // referralOutfitId were non-null.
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
                // Voucher results apply only if the selection did not change during the loads
                // above; otherwise they are discarded.
                if (selectedVoucher == activity.selectedVoucher()) {
                    activity.setActiveVoucher(activeVoucher)
                    activity.setVoucherOutfits(activeVoucherOutfits)
                    activity.setActivationEnabled(rewardsHome?.isActivationEnabled == true)
                    // Checks run in order, so the first failing condition picks the message.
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
                // An unowned selection is reset to the default skin and applied.
                if (activity.selectedItemId() !in ownedIds) {
                    activity.setSelectedItemId(SkinManager.defaultSkinId(activity))
                    activity.applySelectedItem()
                }
            } catch (cancellation: CancellationException) {
                // Rethrown so cancellation is not reported as a load error.
                throw cancellation
            } catch (_: Exception) {
                activity.showLoadError()
                activity.renderErrorState()
            }
        } finally {
            // Runs after success, error or cancellation, but skips UI work once the activity is
            // destroyed.
            if (!activity.isDestroyed) {
                // A failed session read gives a null key, which counts as a change unless
                // request.key is also null.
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
}
