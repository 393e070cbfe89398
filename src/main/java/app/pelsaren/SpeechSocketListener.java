/*
 * Drives one streaming text-to-speech utterance over a WebSocket and reports progress through
 * flags and latches shared with its creator. openLatch is released by the first of audio, final,
 * error, close or failure. closeLatch is released by final, error, close or failure. Audio frames
 * start the PcmStreamPlayer once through playState, and each frame is both played and kept in
 * audioBuffer. retryGuard allows one follow-up job per shared guard, whether that job is an error
 * notice or an unauthorized retry.
 */
package app.pelsaren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音 WebSocket 协议：
 *
 * ```
 * 客户端 → 服务端:
 *   {"type":"start","session_id":"...","options":{...},"character_id":"...","reply_batch_id":"..."}
 *   {"type":"synthesize","utterance_id":"...","text":"..."}
 *   {"type":"complete"}                                            ← 告知服务端文本已发完
 *
 * 服务端 → 客户端:
 *   {"type":"ready"}
 *   {"type":"play_start"}
 *   <binary audio ...>
 *   {"type":"utterance_end"}
 *   {"type":"final"}                                               ← 全部结束
 *   {"type":"error","message":"...","code":"..."}
 * ```
 */
public final class SpeechSocketListener extends RuntimeChecks {
    public final String sessionId;
    public final StreamingTtsClient service;
    public final TtsOptions options;
    public final String replyBatchId;
    public final String utteranceId;
    public final String text;
    public final BooleanHolder playState;
    public final PcmStreamPlayer sink;
    public final AtomicBoolean finished;
    public final CountDownLatch openLatch;
    public final CountDownLatch closeLatch;
    public final AtomicBoolean errored;
    public final AtomicBoolean interrupted;
    public final String clientId;
    public final boolean spoken;
    /**
     * Compared with service.sessionRegistry.epoch; a mismatch means this utterance is stale, and
     * its error launches no follow-up job.
     */
    public final int requestId;
    public final AtomicBoolean retryGuard;
    public final EventReporter voice;
    public final AtomicBoolean audioReceived;
    public final ByteArrayOutputStream audioBuffer;

    public SpeechSocketListener(String sessionId, StreamingTtsClient service, TtsOptions options, String replyBatchId, String utteranceId, String text, BooleanHolder playState, PcmStreamPlayer sink, AtomicBoolean finished, CountDownLatch openLatch, CountDownLatch closeLatch, AtomicBoolean errored, AtomicBoolean interrupted, String clientId, boolean spoken, int requestId, AtomicBoolean retryGuard, EventReporter voice, AtomicBoolean audioReceived, ByteArrayOutputStream audioBuffer) {
        super();
        this.sessionId = sessionId;
        this.service = service;
        this.options = options;
        this.replyBatchId = replyBatchId;
        this.utteranceId = utteranceId;
        this.text = text;
        this.playState = playState;
        this.sink = sink;
        this.finished = finished;
        this.openLatch = openLatch;
        this.closeLatch = closeLatch;
        this.errored = errored;
        this.interrupted = interrupted;
        this.clientId = clientId;
        this.spoken = spoken;
        this.requestId = requestId;
        this.retryGuard = retryGuard;
        this.voice = voice;
        this.audioReceived = audioReceived;
        this.audioBuffer = audioBuffer;
    }

    @Override
    public final void onOpen(WsConnection webSocket, ServerResponse response) throws JSONException {
        RuntimeChecks.requireParam(webSocket, "webSocket");
        // The start message carries the session id and the options from
        // StreamingTtsClient.buildParams. character_id and reply_batch_id are added only when
        // non-null, so the server sees them absent instead of null.
        JSONObject start = (new JSONObject()).put("type", "start").put("session_id", this.sessionId);
        JSONObject message = start.put("options", StreamingTtsClient.buildParams(this.service, this.options));
        String characterId = this.options.characterId;
        if (characterId != null) {
            message.put("character_id", characterId);
        }

        String batchId = this.replyBatchId;
        if (batchId != null) {
            message.put("reply_batch_id", batchId);
        }

        String json = message.toString();
        RuntimeChecks.requireResult(json, "toString(...)");
        webSocket.send(json);
    }

    @Override
    public final void onMessage(WsConnection webSocket, String payload) throws JSONException {
        Object parsed;
        try {
            // Unparseable text frames are dropped silently rather than failing the socket.
            parsed = new JSONObject(payload);
        } catch (Throwable e) {
            parsed = CoreHelpers.failureOf(e);
        }

        if (parsed instanceof FailureResult) {
            parsed = null;
        }

        JSONObject message = (JSONObject) parsed;
        if (message == null) {
            return;
        }
        String type = message.optString("type");
        if (type != null) {
            // Dispatch is by hashCode first, and each branch then confirms the exact type with
            // equals. A colliding string with another name falls through and is ignored, as are
            // unknown types.
            int hash = type.hashCode();
            if (hash != 96784904) {
                if (hash != 97436022) {
                    if (hash != 108386723) {
                        if (hash != 1925938071) {
                            return;
                        } else {
                            // A play_start that arrives after playback has begun is ignored,
                            // because playState was already set, for example by the binary
                            // handler.
                            if (type.equals("play_start") && !this.playState.value) {
                                this.playState.value = true;
                                this.sink.start();
                                return;
                            }
                        }
                    } else {
                        if (type.equals("ready")) {
                            // 收到 ready 后一次性发送整段文本，再发送 complete
                            String synthJson = new JSONObject()
                                    .put("type", "synthesize")
                                    .put("utterance_id", this.utteranceId)
                                    .put("text", this.text)
                                    .toString();
                            RuntimeChecks.requireResult(synthJson, "toString(...)");
                            webSocket.send(synthJson);
                            String completeJson = new JSONObject()
                                    .put("type", "complete")
                                    .toString();
                            RuntimeChecks.requireResult(completeJson, "toString(...)");
                            webSocket.send(completeJson);
                            return;
                        }
                    }
                } else {
                    if (type.equals("final")) {
                        // finished is set before the latches are released, so a waiter woken by
                        // them sees it; the socket is then closed with the normal code 1000.
                        this.finished.set(true);
                        this.openLatch.countDown();
                        this.closeLatch.countDown();
                        webSocket.close(1000, "done");
                        return;
                    }
                }
            } else {
                if (type.equals("error")) {
                    final String errorMessage = message.optString("message", "流式语音失败");
                    final String code = message.optString("code");
                    // openLatch is released at once, but closeLatch only after logging and after
                    // any follow-up job is launched.
                    this.errored.set(true);
                    this.openLatch.countDown();
                    final boolean interruptedStreaming;
                    if (this.service.streamingEnabled && this.interrupted.get()) {
                        interruptedStreaming = true;
                    } else {
                        interruptedStreaming = false;
                    }

                    final boolean vitalityExhausted = RuntimeChecks.areEqual(code, "VITALITY_EXHAUSTED");
                    final StreamingTtsClient client = this.service;
                    final String itemId = this.clientId;
                    final boolean wasSpoken = this.spoken;
                    String reason;
                    // The logged reason is vitality for VITALITY_EXHAUSTED. Otherwise it is the
                    // server code passed through CoreHelpers.limitLength(32, ...), or server when
                    // that returns null.
                    if (vitalityExhausted) {
                        reason = "vitality";
                    } else {
                        reason = CoreHelpers.limitLength(32, code);
                        if (reason == null) {
                            reason = "server";
                        }
                    }

                    client.logEvent(itemId, "error", reason, wasSpoken);
                    // && binds tighter than ||. No follow-up job runs when a non-vitality error
                    // hits an interrupted streaming session, when requestId no longer matches the
                    // epoch, or when the guard is already taken. The guard is tested last, so it
                    // is claimed only when the other two conditions pass.
                    if (!vitalityExhausted && interruptedStreaming || this.requestId != this.service.sessionRegistry.epoch || !this.retryGuard.compareAndSet(false, true)) {
                        this.closeLatch.countDown();
                        webSocket.close(1011, errorMessage);
                        return;
                    }

                    String notice;
                    // Exhausted vitality gets a fixed notice; other errors show the server
                    // message, or the default passed to optString when the server sent none.
                    if (vitalityExhausted) {
                        notice = "活力不足";
                    } else {
                        notice = errorMessage;
                    }

                    // Launched on service.backgroundScope, so this callback does not wait for the
                    // job.
                    kotlinx.coroutines.BuildersKt.launch(this.service.backgroundScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UtteranceErrorJob(this.voice, this.utteranceId, notice).run(continuation));
                    this.closeLatch.countDown();
                    // Both error paths close with 1011 and use the server message as the reason.
                    webSocket.close(1011, errorMessage);
                    return;
                }
            }
        }

    }

    @Override
    public final void onMessage(WsConnection webSocket, BinaryFrame frame) throws IOException {
        byte[] bytes = frame.toByteArray();
        // audioReceived and openLatch signal the waiter that audio arrived. The bytes are saved to
        // audioBuffer before playback, and the player is started only by a frame that finds
        // playState false.
        this.audioReceived.set(true);
        this.openLatch.countDown();
        this.audioBuffer.write(bytes);
        if (!this.playState.value) {
            this.playState.value = true;
            this.sink.start();
        }

        this.sink.write(bytes);
    }

    @Override
    public final void onClosing(WsConnection webSocket, int code, String reason) {
        // Echoes the close back with the server's code and reason.
        webSocket.close(code, reason);
        // Close code 4401 is handled like an HTTP 401: errored is set and, if the guard is still
        // free, an UnauthorizedRetryCoroutine is launched.
        if (code == 4401) {
            this.errored.set(true);
            if (this.retryGuard.compareAndSet(false, true)) {
                kotlinx.coroutines.BuildersKt.launch(this.service.backgroundScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UnauthorizedRetryCoroutine(this.requestId, this.service, this.voice, this.utteranceId).run(continuation));
            }
        }

        // The latches are released on every close, whatever the code. Extra countDown calls on a
        // released CountDownLatch have no effect, so overlapping callbacks are harmless.
        this.openLatch.countDown();
        this.closeLatch.countDown();
    }

    @Override
    public final void onClosed(WsConnection webSocket, int code, String reason) {
        RuntimeChecks.requireParam(webSocket, "webSocket");
        this.openLatch.countDown();
        this.closeLatch.countDown();
    }

    @Override
    public final void onFailure(WsConnectionImpl webSocket, Throwable error, ServerResponse response) {
        RuntimeChecks.requireParam(webSocket, "webSocket");
        // A 401 response or an UnauthorizedException gets at most one retry through the shared
        // guard; every failure still sets errored and releases both latches.
        if (response != null && response.code == 401 || error instanceof UnauthorizedException) {
            if (this.retryGuard.compareAndSet(false, true)) {
                kotlinx.coroutines.BuildersKt.launch(this.service.backgroundScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UnauthorizedRetryCoroutine(this.requestId, this.service, this.voice, this.utteranceId).run(continuation));
            }
        }

        this.errored.set(true);
        this.openLatch.countDown();
        this.closeLatch.countDown();
    }
}
