package app.pelsaren

/** Checkout rules applied to an order before it is paid. */
object OrderRules {
    /** The product is still in the fresh catalog and its content is ready for delivery. */
    @JvmStatic
    fun isPurchasable(product: WardrobeProduct, catalog: CheckoutResult): Boolean =
        catalog.products.any { it.id == product.id && it.deliveryReady }

    /** The channel of the order's payment attempt that is not closed yet, or null when there is none. */
    @JvmStatic
    fun lockedChannel(order: WardrobeOrder): String? =
        order.payments.map { it as WardrobePayment }.firstOrNull { it.state != "CLOSED" }?.channel
}
