package app.pelsaren;

/**
 * An entry ranked by an int value; SortComparator kind 1 orders these by value, ascending.
 */
public final class RankedEntry {
    public int value;
}
