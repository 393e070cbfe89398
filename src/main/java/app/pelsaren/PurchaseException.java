/*
 * Purchase failure that carries a machine-readable reason code apart from its message;
 * KNOWN_ERROR_CODES lists the 15 codes treated as known.
 */
package app.pelsaren;

import java.util.Set;

public final class PurchaseException extends IllegalStateException {
    public static final Set KNOWN_ERROR_CODES = Closeables.setOf(new String[]{"ORDER_NOT_PAYABLE", "NOT_FOUND", "ALREADY_OWNED", "PRODUCT_NOT_DELIVERABLE", "PURCHASE_AGREEMENT_REQUIRED", "PURCHASE_AGREEMENT_CHANGED", "PURCHASE_QUOTE_CHANGED", "PURCHASE_AGREEMENT_NOT_EFFECTIVE", "PURCHASE_PLATFORM_UNSUPPORTED", "PURCHASE_UNAVAILABLE", "PAYMENT_CHANNEL_UNAVAILABLE", "PURCHASE_LIMIT_EXCEEDED", "PURCHASE_ELIGIBILITY_REQUIRED", "YOUTH_MODE_PURCHASE_DISABLED", "YOUTH_MODE_SYNC_REQUIRED"});
    public final String reason;

    public final String getReason() {
        return this.reason;
    }

    /**
     * The first argument is the reason and the second the exception message; the reason is not
     * checked against KNOWN_ERROR_CODES here.
     */
    public PurchaseException(String str, String str2) {
        super(str2);
        Intrinsics.checkNotNullParameter(str, "reason");
        this.reason = str;
    }
}
