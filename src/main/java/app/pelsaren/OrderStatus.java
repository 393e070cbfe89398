package app.pelsaren;

/**
 * State of a wardrobe order as WardrobeOrder.resolveStatus reads it from the order and its
 * payments. The order of the constants is the one the order screens switch on: 0 payable (continue
 * paying), 1 confirming, 2 owned.
 */
public enum OrderStatus {
    PAYABLE,
    CONFIRMING,
    OWNED,
    EXPIRED,
    CLOSED,
    REFUNDING,
    REFUNDED
}
