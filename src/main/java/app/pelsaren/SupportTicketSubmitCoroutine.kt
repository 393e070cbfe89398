/*
 * Submits a support ticket on the IO dispatcher, then updates the form only if the activity still
 * reports itself as order owner; otherwise it finishes the activity. A null response means
 * failure, while a non-null one marks ticket support items read and shows the ticket number.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun supportTicketSubmitCoroutine(
    activity: SupportTicketActivity,
    subject: String,
    description: String,
    reportedContent: String,
    contactEmail: String,
    supplementalBugReport: String,
    logSnapshot: String,
    editingExisting: Boolean,
) {
    val response = withContext(Dispatchers.IO) {
        // Log inclusion is driven by editingExisting, and the log snapshot is passed either way.
        submitSupportTicket(
            activity,
            subject = subject,
            description = description,
            reportedContent = reportedContent,
            contactEmail = contactEmail,
            supplementalBugReport = supplementalBugReport,
            logSnapshot = logSnapshot,
            includeLogs = editingExisting,
        )
    }
    if (activity.isOrderOwner()) {
        // The button is re-enabled and relabelled in both outcomes so another submission is
        // possible.
        activity.binding.btnSubmitTicket.isEnabled = true
        activity.binding.btnSubmitTicket.setText(R.string.support_submit)
        if (response == null) {
            PelsaRenCore.showToastResourceDefault(
                activity,
                R.string.support_submit_failed,
            )
        } else {
            SupportTickets.markRead(activity, SupportCategory.TICKETS)
            PelsaRenCore.showToastDefault(
                activity,
                activity.getString(R.string.support_submitted, response.ticketNo),
            )
            // Only subject, description and reported content are cleared on success, so the
            // contact email stays for the next ticket.
            activity.binding.inputSubject.setText("")
            activity.binding.inputDescription.setText("")
            activity.binding.inputReportedContent.setText("")
        }
    } else {
        activity.finish()
    }
}
