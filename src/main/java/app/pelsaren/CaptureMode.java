package app.pelsaren;

/**
 * How AudioCapture cuts audio: VOICE_TURN streams chunks; MANUAL_UTTERANCE also cuts utterances by
 * level.
 */
public enum CaptureMode {
    VOICE_TURN,
    MANUAL_UTTERANCE
}
