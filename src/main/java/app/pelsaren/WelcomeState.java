package app.pelsaren;

public final class WelcomeState {
    public PlaybackPhase phase;
    public boolean enabled;
    /** A welcome phrase is waiting to start (speech holds until it played). */
    public boolean pending;

    /**
     * True only when activeState is phrase_welcome and the phase is RESERVED or PLAYING. Any other
     * phase gives false.
     */
    public final boolean isWelcomeActive(String activeState) {
        d10.o(activeState, "activeState");
        PlaybackPhase playbackPhase = this.phase;
        if (playbackPhase == PlaybackPhase.RESERVED) {
            return d10.e(activeState, "phrase_welcome");
        }
        if (playbackPhase == PlaybackPhase.PLAYING && d10.e(activeState, "phrase_welcome")) {
            return true;
        }
        return false;
    }
}
