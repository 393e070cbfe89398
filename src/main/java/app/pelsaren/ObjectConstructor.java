package app.pelsaren;

/**
 * Creates a new instance for a reflective codec to fill.
 */
public interface ObjectConstructor {
    Object construct();
}
