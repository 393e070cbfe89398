package app.pelsaren;

/**
 * The PCM speech player could not set up its audio output.
 */
public class PlaybackException extends RuntimeException {
    public PlaybackException(String message) {
        super(message);
    }
}
