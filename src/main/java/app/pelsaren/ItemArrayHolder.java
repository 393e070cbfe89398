/*
 * Wraps a FontResourceEntry array as an ItemProvider, storing the reference it is given.
 */
package app.pelsaren;

public final class ItemArrayHolder implements ItemProvider {
    public final FontResourceEntry[] items;

    public ItemArrayHolder(FontResourceEntry[] items) {
        this.items = items;
    }
}
