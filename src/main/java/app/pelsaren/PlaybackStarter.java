package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * Starts the proactive line a probe won: its audio (or, without audio, the text) is spoken by the
 * overlay under the probe's token as the turn id. force interrupts what is playing.
 */
public final class PlaybackStarter implements SingleArgCallback {
    public final CompanionOverlayService service;
    public final String text;
    public final boolean force;
    public final byte[] audio;

    public PlaybackStarter(CompanionOverlayService service, String text, boolean force, byte[] audio) {
        this.service = service;
        this.text = text;
        this.force = force;
        this.audio = audio;
    }

    @Override
    public final Object invoke(Object token) {
        CompanionOverlayService.speakAudio(this.service, this.audio, 0L, this.text, null, this.force, null, null, null, false,
                "probe-" + token, null, null, "proactive-probe", null, 0);
        return Unit.INSTANCE;
    }
}
