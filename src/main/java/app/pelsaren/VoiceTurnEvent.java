package app.pelsaren;

/* Events of the TTS side of a voice turn. */
public enum VoiceTurnEvent {
    PLAY_REQUESTED,
    TTS_STARTED,
    FIRST_PCM,
    TTS_ENDED,
    CANCELLED
}
