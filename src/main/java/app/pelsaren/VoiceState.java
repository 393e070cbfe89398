package app.pelsaren;

/* Voice state of the companion. */
public enum VoiceState {
    TALKING
}
