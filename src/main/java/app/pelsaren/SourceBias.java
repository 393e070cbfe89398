package app.pelsaren;

/**
 * Which microphone source AudioCapture tries first: RECOGNITION_FIRST tries VOICE_RECOGNITION (6),
 * then VOICE_COMMUNICATION (7), then MIC; COMMUNICATION_FIRST tries 7 before 6.
 */
public enum SourceBias {
    RECOGNITION_FIRST,
    COMMUNICATION_FIRST
}
