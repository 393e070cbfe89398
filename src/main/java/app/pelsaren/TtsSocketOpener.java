/*
 * A coroutine body that opens the streaming speech socket for a session. On success it installs
 * the socket and restarts the session's stream-ready timeout job. create copies the captured
 * session and options and stores the launching scope. invokeSuspend then opens the socket with a
 * listener built from the session, the options and the current callback.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.util.Log;

public final class TtsSocketOpener extends SuspendLambda implements TwoArgFunction {

    public final StreamingTtsClient session;
    public final TtsOptions listener;
    public Object scope;

    public TtsSocketOpener(StreamingTtsClient session, TtsOptions listener, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        TtsSocketOpener copy = new TtsSocketOpener(this.session, this.listener, continuation);
        // The scope argument is kept on the copy, not on the original.
        copy.scope = scope;
        return copy;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((TtsSocketOpener) this.create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        StreamingTtsClient streamingTtsClient = this.session;
        TtsOptions ttsOptions = this.listener;

        EventReporter eventReporter = streamingTtsClient.currentCallback;
        // Without a current callback the socket listener gets a no-op one, so it is never built
        // with null.
        if (eventReporter == null) eventReporter = new NoOpTtsCallback();

        k02 webSocket = streamingTtsClient.openSocket(
                new StreamingTtsWebSocketListener(streamingTtsClient, ttsOptions, eventReporter));
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;

        // A null socket means the connection could not be started, so the turn is failed with an
        // error message and no timeout job is launched.
        if (webSocket == null) {
            StreamingTtsClient streamingTtsClient2 = this.session;
            Log.w("StreamingBackendTts", "stream openSocket returned null");
            StreamingTtsClient.failTurn(streamingTtsClient2, "无法连接语音服务");
        } else {
            StreamingTtsClient streamingTtsClient3 = this.session;
            // The socket is stored on the session before the timeout job starts.
            streamingTtsClient3.webSocket = webSocket;
            kotlinx.coroutines.Job previousJob = streamingTtsClient3.sessionJob;
            // The old job is cancelled before its reference is replaced, so it does not keep
            // running unreachable alongside the new one.
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            // The new job runs on the session's mainScope and waits in awaitStreamReadyTimeout for
            // this session.
            streamingTtsClient3.sessionJob = kotlinx.coroutines.BuildersKt.launch(
                    streamingTtsClient3.mainScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> StreamingTtsTimeoutCoroutineKt.awaitStreamReadyTimeout(streamingTtsClient3, continuation));
        }
        return placeholder2;
    }
}
