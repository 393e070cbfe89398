/*
 * Suspend lambda that turns a playback error into a warning on an EventReporter. create copies all
 * five captured values into a fresh instance for each start, and invoke runs that instance with
 * unit as the resume value. invokeSuspend compares the stored token with sessionRegistry.epoch and
 * reports the request id with the error message.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PlaybackFailureSuspend extends SuspendLambda implements mr0 {
    public final int requestPlaybackToken;
    public final StreamingTtsClient client;
    public final EventReporter reporter;
    public final String requestId;
    public final Throwable error;

    public PlaybackFailureSuspend(int sessionId, StreamingTtsClient client, EventReporter reporter, String tag, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.requestPlaybackToken = sessionId;
        this.client = client;
        this.reporter = reporter;
        this.requestId = tag;
        this.error = error;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackFailureSuspend(this.requestPlaybackToken, this.client, this.reporter, this.requestId, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always returns tq2.a after the body finishes, because the body has no suspension
        // point and returns unit directly.
        PlaybackFailureSuspend next = (PlaybackFailureSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        tq2 result = tq2.a;
        next.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // s21.i1 is applied to the incoming resume value before the session check.
        s21.i1(obj);
        // Only report when the failed request still belongs to the current session.
        if (this.requestPlaybackToken == this.client.sessionRegistry.epoch) {
            EventReporter reporter = this.reporter;
            String tag = this.requestId;
            String message = this.error.getMessage();
            // A Throwable with a null message is reported with a fixed fallback text instead.
            reporter.reportWarning(tag, message == null ? "播放失败" : message);
        }
        return tq2.a;
    }
}
