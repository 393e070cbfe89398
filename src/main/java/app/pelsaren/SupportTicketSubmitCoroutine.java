/*
 * Coroutine body object that passes a support ticket submission on to a second coroutine. create
 * makes a fresh copy with the same captured values, bound to a completion, and stores the scope
 * value; invoke creates one and runs it at once with Unit. invokeSuspend only starts the inner
 * coroutine and returns at once, without waiting for the submission to end.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity;

/**
 * The submit button's job: starts the Kotlin supportTicketSubmitCoroutine (submission on IO, then
 * the screen's reset and toasts) in the activity's lifecycleScope. The screen state it was built
 * from (type, reason) is read again by submitSupportTicket.
 */
public final class SupportTicketSubmitCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set by create on each copy; the body does not read it.
     */
    public Object scope;
    public final SupportTicketActivity activity;
    public final String accessToken;
    public final String category;
    public final String subject;
    public final String description;
    public final String reportedContent;
    public final String afterSalesReason;
    public final boolean isReport;

    public SupportTicketSubmitCoroutine(SupportTicketActivity activity, String accessToken, String category, String subject,
                                        String description, String reportedContent, String afterSalesReason,
                                        boolean isReport, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.accessToken = accessToken;
        this.category = category;
        this.subject = subject;
        this.description = description;
        this.reportedContent = reportedContent;
        this.afterSalesReason = afterSalesReason;
        this.isReport = isReport;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs a new copy, so one instance can start the job more than once.
        return ((SupportTicketSubmitCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SupportTicketSubmitCoroutine job = new SupportTicketSubmitCoroutine(activity, accessToken, category, subject,
                description, reportedContent, afterSalesReason, isReport, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        // The reported content only counts for reports.
        String reported = isReport ? reportedContent : "";
        // The job lives in the activity's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed. Besides subject, description and the reported text, only empty strings and
        // false are passed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (ktScope, ktCont) -> SupportTicketSubmitCoroutineKt.supportTicketSubmitCoroutine(activity, subject,
                        description, reported, "", "", "", false, ktCont));
        return Unit.INSTANCE;
    }
}
