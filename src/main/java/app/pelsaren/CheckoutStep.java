package app.pelsaren;

/** The step WardrobeOrdersActivity shows: the order list, one order, the checkout or the result. */
public enum CheckoutStep {
    ORDERS,
    DETAIL,
    CHECKOUT,
    RESULT
}
