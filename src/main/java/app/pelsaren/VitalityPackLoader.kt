/*
 * Loads products for the vitality detail screen and fills a title and a detail view from the first
 * delivery-ready vitality pack. A failed load returns silently and rendering errors are swallowed,
 * while cancellation is rethrown in both phases.
 */
package app.pelsaren

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity
import java.util.concurrent.CancellationException

suspend fun loadVitalityPack(activity: VitalityDetailActivity, index: Int, titleView: TextView, detailView: TextView) {
    val snapshot = try {
        val applicationContext = activity.applicationContext
        val commerce = CommerceApi(applicationContext)
        val key = commerce.loadSession(true)
        commerce.fetchProducts(key)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        return
    }
    try {
        val entries = snapshot.availableProducts(SystemClock.elapsedRealtime())
        val pack = entries.firstOrNull { it.productKind == "vitality_pack" && it.deliveryReady }
        // A result whose index no longer equals the activity's load token is dropped, so it can't
        // overwrite newer text.
        if (index == activity.loadToken && pack != null) {
            titleView.text = pack.title
            activity.getHelperLazy()
            // An owned pack shows its amount text, and any other pack shows a price formatted from
            // amountFen.
            detailView.text = ShopViewFactory.applyWarmBeanSpan(detailView, if (snapshot.isOwned(pack)) pack.getAmountText() else AppHelper.formatPrice(pack.amountFen))
            detailView.visibility = View.VISIBLE
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
    }
}
