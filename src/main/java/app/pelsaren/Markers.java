package app.pelsaren;

/**
 * Decisions of AtomicStep.
 */
public final class Markers {
    /** The condition of a conditional add no longer held. */
    public static final MarkerSymbol CONDITION_FAILED = new MarkerSymbol("CONDITION_FALSE");

    private Markers() {
    }
}
