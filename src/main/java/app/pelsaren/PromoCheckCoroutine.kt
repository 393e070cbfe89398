package app.pelsaren

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The wardrobe try-on promo-check coroutine.
 *
 * After an initial delay it polls every 500ms. Each round it builds the content
 * key from the API base and the user id, and dismisses an open promo dialog
 * when the key changed or the page can no longer keep it. While no dialog is open,
 * consent (privacy_policy_version >= 3) is given and the page can show a promo, it
 * checks the pending offer for the key at most once a minute. Unless a promo
 * was already shown, it then fetches the promo list at most once a minute and
 * shows the picked promo as a dialog.
 */
class PromoCheckCoroutine(private val p: WardrobePromoManager) {

    companion object {
        private const val CHECK_INTERVAL_MS = 1800L
        private const val MIN_CHECK_INTERVAL_MS = 60_000L
        private val MIN_CONSENT_VERSION = 3
    }

    suspend fun run(scope: CoroutineScope) {
        // The first round waits 1800 ms, and every round after that waits the 500 ms below.
        delay(CHECK_INTERVAL_MS)
        // Set once a promo was shown or redeemed; also set from the dialog callback.
        var resultFlag = false
        var nextCheckAt = 0L
        var nextPromoAt = 0L
        // Key of the dialog that is currently open.
        var lastUrl: String? = null
        // Key whose offer check has completed.
        var handledUrl: String? = null
        // Key of the last offer check that was started.
        var pendingUrl: String? = null
        while (scope.isActive) {
            // A detached fragment has no context, so this ends the whole run, not just this round.
            val ctx = p.hostFragment.context ?: return
            val apiBase = "https://api.service.example".trim().trimEnd('/')

            // Content key: API base plus user id, only for signed-in non-guest users
            val currentUrl = if (isSignedIn(ctx) && !isGuest(ctx)) {
                "$apiBase|${userId(ctx)}"
            } else {
                null
            }

            // Reset stale dialog if content changed or the page can no longer keep it
            if (p.dialog != null && (currentUrl != lastUrl || !p.canKeepAnnouncement.value)) {
                p.dialog?.dismiss()
                p.dialog = null
            }

            val nowElapsed = SystemClock.elapsedRealtime()
            // A missing privacy_policy_version reads as 0, which is below 3, so no offer or promo
            // check runs.
            val shouldCheck =
                p.dialog == null &&
                    currentUrl != null &&
                    ctx.applicationContext.getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE)
                        .getInt("privacy_policy_version", 0) >= MIN_CONSENT_VERSION &&
                    p.canShowPromo.value

            if (shouldCheck && currentUrl != null &&
                currentUrl != handledUrl &&
                !ctx.getSharedPreferences(
                    "wardrobe-tryon-expiry-v1",
                    Context.MODE_PRIVATE,
                ).contains(currentUrl) &&
                !AnalyticsTracker.isRestricted(ctx) &&
                (currentUrl != pendingUrl || nowElapsed >= nextCheckAt)
            ) {
                // The next check time is set before the attempt, so a failed check for the same
                // key waits the full 60 seconds.
                nextCheckAt = nowElapsed + MIN_CHECK_INTERVAL_MS
                pendingUrl = currentUrl
                try {
                    val source = PriceSource(ctx.applicationContext)
                    val state = source.snapshot(true)
                    // A snapshot for a different key throws IllegalStateException. The catch below
                    // swallows it, and the key is retried after the interval.
                    check(state.key == currentUrl)
                    val info = source.query(state).info
                    scope.ensureActive()
                    if (info == null) {
                        // When there is no offer, the key counts as handled and is not queried
                        // again.
                        handledUrl = currentUrl
                    } else if (!info.done) {
                        val outcome = p.presentOffer(ctx, currentUrl, source, state, info)
                        scope.ensureActive()
                        // An unsettled outcome leaves the key unhandled, so it is checked again
                        // after the interval.
                        if (outcome == null || p.isOfferSettled(ctx, currentUrl, outcome)) {
                            handledUrl = currentUrl
                        }
                        if (p.dialog != null) {
                            // An offer dialog is open: skip the promo and poll again at once
                            lastUrl = currentUrl
                            resultFlag = true
                            continue
                        }
                    }
                } catch (ce: CancellationException) {
                    // Cancellation is rethrown so the generic catch cannot keep a cancelled loop
                    // running.
                    throw ce
                } catch (_: Exception) {
                    // A failed offer check is retried after the interval
                }
            }

            // resultFlag is never reset here, so once it is set, promos are not fetched again in
            // this run.
            if (shouldCheck && currentUrl != null && !resultFlag && nowElapsed >= nextPromoAt) {
                // The next fetch time is set before the fetch. For example, a fetch at elapsed
                // time 120000 sets the next one to 180000, even if it fails.
                nextPromoAt = nowElapsed + MIN_CHECK_INTERVAL_MS
                try {
                    val promos = withContext(Dispatchers.IO) { PromoFeed.load(apiBase) }
                    val promo = PromoFeed.pick(promos, shownPromoIds(ctx, apiBase))
                    var redeemed = false
                    // A promo with neither an action nor a target is redeemed directly instead of
                    // shown.
                    if (promo != null && promo.action == null && promo.target == null) {
                        val source = PriceSource(ctx.applicationContext)
                        val state = source.snapshot(true)
                        check(state.key == currentUrl)
                        redeemed = source.redeem(state).success
                    }
                    if (redeemed) {
                        resultFlag = true
                    }
                    if (promo != null && !redeemed) {
                        val target = promo.target
                        // A targeted promo is shown only if its target is registered and enabled.
                        if (target == null || CharacterRegistry.find(target)?.enabled == true) {
                            val future = Glide.with(ctx.applicationContext)
                                .asBitmap()
                                .load(promo.imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .fitCenter()
                                .submit(1080, 1600)
                            val bitmap = try {
                                // The dialog gets a copy: clear() below hands Glide's own bitmap back to be recycled.
                                withContext(Dispatchers.IO) { future.get().let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) } }
                            } finally {
                                // The Glide request is cleared even when get() throws or the
                                // coroutine is cancelled.
                                Glide.with(ctx.applicationContext).clear(future)
                            }
                            scope.ensureActive()
                            // Show only if the content key and settings are still the same
                            val base = "https://api.service.example".trim().trimEnd('/')
                            // The image load can take a while, so the key, sign-in state, setting
                            // and shown list are checked again.
                            if (currentUrl == "$base|${userId(ctx)}" &&
                                isSignedIn(ctx) &&
                                p.canShowPromo.value &&
                                !shownPromoIds(ctx, apiBase).contains(promo.id)
                            ) {
                                // Without an activity, the run ends.
                                val activity = p.hostFragment.activity ?: return
                                lastUrl = currentUrl
                                // Closing the dialog records the promo as shown and stops later
                                // promo fetches.
                                val dialog = p.createPromoDialog(promo, bitmap) {
                                    resultFlag = true
                                    markPromoShown(ctx, apiBase, promo)
                                    p.dialog = null
                                }
                                dialog.show()
                                p.dialog = dialog
                                // If the activity is finishing, the dialog just shown is dismissed
                                // at once.
                                if (activity.isFinishing) {
                                    p.dialog?.dismiss()
                                    p.dialog = null
                                }
                            }
                        }
                    }
                } catch (ce: CancellationException) {
                    throw ce
                } catch (_: Exception) {
                    // A failed promo fetch is retried after the interval
                }
            }
            delay(500L)
        }
    }
}
