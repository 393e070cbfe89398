package app.pelsaren;

/**
 * The step of a purchase or membership flow that a payment event reports. value is the name sent
 * with the event.
 */
public enum PaymentStage {
    VIP_CENTER_VIEW("vip_center_view"),
    PREVIEW_CLICK("preview_click"),
    BUY_CLICK("buy_click"),
    AGREEMENT_CHANGE("agreement_change"),
    CHANNEL_SELECT("channel_select"),
    PAY_CLICK("pay_click"),
    ORDER_STATE("order_state"),
    PAY_PREPARE("pay_prepare"),
    SDK_LAUNCH("sdk_launch"),
    SDK_CALLBACK("sdk_callback"),
    SDK_RETURN("sdk_return"),
    ORDER_QUERY("order_query"),
    PAY_ERROR("pay_error"),
    CLOSE_CLICK("close_click"),
    VIP_EXPIRED_FALLBACK("vip_expired_fallback");

    public final String value;

    PaymentStage(String value) {
        this.value = value;
    }
}
