package app.pelsaren;

/**
 * What the typing indicator shows: nothing, dots while listening, the user's voice wave, dots
 * while the reply is being understood, or her voice wave.
 */
public enum DotsState {
    None,
    ListenDots,
    UserWave,
    UnderstandDots,
    HerWave
}
