/*
 * Pairs two Node references with an int index; the constructor takes second before first.
 */
package app.pelsaren;

public final class IndexedNode extends IndexedNodeBase
{
    public final int index;

    public IndexedNode(final Node second, final Node first, final int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }
}
