package app.pelsaren;

/** Holds the object a hook hands its calls to (for a GroupedChip: its ChipGroupController). */
public class ValueWrapper implements ChipTagRef {
    public final Object target;

    public ValueWrapper(Object target) {
        this.target = target;
    }
}
