package app.pelsaren;

/** Counts the clicks recorded by its click listeners (ClickHandler2 kind 0 records one per click that ran). */
public final class CountingClickTarget {
    public int count;

    public final void record(int clicks) {
        this.count += clicks;
    }
}
