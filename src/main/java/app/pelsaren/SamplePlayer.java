package app.pelsaren;

/**
 * The type of a voice-sample (audition) player; AudioFocusPlayer is the one implementation.
 */
public interface SamplePlayer {
}
