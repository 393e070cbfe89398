package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import kotlin.jvm.functions.Function0;

/** Overlay hooks of a stream's start, by kind: 26 the audio pipeline of a game-moment line started (the companion speaks). */
public final class OverlayServiceCallback implements Function0<kotlin.Unit> {
    public final CompanionOverlayService service;
    public final int kind;

    public OverlayServiceCallback(CompanionOverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke() {
        if (this.kind != 26) throw new IllegalStateException("unknown kind " + this.kind);
        this.service.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.setSpeaking(true);
                service.refreshState();
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
