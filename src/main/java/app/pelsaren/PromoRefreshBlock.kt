package app.pelsaren

import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

/**
 * The block WardrobePromoManager.observe launches on the view lifecycle: the promo check loop.
 * The second argument is the unused continuation slot of the compiled lambda.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PromoRefreshBlock(manager: WardrobePromoManager, unused: Any?): suspend CoroutineScope.() -> Unit =
    { PromoCheckCoroutine(manager).run(this) }
