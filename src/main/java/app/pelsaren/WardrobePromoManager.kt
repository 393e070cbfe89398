/*
 * Drives the home screen's wardrobe popups: a promo refresh loop tied to the fragment's view
 * lifecycle, an image announcement dialog, and a one-time dialog offering to buy an outfit whose
 * try-on has expired. One dialog reference, promoDialog, is shared by both dialogs. Each dismiss
 * listener clears it only if it still points at its own dialog, and release() cancels the loop and
 * dismisses it. resolvePromo decides whether an expiry offer exists, and showExpiryDialog shows it
 * at most once per key. Both gate every step on isTryOnAllowed, which also gates the expiry
 * analytics.
 */
package app.pelsaren

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import com.lorlenix.pelsaren.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.Unit

class WardrobePromoManager(
    fragment: ContentFragment,
    canKeepAnnouncement: KeepAnnouncementCheck,
    canShowPromo: ShowPromoCheck
) {
    /**
     * At most one refresh loop runs at a time; observe() checks this job before launching another.
     */
    var refreshJob: Job? = null
    /**
     * The dialog currently on screen, or null. Dismiss listeners clear it only if it still refers
     * to their own dialog, so an older dialog closing cannot null out a newer one.
     */
    @JvmField var promoDialog: Dialog? = null
    val hostFragment: ContentFragment = fragment
    val canKeepAnnouncement: Finishable = canKeepAnnouncement
    val canShowPromo: Finishable = canShowPromo

    /**
     * Must be called while the fragment has a view, since viewLifecycleOwner is used; the launched
     * loop is cancelled with that view's lifecycle scope.
     */
    fun observe() {
        if (refreshJob?.isActive == true) return
        refreshJob = hostFragment.viewLifecycleOwner.lifecycleScope.launch(block = PromoRefreshBlock(this, null))
    }

    /**
     * Safe to call repeatedly: each step tolerates null, and afterwards observe() can start a
     * fresh loop.
     */
    fun release() {
        refreshJob?.cancel()
        refreshJob = null
        promoDialog?.dismiss()
        promoDialog = null
    }

    /** The promo loop's name for [promoDialog]. */
    var dialog: Dialog?
        get() = promoDialog
        set(value) { promoDialog = value }

    /** The try-on expiry offer for [key], or null when there is none (see [resolvePromo]). */
    suspend fun presentOffer(context: Context, key: String, source: CommerceApi, session: Session, tryon: WardrobeTryOn): ExpiredTryon? =
        resolvePromo(this, context, key, source, session, tryon)

    /** Shows the expiry offer; settled once the dialog was shown (see [showExpiryDialog]). */
    fun isOfferSettled(context: Context, key: String, offer: ExpiredTryon): Boolean =
        showExpiryDialog(this, context, key, offer)

    /** The announcement dialog; [onClosed] runs when it is dismissed. */
    fun createPromoDialog(promo: PromoContent, bitmap: Bitmap, onClosed: () -> Unit): Dialog {
        val context = hostFragment.requireContext().applicationContext
        // The shown event is logged with the application context so the callback does not hold the
        // fragment's context.
        val dialog = buildImageDialog(this, promo, bitmap, Runnable { logAnnouncementEvent(context, promo, "shown") })
        // Dialog keeps a single dismiss listener, so this replaces the one set in
        // buildImageDialog; it repeats that identity check and then runs onClosed.
        dialog.setOnDismissListener {
            if (promoDialog === dialog) promoDialog = null
            onClosed()
        }
        return dialog
    }

    companion object {
        fun buildImageDialog(
            manager: WardrobePromoManager,
            content: PromoContent,
            bitmap: Bitmap,
            onShownAction: Runnable
        ): Dialog {
            // Sizes the dialog to the bitmap scaled to fit within 86% of screen width and 74% of
            // screen height. For example, a 1000x2000 bitmap on a 1080x2400 screen gives limits of
            // 928 and 1776, scale min(0.928, 0.888) = 0.888, and a dialog of 888x1776.
            val activity = manager.hostFragment.requireActivity()
            val factory = ShopViewFactory(activity)
            val displayMetrics = activity.resources.displayMetrics
            val width = bitmap.width
            val height = bitmap.height
            val maxWidth = (displayMetrics.widthPixels * 0.86f).toInt()
            val maxHeight = (displayMetrics.heightPixels * 0.74f).toInt()
            // Rejects an empty bitmap or a zero-sized display with IllegalArgumentException before
            // the divisions below.
            require(width > 0 && height > 0 && maxWidth > 0 && maxHeight > 0)
            // Fit the image inside the allowed area while keeping its aspect ratio.
            val scale = min(maxWidth / width.toDouble(), maxHeight / height.toDouble())
            // Clamped to at least 1 pixel so a very thin image still gets a non-zero window size.
            val dialogWidth = max(1, (width * scale).toInt())
            val dialogHeight = max(1, (height * scale).toInt())

            // The three-way choice (character set, neither id set, otherwise product) matches the
            // branches in logAnnouncementEvent, so the button label and the logged event family
            // agree.
            val actionLabel = if (content.characterId != null) {
                "查看角色介绍"
            } else if (content.productId == null && content.characterId == null) {
                "看看会员权益"
            } else {
                "去商城看看"
            }

            val root = FrameLayout(activity).apply {
                background = factory.roundedBackground(-2830, 24, null)
                clipToOutline = true
                elevation = factory.dp(12).toFloat()
                isFocusable = true
                // The image below is hidden from accessibility, so this joined title, subtitle and
                // action label is what a screen reader announces for the whole card.
                contentDescription = listOf(content.title, content.subtitle, actionLabel).joinToString("，")
            }

            root.addView(RoundedImageView(activity).apply {
                setImageBitmap(bitmap)
                scaleType = ImageView.ScaleType.FIT_CENTER
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }, FrameLayout.LayoutParams(-1, -1))

            // Back presses and outside taps do not close this dialog, so closing depends on the
            // click listeners on the card and the close icon.
            val dialog = Dialog(activity).apply {
                requestWindowFeature(1)
                setContentView(root)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }

            // The card and the close icon share one listener type, told apart by the last
            // argument, 0 for the card and 1 for the icon.
            root.setOnClickListener(PopupClickListener(manager, activity, content, dialog, 0))

            val closeIcon = FrameLayout(activity).apply {
                isFocusable = true
                contentDescription = "关闭上新弹窗"
                addView(factory.createText("×", 24f, -8233625).apply {
                    gravity = 17
                    background = factory.roundedBackground(-218103809, 16, null)
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }, FrameLayout.LayoutParams(factory.dp(30), factory.dp(30), 17))
                setOnClickListener(PopupClickListener(manager, activity, content, dialog, 1))
            }
            root.addView(closeIcon, FrameLayout.LayoutParams(factory.dp(56), factory.dp(56), 8388661))

            dialog.setOnShowListener { onShownAction.run() }
            dialog.setOnDismissListener {
                if (manager.promoDialog === dialog) manager.promoDialog = null
            }

            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(0))
                setDimAmount(0.64f)
                addFlags(2)
                setLayout(dialogWidth, dialogHeight)
            }
            return dialog
        }

        @JvmStatic suspend fun resolvePromo(
            manager: WardrobePromoManager,
            context: Context,
            key: String,
            commerceApi: CommerceApi,
            session: Session,
            tryonState: WardrobeTryOn
        ): ExpiredTryon? {
            // Checked again after the catalog refresh because that call suspends, and the session
            // or key can stop matching in the meantime.
            if (!isTryOnAllowed(context, key)) return null

            WardrobeCatalogCache.INSTANCE.refreshCatalog(context)
            if (!isTryOnAllowed(context, key)) return null

            // The catalog item must be store-visible and must match the try-on outfit either by
            // its own id or through its outfitIds list.
            val item = WardrobeCatalogCache.INSTANCE.findItem(tryonState.displayId)
                ?.takeIf { it.storeVisible && (tryonState.outfitId == it.id || it.outfitIds.contains(tryonState.outfitId)) }
                ?: return null

            // Each remaining check can end the lookup early, so entitlements and membership are
            // fetched only for a product that is actually on sale.
            val checkout = commerceApi.fetchProducts(session)
            if (checkout.offers.isEmpty()) return null

            // The first product of type outfit that points at the item or one of its outfitIds is
            // used; any later matches are ignored.
            val product = checkout.products.firstOrNull { p: WardrobeProduct ->
                p.type == "outfit" && (p.itemId == item.id || item.outfitIds.contains(p.itemId))
            } ?: return null

            if (!product.purchasable) return null

            // Already owned: nothing to offer.
            if (product.sku in commerceApi.fetchEntitlements(session)) return null

            // A member-only product is not offered to a user whose membership is active.
            if (product.id in checkout.memberOnlyIds && commerceApi.fetchMembershipStatus(session).active) return null

            // The cover is the item's shop image, or null when the images map has no shop entry.
            return ExpiredTryon(
                tryonState.endsAt,
                item.id,
                item.title,
                item.images["shop"] as String?
            )
        }

        fun showExpiryDialog(
            manager: WardrobePromoManager,
            context: Context,
            key: String,
            tryon: ExpiredTryon
        ): Boolean {
            // Returns false and shows nothing when the activity is gone or closing, when the
            // announcement may not be kept, when try-on is not allowed for this key, when popups
            // are suppressed, or when this key was already shown.
            val activity = manager.hostFragment.activity?.takeUnless { it.isFinishing || it.isDestroyed } ?: return false
            if (!(manager.canKeepAnnouncement.invoke() as Boolean) || !isTryOnAllowed(context, key) || AnalyticsTracker.isPopupSuppressed(context)) return false

            val prefs = context.getSharedPreferences("wardrobe-tryon-expiry-v1", 0)
            // The prefs file records every key already shown, so each key gets this dialog at most
            // once.
            if (prefs.contains(key)) return false

            val cancelAction = DeferredAction4(manager, context, key, tryon, 2)
            val buyAction = CallbackBinder(manager, context, key, activity, tryon, 4)

            val title = tryon.title
            val factory = ShopViewFactory(activity)
            val dialog = Dialog(activity).apply {
                requestWindowFeature(1)
                setCanceledOnTouchOutside(true)
                // Only back presses and outside taps run the cancel action; both buttons call
                // dismiss(), which does not invoke the cancel listener.
                setOnCancelListener { cancelAction.run() }
            }

            val layout = factory.createColumn().apply {
                background = factory.roundedBackground(factory.bgColor, 28, null)
                setPadding(factory.dp(22), factory.dp(22), factory.dp(22), factory.dp(14))
            }

            val contentLayout = factory.createRow().apply {
                background = factory.roundedBackground(factory.tintColor, 18, null)
                setPadding(factory.dp(12), factory.dp(10), factory.dp(12), factory.dp(10))
            }

            tryon.coverUrl?.let { url ->
                val cover = RoundedImageView(activity).apply {
                    background = factory.roundedBackground(-794909, 12, null)
                    clipToOutline = true
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                factory.addViewWithParams(contentLayout, cover, 56, 64)
                // Glide loads the cover asynchronously into the view; the dialog is built without
                // waiting for it.
                com.bumptech.glide.Glide.with(cover).load(url).diskCacheStrategy(RecordFilter.FLAG_2).into(cover)
            }

            val textCol = factory.createColumn().apply {
                // The start padding is added only when a cover sits beside the text, so text
                // without a cover is not indented.
                if (tryon.coverUrl != null) setPaddingRelative(factory.dp(12), 0, 0, 0)
            }
            factory.addViewWithParams(textCol,
                factory.createText(title, 19f, bold = true))

            factory.addViewWithParams(textCol,
                factory.createText(activity.getString(R.string.wardrobe_tryon_expired_title), 13f, -7191467),
                topMargin = 5)

            // A zero width with weight 1 makes the text column fill the row space left after the
            // cover.
            factory.addViewWithParams(contentLayout, textCol, w = 0, weight = 1.0f)
            factory.addViewWithParams(layout, contentLayout)

            factory.addViewWithParams(layout,
                factory.createText(activity.getString(R.string.wardrobe_tryon_expired_message), 15f, -10005669).apply {
                    setLineSpacing(factory.dp(4).toFloat(), 1.0f)
                }, topMargin = 16)

            factory.addViewWithParams(layout,
                factory.createButton(activity.getString(R.string.wardrobe_tryon_expired_buy), {
                    // The dialog is dismissed before the buy action runs, so the action starts
                    // with the popup already closing.
                    dialog.dismiss()
                    buyAction.run()
                }, true).apply {
                    background = factory.roundedBackground(-4702110, 16, null)
                }, topMargin = 20)

            factory.addViewWithParams(layout,
                factory.createButton(activity.getString(R.string.wardrobe_tryon_expired_dismiss), { dialog.dismiss() }, false).apply {
                    background = null
                    setTextColor(-10005669)
                }, topMargin = 2)

            dialog.setContentView(ScrollView(activity).apply {
                isVerticalScrollBarEnabled = false
                addView(layout)
            })

            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(0))
                addFlags(2)
                setDimAmount(0.55f)
                // Width is the smaller of the screen width minus factory.dp(40) and
                // factory.dp(360), so the dialog leaves side margins on narrow screens and stays
                // capped on wide ones.
                setLayout(min(activity.resources.displayMetrics.widthPixels - factory.dp(40), factory.dp(360)), -2)
            }
            dialog.setOnDismissListener {
                if (manager.promoDialog === dialog) manager.promoDialog = null
            }
            dialog.show()
            // Assigned after show(), so promoDialog refers to this dialog only once it is on
            // screen.
            manager.promoDialog = dialog

            // Remember the expiry so the dialog is shown only once per key.
            prefs.edit().putLong(key, tryon.endsAtMs).apply()
            // Written before the shown event is logged; the stored value is the try-on end time,
            // but only the key's presence is checked above.
            logExpiryEvent(manager, context, key, tryon, "shown")
            return true
        }

        /**
         * True only with a valid non-guest session, a stored privacy policy version of at least 3
         * (a missing value reads as 0 and fails), and a key equal to the trimmed base address, a
         * pipe, and the current session key. A key built for an earlier session therefore stops
         * matching after the session changes.
         */
        fun isTryOnAllowed(context: Context, key: String): Boolean {
            return PelsaRenCore.hasValidSession(context) &&
                !PelsaRenCore.isGuest(context) &&
                context.applicationContext.getSharedPreferences("pelsaren_prefs", 0).getInt("privacy_policy_version", 0) >= 3 &&
                key == "https://api.service.example".trim().trimEnd('/') + "|" + PelsaRenCore.currentSessionKey(context)
        }

        @JvmStatic fun logExpiryEvent(manager: WardrobePromoManager, context: Context, key: String, tryon: ExpiredTryon, action: String) {
            // Expiry events are dropped while try-on is not allowed; for example, the action shown
            // logs wardrobe_call_tryon_expiry_shown with the try-on's display id.
            if (isTryOnAllowed(context, key)) {
                AnalyticsTracker.logEvent(context, "wardrobe_call_tryon_expiry_$action", tryon.displayId, "home")
            }
        }

        /** PopupClickListener's name for [logAnnouncementEvent]. */
        @JvmStatic fun showAnnouncement(context: Context, content: PromoContent, action: String) =
            logAnnouncementEvent(context, content, action)

        /**
         * Chooses the event family with the same branch order as the action label in
         * buildImageDialog. For example, the action shown with a characterId logs
         * character_announcement_shown.
         */
        fun logAnnouncementEvent(context: Context, content: PromoContent, action: String) {
            if (content.characterId != null) {
                // runCatching discards any failure from trackEvent so analytics cannot break the
                // dialog flow; the product branch below has no such guard.
                runCatching {
                    PelsaRenCore.trackEvent(
                        context.applicationContext,
                        AnalyticsSource.PRODUCT,
                        "character_announcement_$action",
                        EventPayload(entry = "home_character_campaign", campaignId = content.id)
                    )
                }
            } else if (content.productId == null && content.characterId == null) {
                runCatching {
                    PelsaRenCore.trackEvent(
                        context.applicationContext,
                        AnalyticsSource.PRODUCT,
                        "vip_announcement_$action",
                        EventPayload(entry = "home_vip_campaign", campaignId = content.id)
                    )
                }
            } else {
                AnalyticsTracker.logEvent(context, "wardrobe_announcement_$action", content.productId, campaignId = content.id)
            }
        }
    }
}
