package app.pelsaren;

/**
 * Unchecked, since it extends IllegalStateException, and always carries the same message.
 */
public final class WardrobeAccessRevokedException extends IllegalStateException {
    public WardrobeAccessRevokedException() {
        super("Wardrobe access revoked");
    }
}
