package app.pelsaren;

/**
 * Told of each new finder-pattern candidate.
 */
public interface FinderPatternCallback {
    void onResult(Observer point);
}
