/*
 * Runs a feedback submission started from the feedback page. invokeSuspend hands the blocking work
 * to AppGlobals.executor and returns at once; the worker looks up the device hash, runs
 * SubmitFeedbackCoroutine's invokeSuspend directly, and posts its result to the main looper. There
 * onSubmitted restores the submit button and shows a toast. The fields hold the form values
 * captured at launch, and create copies them into a fresh instance for each start.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment;

/**
 * The feedback submit button's job: SubmitFeedbackCoroutine's blocking submission runs on the
 * shared background executor with this device's id; back on the main thread the button is reset
 * and the user told the ticket number (or the failure). The signed-in check happened before launch.
 */
public final class FeedbackSubmitCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final Context appContext;
    public final FeedbackFragment fragment;
    public final String accessToken;
    public final int score;
    public final String intention;
    public final int playMinutes;
    public final String content;

    public FeedbackSubmitCoroutine(Context appContext, FeedbackFragment fragment, String accessToken, int score,
                                   String intention, int playMinutes, String content, Continuation completion) {
        super(2, completion);
        this.appContext = appContext;
        this.fragment = fragment;
        this.accessToken = accessToken;
        this.score = score;
        this.intention = intention;
        this.playMinutes = playMinutes;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a new job through create, so the fields of one instance are never
        // shared between runs.
        return ((FeedbackSubmitCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FeedbackSubmitCoroutine job = new FeedbackSubmitCoroutine(appContext, fragment, accessToken, score, intention,
                playMinutes, content, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the value resumed with is a failure; otherwise that value is ignored.
        ResultKt.throwOnFailure(obj);
        AppGlobals.executor.execute(() -> {
            String deviceId = PelsaRenCore.INSTANCE.getDeviceHash(appContext);
            Object result = new SubmitFeedbackCoroutine(fragment, deviceId, score, intention, playMinutes, content, null)
                    .invokeSuspend(Unit.INSTANCE);
            // Views may only be touched on the main thread, hence the hop back through a Handler
            // on the main looper.
            new Handler(Looper.getMainLooper()).post(() -> onSubmitted(result));
        });
        return Unit.INSTANCE;
    }

    /** Main thread: the result is a SupportTicketData, or null on failure. */
    private void onSubmitted(Object result) {
        // The binding is checked on every use because the fragment's view may have been destroyed
        // while the request ran.
        if (fragment.binding != null) {
            fragment.binding.btnSubmit.setEnabled(true);
            fragment.binding.btnSubmit.setText(R.string.support_submit);
        }
        if (result instanceof SupportTicketData) {
            SupportTickets.markRead(appContext, SupportCategory.FEEDBACK);
            PelsaRenCore.showToastDefault(appContext, appContext.getString(R.string.support_submitted, ((SupportTicketData) result).ticketNo));
            if (fragment.binding != null) {
                fragment.binding.inputComment.setText("");
            }
        } else {
            PelsaRenCore.showToastResourceDefault(appContext, R.string.support_submit_failed);
        }
    }
}
