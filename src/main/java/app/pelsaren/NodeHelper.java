package app.pelsaren;

/**
 * A helper node that updates its own constraints when asked.
 */
public interface NodeHelper {
    void update();
}
