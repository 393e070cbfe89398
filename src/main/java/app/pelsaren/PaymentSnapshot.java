package app.pelsaren;

/**
 * The outcome of an order's latest payment as the orders page shows it: done (the item can be
 * used), still waiting for payment, or waiting for the server to confirm.
 */
public final class PaymentSnapshot {
    public enum Status {
        DONE,
        AWAITING_PAYMENT,
        CONFIRMING
    }

    public final WardrobePayment payment;
    public final Status status;

    public PaymentSnapshot(WardrobePayment payment, Status status) {
        this.payment = payment;
        this.status = status;
    }
}
