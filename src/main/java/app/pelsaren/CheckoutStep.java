package app.pelsaren;

/**
 * The step WardrobeOrdersActivity shows: the checkout, one order, the order list or the result.
 * WardrobeCheckoutTask switches on the ordinal: 2 is the order list.
 */
public enum CheckoutStep {
    CHECKOUT,
    DETAIL,
    ORDERS,
    RESULT
}
