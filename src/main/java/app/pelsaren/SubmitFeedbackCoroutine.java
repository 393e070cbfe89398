/*
 * Submits product feedback as a coroutine body. It builds a titled, multi-line report from the
 * score, intention, play minutes, content and the fragment's prompt choice. The report goes
 * through the service held in the fragment's state store, and the result is the service's return
 * value, or null if anything threw. create copies the captured arguments into a new instance bound
 * to the given scope, and invoke runs that copy at once.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SubmitFeedbackCoroutine extends SuspendLambda implements Function2 {
    /**
     * Scope passed to create and read back in invokeSuspend.
     */
    public Object scope;
    public final FeedbackFragment fragment;
    public final String deviceId;
    public final int score;
    public final String intention;
    public final int playMinutes;
    public final String content;

    public SubmitFeedbackCoroutine(FeedbackFragment fragment, String deviceId, int score, String intention, int playMinutes, String content, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.deviceId = deviceId;
        this.score = score;
        this.intention = intention;
        this.playMinutes = playMinutes;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitFeedbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SubmitFeedbackCoroutine submitFeedbackCoroutine = new SubmitFeedbackCoroutine(fragment, deviceId, score, intention, playMinutes, content, completion);
        submitFeedbackCoroutine.scope = value;
        return submitFeedbackCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it resumed with is a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        FeedbackFragment feedbackFragment = this.fragment;
        String deviceId = this.deviceId;
        int score = this.score;
        String intention = this.intention;
        int playMinutes = this.playMinutes;
        String content = this.content;
        Object result;
        try {
            FeedbackService service = (FeedbackService) feedbackFragment.stateStore.getValue();
            // The title embeds the score, so score 4 gives a title ending in "（4分）".
            String title = "产品体验反馈（" + score + "分）";
            StringBuilder sb = new StringBuilder();
            sb.append("继续使用意愿：" + intention);
            sb.append('\n');
            sb.append("整体评分：" + score + "/5");
            sb.append('\n');
            sb.append("本次陪玩时长：" + playMinutes + "分钟");
            sb.append('\n');
            // A source line is added only for the prompt choices "positive" and "negative". Any
            // other choice, including null, adds no source line.
            if (Intrinsics.areEqual(feedbackFragment.promptChoice, "positive")) {
                sb.append("来源：评价分流（体验还不错）\n");
            } else if (Intrinsics.areEqual(feedbackFragment.promptChoice, "negative")) {
                sb.append("来源：评价分流（体验不太理想）\n");
            }
            sb.append("反馈内容：" + content);
            String body = sb.toString();
            Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
            // submitFeedback is called directly with no suspension point, so this body finishes in
            // one pass.
            result = service.submitFeedback(deviceId, "product_feedback", title, body, null, "1.4.9", null, null);
        } catch (Throwable th) {
            // Any throwable, including one from the state-store lookup, is captured as a failure
            // instead of propagating.
            result = ResultKt.createFailure(th);
        }
        // Failures become null, so the caller gets null for any error and the service's value
        // otherwise.
        return result instanceof ResultFailure ? null : result;
    }
}
