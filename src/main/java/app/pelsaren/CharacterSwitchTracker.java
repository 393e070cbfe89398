package app.pelsaren;

/** Counts character switch requests; a switch that finds a newer generation drops itself. */
public final class CharacterSwitchTracker {
    public static volatile int generation;

    private CharacterSwitchTracker() {
    }
}
