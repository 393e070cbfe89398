/*
 * WebSocket listener for one TtsStreamPlayer segment. It sends a start message when the socket
 * opens and feeds binary audio frames into the player's PCM pipeline. It also acts on JSON text
 * messages that mark utterance ends, errors, readiness and the final frame. Every callback first
 * checks that the socket is still the player's current sink and that the player is not closed, so
 * events from an older socket are dropped. The stop task is pushed back on each audio frame and
 * removed once the stream is final. After that, started stays true and later close or failure
 * callbacks report nothing.
 */
package app.pelsaren;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class RealtimeSocketListener extends d10 {
    public final PlaybackPositionTracker $playback;
    public final TtsStreamPlayer this$0;

    public RealtimeSocketListener(TtsStreamPlayer ttsStreamPlayer, PlaybackPositionTracker playback) {
        this.this$0 = ttsStreamPlayer;
        this.$playback = playback;
    }

    /**
     * Close callback with a code and reason. It reports closed_ plus the code, such as
     * closed_1001, only while started is false. The final branch sets started before it closes the
     * socket, so that normal close is not reported.
     */
    @Override
    public final void W(k02 webSocket, int code, String reason) {
        d10.o(webSocket, "webSocket");
        if (!this.this$0.closed && webSocket == this.this$0.sink && !this.this$0.started) {
            this.this$0.reportError("closed_" + code, false, true);
        }
    }

    /**
     * Failure callback. The label joins the HTTP status from the response, or 0 when there is
     * none, with the Throwable's simple class name, e.g. socket_0_EOFException. As with closing,
     * nothing is reported once started is true.
     */
    @Override
    public final void Y(x63 webSocket, Throwable th, n62 okHttpResponse) {
        d10.o(webSocket, "webSocket");
        if (!this.this$0.closed && webSocket == this.this$0.sink && !this.this$0.started) {
            this.this$0.reportError("socket_" + (okHttpResponse != null ? okHttpResponse.d : 0) + "_" + th.getClass().getSimpleName(), false, true);
        }
    }

    /**
     * Binary frame callback. Besides the closed and sink checks, frames are also dropped while
     * reconnecting or after an error has been flagged.
     */
    @Override
    public final void a0(k02 webSocket, jl binaryFrame) {
        if (!this.this$0.closed && !this.this$0.reconnecting && webSocket == this.this$0.sink && !this.this$0.errored) {
            this.$playback.mainHandler.removeCallbacks(this.this$0.stopTask);
            // Each accepted frame moves the stop task to 20000 ms after this frame. It fires only
            // if 20 s pass with no further frame and nothing removes it.
            this.$playback.mainHandler.postDelayed(this.this$0.stopTask, 20000L);
            // finished turns true on the first accepted frame and stays true.
            if (!this.this$0.finished) {
                this.this$0.finished = true;
            }
            try {
                TtsStreamPlayer ttsStreamPlayer = this.this$0;
                // closed is read again inside the lock, so audio is offered only if the player was
                // not closed in the meantime. The frame bytes pass through the accumulator, the
                // volume limiter and offerAudio, in that order.
                synchronized (ttsStreamPlayer.lock) {
                    if (!ttsStreamPlayer.closed) {
                        TtsStreamPlayer.offerAudio(ttsStreamPlayer, ttsStreamPlayer.volumeLimiter.process(ttsStreamPlayer.accumulator.consumePcmChunk(binaryFrame.j())));
                    }
                }
            } catch (IllegalStateException e) {
                TtsStreamPlayer ttsStreamPlayer = this.this$0;
                String message = e.getMessage();
                // An IllegalStateException from this chain is reported with both flags false. An
                // exception without a message is reported as pcm_prefix_changed.
                if (message == null) {
                    message = "pcm_prefix_changed";
                }
                ttsStreamPlayer.reportError(message, false, false);
            }
        }
    }

    /**
     * Text message callback. Unparseable JSON and unknown type values are ignored. Each known type
     * must also match by equals after its hash case, otherwise the method returns.
     */
    @Override
    public final void b0(k02 webSocket, String str) {
        Object createFailure;
        if (!this.this$0.closed && !this.this$0.reconnecting && webSocket == this.this$0.sink) {
            try {
                createFailure = new JSONObject(str);
            } catch (Throwable th) {
                // Parse errors are caught and turned into a value by s21.B. If that value is an
                // s62, jSONObject becomes null and the message is dropped.
                createFailure = s21.B(th);
            }
            JSONObject jSONObject = (JSONObject) (createFailure instanceof s62 ? null : createFailure);
            if (jSONObject == null) {
                return;
            }
            String optString = jSONObject.optString("type");
            if (optString != null) {
                switch (optString.hashCode()) {
                    case 593506573:
                        if (!optString.equals("utterance_end")) {
                            return;
                        }
                        try {
                            TtsStreamPlayer ttsStreamPlayer = this.this$0;
                            PlaybackPositionTracker playbackPositionTracker = this.$playback;
                            synchronized (ttsStreamPlayer.lock) {
                                // The id text goes to yi2.X0 together with the segment id plus
                                // "-". The result must parse as an int; otherwise
                                // invalid_utterance_id is thrown and reported below.
                                String optString2 = jSONObject.optString("utterance_id");
                                d10.n(optString2, "optString(...)");
                                Integer intOrNull = StringsKt.toIntOrNull(yi2.X0(ttsStreamPlayer.segment.id + "-", optString2));
                                if (intOrNull == null) {
                                    throw new IllegalStateException("invalid_utterance_id".toString());
                                }
                                int intValue = intOrNull.intValue();
                                if (intValue >= 0 && intValue < ttsStreamPlayer.sources.size()) {
                                    // Silence length in samples is the source's pauseMs passed
                                    // through d10.w with 0 and 1000, times 16000 / 1000, times
                                    // 0.8. A result of 500 gives 8000 × 0.8 = 6400 samples, which
                                    // is 12800 zero bytes at two bytes per sample.
                                    int i = (int) (d10.w(((RadioSpeechUnit) ttsStreamPlayer.sources.get(intValue)).pauseMs, 0, 1000) * 16000 / 1000.0d * 0.800000011920929d);
                                    // The silence goes through the same accumulator and limiter
                                    // path as real frames, so it follows the audio already
                                    // offered.
                                    TtsStreamPlayer.offerAudio(ttsStreamPlayer, ttsStreamPlayer.volumeLimiter.process(ttsStreamPlayer.accumulator.consumePcmChunk(new byte[i * 2])));
                                    // The limiter is flushed only when this index equals the
                                    // number of end times already recorded. That count is checked
                                    // before recordEnd below adds this one.
                                    if (intValue == ttsStreamPlayer.progress.endTimes.size()) {
                                        TtsStreamPlayer.offerAudio(ttsStreamPlayer, ttsStreamPlayer.volumeLimiter.flush());
                                    }
                                    // The end position is recorded in samples: the limiter's
                                    // output bytes divided by two.
                                    ttsStreamPlayer.progress.recordEnd(intValue, ttsStreamPlayer.volumeLimiter.bytesOut / 2);
                                    UtteranceTimeline utteranceTimelinePlayback = ttsStreamPlayer.progress;
                                    int i2 = utteranceTimelinePlayback.endedCount;
                                    int limit = utteranceTimelinePlayback.issuedCount;
                                    // The stop task is cancelled when every issued utterance has
                                    // ended while more remain to be issued; SpeechSynthesisPoller
                                    // restarts it when it issues more. Once all are issued it runs
                                    // on until the "final" message cancels it. Both paths leave here.
                                    if (i2 >= limit && limit != utteranceTimelinePlayback.capacity) {
                                        playbackPositionTracker.mainHandler.removeCallbacks(ttsStreamPlayer.stopTask);
                                        return;
                                    }
                                    return;
                                }
                                // An index outside the sources list throws the same
                                // invalid_utterance_id error.
                                throw new IllegalStateException("invalid_utterance_id".toString());
                            }
                        } catch (IllegalStateException e) {
                            TtsStreamPlayer ttsStreamPlayer2 = this.this$0;
                            String message = e.getMessage();
                            if (message == null) {
                                message = "utterance_boundary";
                            }
                            ttsStreamPlayer2.reportError(message, false, false);
                            return;
                        }
                    case 96784904:
                        if (!optString.equals("error")) {
                            return;
                        }
                        TtsStreamPlayer ttsStreamPlayer3 = this.this$0;
                        // The second reportError flag is true only for the code
                        // VITALITY_EXHAUSTED. A code for which yi2.Q0 holds is reported as server.
                        // The third flag is true, as for socket failures.
                        boolean areEqual = d10.e(jSONObject.optString("code"), "VITALITY_EXHAUSTED");
                        String optString3 = jSONObject.optString("code");
                        String strIfBlank = yi2.Q0(optString3) ? "server" : optString3;
                        ttsStreamPlayer3.reportError(strIfBlank, areEqual, true);
                        return;
                    case 97436022:
                        if (!optString.equals("final")) {
                            return;
                        }
                        try {
                            TtsStreamPlayer ttsStreamPlayer4 = this.this$0;
                            synchronized (ttsStreamPlayer4.lock) {
                                InsetLayoutAttributes accumulator = ttsStreamPlayer4.accumulator;
                                // Before flushing, the accumulator's heightOffset must equal the
                                // size of its layoutHelper list. Otherwise pcm_prefix_incomplete
                                // is reported and the method returns with the socket open, started
                                // still false and neither task removed.
                                if (accumulator.heightOffset != ((List) accumulator.layoutHelper).size()) {
                                    throw new IllegalStateException("pcm_prefix_incomplete".toString());
                                }
                                if (!ttsStreamPlayer4.closed) {
                                    TtsStreamPlayer.offerAudio(ttsStreamPlayer4, ttsStreamPlayer4.volumeLimiter.flush());
                                }
                            }
                        } catch (IllegalStateException e2) {
                            TtsStreamPlayer ttsStreamPlayer5 = this.this$0;
                            String message2 = e2.getMessage();
                            if (message2 == null) {
                                message2 = "pcm_prefix_incomplete";
                            }
                            ttsStreamPlayer5.reportError(message2, false, false);
                            return;
                        }
                        // Both tasks are removed and started is set before the socket is closed
                        // with 1000 and reason final. Because started is set first, the close and
                        // failure callbacks do not report this normal close.
                        this.$playback.mainHandler.removeCallbacks(this.this$0.stopTask);
                        this.$playback.mainHandler.removeCallbacks(this.this$0.retryTask);
                        this.this$0.started = true;
                        webSocket.c(1000, "final");
                        return;
                    case 108386723:
                        if (!optString.equals("ready")) {
                            return;
                        }
                        TtsStreamPlayer ttsStreamPlayer6 = this.this$0;
                        synchronized (ttsStreamPlayer6.lock) {
                            ttsStreamPlayer6.sentFirst = true;
                        }
                        // Removing retryTask before posting it leaves only one pending copy, so
                        // repeated ready messages do not queue it twice.
                        this.$playback.mainHandler.removeCallbacks(this.this$0.retryTask);
                        this.$playback.mainHandler.post(this.this$0.retryTask);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Open callback. It sends a start message naming the segment, with a new random UUID as
     * session_id, so each reopened socket starts a new session id.
     */
    @Override
    public final void c0(k02 webSocket, n62 okHttpResponse) throws JSONException {
        d10.o(webSocket, "webSocket");
        if (!this.this$0.closed && !this.this$0.reconnecting && webSocket == this.this$0.sink) {
            String string = new JSONObject().put("type", "start").put("session_id", UUID.randomUUID().toString()).put("radio_segment_id", this.this$0.segment.id).toString();
            d10.n(string, "toString(...)");
            webSocket.i(string);
        }
    }
}
