package app.pelsaren;

public final class ItemArrayHolder implements ItemProvider {
    /**
     * Holds the array passed in, not a copy.
     */
    public final ItemEntry[] items;

    public ItemArrayHolder(ItemEntry[] items) {
        this.items = items;
    }
}
