package app.pelsaren;

/** The hook through which a GroupedChip reports check changes to its group. */
public interface ChipTagRef {
}
