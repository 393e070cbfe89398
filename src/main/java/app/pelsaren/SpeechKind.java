package app.pelsaren;

/** What a queued speech-controller request is: spoken speech, or a plain motion state. */
public enum SpeechKind {
    SPEECH,
    MOTION
}
