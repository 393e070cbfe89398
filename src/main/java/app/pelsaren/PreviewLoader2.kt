/*
 * Sets up the outfit try-on preview. load() first clears the previous preview session and resets
 * the loading views. It then waits up to five seconds for any active call session to end, shows a
 * shop cover image, and fetches the outfit detail when the cached entry is missing or not
 * detailed. Next it refreshes the host session's releases and picks the last one matching this
 * outfit, optionally adding a gift purchase button. A match starts an OutfitScene whose
 * TryonPreviewUpdater takes over both progress jobs; no match or an exception ends in
 * completePreviewStatus.
 */
package app.pelsaren

import android.util.Log
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.roundToInt

/**
 * Bundles every view and flag one preview load touches, so load() needs only a coroutine scope.
 */
class PreviewLoader2(
    private val activity: OutfitTryonPreviewActivity,
    private val actionButton: Button,
    private val loadingLayout: LinearLayout,
    private val progressIndicator: LinearProgressIndicator,
    private val statusText: TextView,
    private val subtitleView: TextView,
    private val autoEnded: Boolean,
    private val outfitId: String,
    private val buttonContainer: LinearLayout,
    private val videoContainer: TextureView,
    private val previewHolder: SurfaceView,
    private val portraitHolder: FrameLayout,
    private val previewPanel: OutfitPreview?,
    private val previewOverlay: BooleanHolder,
    private val thumbView: ImageView
) {

    /**
     * Touches views directly between suspensions, so the scope and caller are expected to run on
     * the main thread. When a release is found, this returns with both launched progress jobs
     * still running; stopping them is then up to TryonPreviewUpdater.
     */
    suspend fun load(scope: CoroutineScope) {
        // Closing the old session first ensures two scenes never share the same surfaces.
        activity.previewSession?.close()
        activity.previewSession = null
        actionButton.visibility = View.GONE
        loadingLayout.visibility = View.INVISIBLE
        progressIndicator.visibility = View.VISIBLE
        progressIndicator.isIndeterminate = true
        statusText.visibility = View.GONE
        subtitleView.text = "预览加载中"

        // The loading panel starts INVISIBLE and is revealed only if loading lasts past 500 ms, so
        // quick loads do not flash it.
        val delayedOnlineStartJob = scope.launch {
            delay(PREVIEW_ONLINE_START_PROGRESS_DELAY_MS)
            loadingLayout.visibility = View.VISIBLE
        }
        // withTimeoutOrNull yields null after 5000 ms. Comparing with true turns that timeout into
        // false.
        val ready = withTimeoutOrNull(5000L) {
            awaitCallEnded()
        } == true
        // If the activity is already finishing, return silently. Otherwise report the timeout and
        // close the screen.
        if (!ready || activity.isFinishing) {
            if (!activity.isFinishing) {
                showToastDefault(activity, "通话尚未结束，请稍后重试", 0)
                activity.finish()
            }
            return
        }
        if (autoEnded) {
            showToastDefault(activity, "试穿装扮中，通话已自动结束", 0)
        }

        // Simulated progress: it starts at 10, then every 500 ms it sets p = elapsed / 8000 × 90.
        // For example, 4000 ms gives 45. The loop stops near 90 at eight seconds and the bar stays
        // there until the job is cancelled.
        val readinessJob = scope.launch {
            val start = System.currentTimeMillis()
            progressIndicator.setProgressCompat(10, true)
            subtitleView.text = "连接服务"
            while (System.currentTimeMillis() - start < 8000) {
                delay(500)
                val p = ((System.currentTimeMillis() - start) / 8000f * 90).roundToInt()
                progressIndicator.setProgressCompat(p, true)
            }
        }

        try {
            val registry = WardrobeCatalogCache.instance
            registry.loadCache(activity)
            val item = registry.findItem(outfitId)
            // This is null when the item, its images map or the "shop" key is absent. A non-String
            // value would throw and land in the outer catch.
            val shopImageUrl = item?.images?.get("shop") as String?

            val requestManager = Glide.with(activity)
            // The builder is created even for a null URL and is cloned at every use. Each into,
            // thumbnail and error call therefore gets its own request.
            val coverRequest = requestManager
                .load(shopImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
            if (shopImageUrl != null) {
                coverRequest.clone().into(activity.portrait)
            }

            // Only a missing or non-detailed entry triggers a fetch on the IO dispatcher. Fetch
            // failures are logged and ignored, while cancellation is rethrown so the coroutine
            // still stops.
            val detail = registry.findItem(outfitId)
            if (detail == null || !detail.detailed) {
                try {
                    withContext(Dispatchers.IO) {
                        registry.fetchDetail(activity, outfitId)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w(TAG, "Preview cover unavailable: $outfitId", e)
                }
            }

            // The activity may have finished during the fetch, so no more view or Glide work is
            // started on it.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            // When artwork exists, it replaces the cover. The cover serves as the placeholder
            // while loading and as the fallback on error.
            val artwork = findPreviewArtwork(outfitId)
            if (artwork != null) {
                requestManager
                    .load(artwork.imageUrl)
                    .thumbnail(coverRequest.clone())
                    .error(coverRequest.clone())
                    .centerCrop()
                    .into(activity.portrait)
            }

            // Only the first element of each returned pair is used.
            val gifts = WardrobeHost.instance
                .getSession(activity)
                .refreshAsync()
            // Latest release for this outfit, matched by its resolved catalog id
            val release = gifts
                .asReversed()
                .firstNotNullOfOrNull { pair ->
                    val rel = pair.first
                    // Only releases for this one character id qualify.
                    if (rel.characterId != "xiaonuan") {
                        return@firstNotNullOfOrNull null
                    }
                    // A release's outfit id is resolved through the catalog when possible, so
                    // different ids that map to the same entry still match. Ids the catalog does
                    // not know are compared as they are.
                    val resolved = registry.findItem(rel.outfitId)?.id
                        ?: rel.outfitId
                    if (resolved == outfitId) rel else null
                }

            if (release != null) {
                // The session refresh suspended, so the activity is checked again before views are
                // added.
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val giftProductId = activity.intent.getStringExtra("gift_product_id")
                val giftPrice = activity.intent.getStringExtra("gift_price")
                // The button is added only while the container holds exactly one child. A repeated
                // load therefore cannot insert a second gift button.
                if (giftProductId != null && giftPrice != null && buttonContainer.childCount == 1) {
                    val card = OutfitCardView(activity)
                    val v5 = android.widget.LinearLayout(activity)
                    v5.orientation = android.widget.LinearLayout.VERTICAL
                    v5.gravity = android.view.Gravity.CENTER
                    // In the layout params below, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
                    v5.minimumHeight = activity.dp(52)
                    v5.setPadding(activity.dp(4), activity.dp(4), activity.dp(4), activity.dp(4))
                    val whiteColor = activity.getColor(R.color.shop_button_text)
                    val v7 = card.createText(giftPrice, 12f, whiteColor).apply {
                        gravity = android.view.Gravity.CENTER
                    }
                    v5.addView(v7, android.widget.LinearLayout.LayoutParams(-1, -2))
                    val v10 = card.createLabel(15f, whiteColor, "送她这套装扮", true).apply {
                        gravity = android.view.Gravity.CENTER
                    }
                    val v11 = android.widget.LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = activity.dp(2)
                    }
                    v5.addView(v10, v11)
                    // The description combines the label and the price, so accessibility services
                    // read both.
                    v5.contentDescription = "送她这套装扮，$giftPrice"
                    v5.isFocusable = true
                    v5.background = card.roundedBackground(
                        activity.getColor(R.color.shop_button_primary),
                        24,
                        null
                    )
                    // The tapped view is passed along with the product id from the intent extra.
                    v5.setOnClickListener(View.OnClickListener {
                        activity.openPurchaseConfirmation(v5, giftProductId)
                    })
                    // A zero width with weight 1 lets the button share the row. Index 0 places it
                    // before the existing child.
                    val v17 = android.widget.LinearLayout.LayoutParams(0, -2, 1f).apply {
                        marginEnd = activity.dp(8)
                    }
                    buttonContainer.addView(v5, 0, v17)
                }
            }

            if (release != null) {
                // From here the scene and its callback own the progress jobs and the final status.
                // That is why this branch returns without cancelling readinessJob.
                val videoDecryptionLoader = WardrobeHost.loadContentKeys(activity)
                val portrait = activity.portrait
                val sceneCallback = TryonPreviewUpdater(
                    activity,
                    readinessJob,
                    delayedOnlineStartJob,
                    loadingLayout,
                    portraitHolder,
                    previewPanel,
                    statusText,
                    previewOverlay,
                    thumbView,
                    outfitId,
                    progressIndicator,
                    subtitleView,
                    actionButton
                )
                val v19s = OutfitScene(activity, videoDecryptionLoader, portrait, videoContainer, previewHolder, enableOnlineMetadataRefresh = true, sceneCallback)
                // Passes the chosen release to the scene with external subtitles and passive event
                // collection both turned off.
                v19s.requestAuthorization(
                    release = release,
                    requireSubtitleExternally = false,
                    collectPassiveEvents = false
                )
                // The session is stored so the next load() call can close it.
                activity.previewSession = v19s
                return
            }

            // No matching release: the simulated progress is stopped and a final message is shown
            // with the action button hidden.
            readinessJob.cancel()
            completePreviewStatus(
                delayedOnlineStartJob,
                progressIndicator,
                subtitleView,
                loadingLayout,
                actionButton,
                "动态资源尚未发布，暂不能试穿",
                false
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not reported as a setup failure.
            throw e
        } catch (ex: Exception) {
            // Any other failure stops the progress, logs the error, and shows a failure message
            // with the action button visible again.
            readinessJob.cancel()
            Log.w(TAG, "Preview setup failed: $outfitId", ex)
            if (activity.isFinishing) {
                return
            }
            completePreviewStatus(
                delayedOnlineStartJob,
                progressIndicator,
                subtitleView,
                loadingLayout,
                actionButton,
                "预览加载失败",
                true
            )
        }
    }

    /** True once no call session is active any more (the try-on preview needs the call ended). */
    private suspend fun awaitCallEnded(): Boolean {
        // Polls every 100 ms. It never returns false, so only the caller's timeout bounds the
        // wait.
        while (OverlayController.isSessionActive()) delay(100)
        return true
    }

    private fun showToastDefault(context: android.content.Context, message: String, duration: Int) =
        PelsaRenCore.showToastDefault(context, message, duration, 8)

    /** Fetches the outfit's detail into the catalog cache (OutfitDownloadCoroutine). */
    private suspend fun WardrobeCatalogCache.fetchDetail(context: android.content.Context, outfitId: String) =
        kotlinx.coroutines.coroutineScope { OutfitDownloadCoroutine(context, outfitId, this@fetchDetail).run(this) }

    /** The outfit's preview artwork: the loading poster of its catalog entry. */
    private fun findPreviewArtwork(outfitId: String): PreviewArtwork? =
        WardrobeCatalogCache.findOutfit(outfitId)?.loadingPoster?.let { PreviewArtwork(it) }

    /**
     * Wraps the loading poster URL taken from the outfit's catalog entry.
     */
    private class PreviewArtwork(val imageUrl: String)

    companion object {
        private const val TAG = "WardrobePreview"

        /** How long loading may take before the loading panel is shown (ms). */
        const val PREVIEW_ONLINE_START_PROGRESS_DELAY_MS = 500L

        /** The final status under the name the scene callback (TryonPreviewUpdater) uses. */
        @JvmStatic
        fun showPreviewState(
            job: Job,
            indicator: LinearProgressIndicator,
            textView: TextView,
            layout: LinearLayout,
            button: Button,
            message: String,
            showButton: Boolean
        ) = completePreviewStatus(job, indicator, textView, layout, button, message, showButton)

        /**
         * Puts the loading area into its final state: the progress bar is hidden, the message is
         * shown and the panel is made visible. It cancels only the job passed in, so callers must
         * cancel readinessJob themselves, as both paths in load() do.
         */
        @JvmStatic
        fun completePreviewStatus(
            job: Job,
            indicator: LinearProgressIndicator,
            textView: TextView,
            layout: LinearLayout,
            button: Button,
            message: String,
            showButton: Boolean
        ) {
            // Cancelling first keeps the delayed reveal from running after the final state has
            // been set.
            job.cancel()
            indicator.visibility = View.GONE
            textView.text = message
            layout.visibility = View.VISIBLE
            button.visibility = if (showButton) View.VISIBLE else View.GONE
        }
    }
}
