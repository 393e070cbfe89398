package app.pelsaren;

/* Events of the TTS side of a voice turn. */
public enum VoiceTurnEvent {
    PLAY_REQUESTED,
    TTS_STARTED,
    FIRST_PCM,
    TTS_ENDED,
    CANCELLED
    ;

    /** The event code handed to the native turn controller (declaration order, from 0). */
    public final int kind;
    /** The value reported for this event when the native controller can't answer. */
    public final int defaultValue;

    VoiceTurnEvent() {
        this.kind = ordinal();
        this.defaultValue = 0;
    }
}
