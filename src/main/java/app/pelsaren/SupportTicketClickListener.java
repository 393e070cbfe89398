/*
 * Handles three kinds of click on the support ticket screen, chosen by the action code given at
 * construction. Code 0 opens the support history screen in "tickets" mode, 1 performs back
 * navigation, and any other code validates and submits the ticket form. Submission reads the
 * subject, description and reported content inputs from the activity's binding and checks them. It
 * then picks an after-sales reason and a category, reads the stored access token, disables the
 * submit button and launches SupportTicketSubmitCoroutine in the activity's lifecycle scope with
 * all collected values.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivitySupportTicketBinding;
import com.lorlenix.pelsaren.ui.feedback.SupportHistoryActivity;
import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity;

public final class SupportTicketClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and all values other than 0 and 1 mean submit.
     */
    public final int action;
    public final SupportTicketActivity activity;

    public SupportTicketClickListener(SupportTicketActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String subject;
        String description;
        String reportedContent;
        int action = this.action;
        SupportTicketActivity activity = this.activity;
        switch (action) {
            case 0:
                int init = SupportTicketActivity.$r8$clinit;
                d10.o(activity, "this$0");
                int historyInit = SupportHistoryActivity.$r8$clinit;
                // Passes "tickets" under the "mode" extra, and this activity stays open underneath
                // the new one.
                activity.startActivity(new Intent(activity, SupportHistoryActivity.class).putExtra("mode", "tickets"));
                break;
            case 1:
                int init2 = SupportTicketActivity.$r8$clinit;
                d10.o(activity, "this$0");
                // Goes through the back dispatcher, so any registered back callbacks run before
                // the default behaviour.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                int init3 = SupportTicketActivity.$r8$clinit;
                d10.o(activity, "this$0");
                // When isOrderOwner returns false there is no validation or submission, and the
                // screen just closes.
                if (!activity.isOrderOwner()) {
                    activity.finish();
                } else {
                    // binding is checked for null before every access because the field is read
                    // fresh from the activity each time.
                    ActivitySupportTicketBinding activitySupportTicketBinding = activity.binding;
                    if (activitySupportTicketBinding == null) {
                        d10.v0("binding");
                        throw null;
                    }
                    Editable editableText = activitySupportTicketBinding.inputSubject.getText();
                    // Each input's text passes through yi2.o1. A field with no Editable yields an
                    // empty string, so later length checks never see null.
                    if (editableText == null || (subject = yi2.o1(editableText.toString()).toString()) == null) {
                        subject = "";
                    }
                    ActivitySupportTicketBinding activitySupportTicketBinding2 = activity.binding;
                    if (activitySupportTicketBinding2 == null) {
                        d10.v0("binding");
                        throw null;
                    }
                    Editable editableText2 = activitySupportTicketBinding2.inputDescription.getText();
                    if (editableText2 == null || (description = yi2.o1(editableText2.toString()).toString()) == null) {
                        description = "";
                    }
                    ActivitySupportTicketBinding activitySupportTicketBinding3 = activity.binding;
                    if (activitySupportTicketBinding3 == null) {
                        d10.v0("binding");
                        throw null;
                    }
                    Editable editableText3 = activitySupportTicketBinding3.inputReportedContent.getText();
                    if (editableText3 == null || (reportedContent = yi2.o1(editableText3.toString()).toString()) == null) {
                        reportedContent = "";
                    }
                    // The form is rejected with one generic message when the subject has fewer
                    // than 2 characters or the description fewer than 5. For "report" tickets it
                    // is also rejected when yi2.Q0 holds for the reported content.
                    if (subject.length() < 2 || description.length() < 5 || (d10.e(activity.ticketType, "report") && yi2.Q0(reportedContent))) {
                        PelsaRenCore.showToastResourceDefault(activity, R.string.support_invalid, 0, 12);
                    } else {
                        ActivitySupportTicketBinding activitySupportTicketBinding4 = activity.binding;
                        if (activitySupportTicketBinding4 == null) {
                            d10.v0("binding");
                            throw null;
                        }
                        int checkedRadioButtonId = activitySupportTicketBinding4.groupAfterSalesReason.getCheckedRadioButtonId();
                        // Maps the checked radio button to a reason code. getCheckedRadioButtonId
                        // returns -1 when nothing is checked, which, like any other unlisted id,
                        // gives null.
                        String afterSalesReason = checkedRadioButtonId == R.id.rbPaymentMissing ? "payment_missing" : checkedRadioButtonId == R.id.rbDeliveryIssue ? "delivery_issue" : checkedRadioButtonId == R.id.rbRefundRequest ? "refund_request" : checkedRadioButtonId == R.id.rbAfterSalesOther ? "other" : null;
                        // A missing reason blocks only "order_after_sales" tickets, and other
                        // types are sent with a null reason.
                        if (d10.e(activity.ticketType, "order_after_sales") && afterSalesReason == null) {
                            PelsaRenCore.showToastResourceDefault(activity, R.string.support_order_reason_required, 0, 12);
                        } else {
                            Context applicationContext = activity.getApplicationContext();
                            d10.l(applicationContext);
                            AuthEnvironment[] authEnvironments = AuthEnvironment.$VALUES;
                            // The token is always read from the "pelsaren_auth_production"
                            // preferences file.
                            String string = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
                            String accessToken = string != null ? yi2.o1(string).toString() : null;
                            // With no stored token, or one that is empty after yi2.o1, the click
                            // ends here with no message and the button left enabled.
                            if (accessToken != null && accessToken.length() > 0) {
                                // Maps the screen mode to the ticket category sent with the request.
                                String ticketType = activity.ticketType;
                                // The hash comparison narrows the type and equals confirms it. Any
                                // unmatched type, including a hash collision, keeps "complaint".
                                int ticketTypeHash = ticketType.hashCode();
                                String category = "complaint";
                                if (ticketTypeHash == -1411068529) {
                                    if (ticketType.equals("appeal")) {
                                        ActivitySupportTicketBinding activitySupportTicketBinding5 = activity.binding;
                                        if (activitySupportTicketBinding5 == null) {
                                            d10.v0("binding");
                                            throw null;
                                        }
                                        // Appeals become "account_appeal" when rbAccountAppeal is
                                        // checked and "age_appeal" otherwise, including when
                                        // neither option is selected.
                                        category = activitySupportTicketBinding5.rbAccountAppeal.isChecked() ? "account_appeal" : "age_appeal";
                                    }
                                } else if (ticketTypeHash == -934521548) {
                                    if (ticketType.equals("report")) {
                                        category = "ai_response_report";
                                    }
                                } else if (ticketTypeHash == -704627336 && ticketType.equals("order_after_sales")) {
                                    category = "order_after_sales";
                                }
                                String ticketCategory = category;
                                // Passed to the coroutine separately from the category, which for
                                // reports is "ai_response_report" rather than the screen's type
                                // string.
                                boolean isReport = d10.e(activity.ticketType, "report");
                                ActivitySupportTicketBinding activitySupportTicketBinding6 = activity.binding;
                                if (activitySupportTicketBinding6 == null) {
                                    d10.v0("binding");
                                    throw null;
                                }
                                // The button is disabled and relabelled before the launch, so
                                // further taps on it are ignored while the request runs.
                                activitySupportTicketBinding6.btnSubmitTicket.setEnabled(false);
                                ActivitySupportTicketBinding activitySupportTicketBinding7 = activity.binding;
                                if (activitySupportTicketBinding7 == null) {
                                    d10.v0("binding");
                                    throw null;
                                }
                                activitySupportTicketBinding7.btnSubmitTicket.setText(R.string.support_submitting);
                                // All inputs are captured as local values here, so later edits to
                                // the form do not change what this submission sends.
                                d10.S(LifecycleCoroutineScope.of(activity), null, 0, new SupportTicketSubmitCoroutine(activity, accessToken, ticketCategory, subject, description, reportedContent, afterSalesReason, isReport, null), 3);
                            }
                        }
                    }
                }
                break;
        }
    }
}
