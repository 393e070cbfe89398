package app.pelsaren;

/**
 * An entry that DialogBuilder(int, ListEntry) keeps in a one-element array; no caller reads a
 * member of it.
 */
public interface ListEntry {
}
