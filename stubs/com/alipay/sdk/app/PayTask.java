// Stand-in for the Alipay SDK payment task (the SDK is not served): written from the app's calls
// (AlipayPaymentCoroutine: new PayTask(activity).payV2(orderString, true), then "resultStatus").
// No payment is ever made through this stand-in: payV2 answers as Alipay does when the user backs
// out of the cashier, resultStatus "6001" (cancelled), so the app's own cancel path runs.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Alipay's status for a payment the user left without paying. */
    static final String STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers unpaid: resultStatus 6001 with an empty result. An empty order string answers 4000
     * (order failed), as Alipay does for a request it can't read.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean readable = orderInfo != null && !orderInfo.trim().isEmpty();
        result.put("resultStatus", readable ? STATUS_CANCELLED : "4000");
        result.put("memo", readable ? "用户取消" : "订单信息无效");
        result.put("result", "");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
