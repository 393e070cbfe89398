package app.pelsaren;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Start listener handed to StreamingTtsClient.ensureSession (a Kotlin () -> Unit). Kind 0: once the
 * player starts, the utterance start is reported to the handler on the client's main scope, as
 * SaveUidCoroutine does.
 */
public final class PlaybackStartCallback implements Function0<kotlin.Unit> {
    public final StreamingTtsClient client;
    public final EventReporter handler;
    public final String utteranceId;
    public final String text;
    public final int kind;

    public PlaybackStartCallback(StreamingTtsClient client, EventReporter handler, String utteranceId, String text, int kind) {
        this.client = client;
        this.handler = handler;
        this.utteranceId = utteranceId;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke() {
        BuildersKt.launch(this.client.mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            new SaveUidCoroutine(this.handler, this.utteranceId, this.text, null).invokeSuspend(kotlin.Unit.INSTANCE);
            return kotlin.Unit.INSTANCE;
        });
        return kotlin.Unit.INSTANCE;
    }
}
