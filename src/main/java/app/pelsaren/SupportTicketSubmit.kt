package app.pelsaren

import android.util.Log
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity
import org.json.JSONObject

/**
 * Files the ticket on the support desk (blocking; call off the main thread). The category and the
 * after-sales reason come from the screen: appeal -> account_appeal / age_appeal, report ->
 * ai_response_report, order_after_sales with its order id, anything else complaint. Logs go along
 * only with includeLogs. Null when the ticket could not be filed.
 */
internal fun submitSupportTicket(
    activity: SupportTicketActivity,
    subject: String,
    description: String,
    reportedContent: String,
    contactEmail: String,
    supplementalBugReport: String,
    logSnapshot: String,
    includeLogs: Boolean,
): SupportTicketData? {
    val binding = activity.binding
    val type = when (activity.ticketType) {
        "appeal" -> if (binding.rbAccountAppeal.isChecked) "account_appeal" else "age_appeal"
        "report" -> "ai_response_report"
        "order_after_sales" -> "order_after_sales"
        else -> "complaint"
    }
    val reason = when (binding.groupAfterSalesReason.checkedRadioButtonId) {
        R.id.rbPaymentMissing -> "payment_missing"
        R.id.rbDeliveryIssue -> "delivery_issue"
        R.id.rbRefundRequest -> "refund_request"
        R.id.rbAfterSalesOther -> "other"
        else -> null
    }
    val body = JSONObject()
        .put("device_id", PelsaRenCore.INSTANCE.getDeviceHash(activity))
        .put("type", type)
        .put("subject", subject)
        .put("description", description)
        .put("reported_content", if (type == "ai_response_report") reportedContent else JSONObject.NULL)
        .put("app_version", "1.4.9")
        .put("contact_email", contactEmail.ifBlank { null } ?: JSONObject.NULL)
        .put("supplemental_bug_report", supplementalBugReport.ifBlank { null } ?: JSONObject.NULL)
        .put("log_snapshot", if (includeLogs) logSnapshot else JSONObject.NULL)
    if (type == "order_after_sales") {
        body.put("order_id", activity.intent.getStringExtra("commerce_order_id") ?: JSONObject.NULL)
        body.put("after_sales_reason", reason ?: JSONObject.NULL)
    }
    return try {
        (activity.stateHolder.getValue() as FeedbackService).submit(body)
    } catch (e: Exception) {
        Log.w("SupportTicket", "submit failed: " + e.message)
        null
    }
}
