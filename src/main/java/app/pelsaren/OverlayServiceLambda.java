/*
 * Records, on the overlay service's main handler, which utterance started and when it did; only
 * kind 5 is handled, and invoking any other kind throws IllegalStateException.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import kotlin.jvm.functions.Function1;

/** Overlay hooks that take an utterance id, by kind: 5 an utterance of a game-moment line started. */
public final class OverlayServiceLambda implements Function1<String, kotlin.Unit> {
    public final CompanionOverlayService service;
    public final int kind;

    public OverlayServiceLambda(CompanionOverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(final String utteranceId) {
        if (this.kind != 5) throw new IllegalStateException("unknown kind " + this.kind);
        // The two fields are set on the handler's thread rather than the caller's, and utteranceId
        // is final so the posted Runnable can capture it.
        this.service.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.currentSpeaker = utteranceId;
                service.lastEventMillis = System.currentTimeMillis();
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
