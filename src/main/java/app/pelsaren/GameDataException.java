package app.pelsaren;

/** A mini game's data could not be loaded or was not valid. */
public final class GameDataException extends Exception {
    public GameDataException(String message) {
        super(message);
    }
}
