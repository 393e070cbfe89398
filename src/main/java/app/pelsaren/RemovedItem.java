/*
 * Wraps one removed LinkedListNode, printed as Removed[node].
 */
package app.pelsaren;

public final class RemovedItem {
    public final LinkedListNode item;
    public RemovedItem(LinkedListNode item)
    {
        this.item = item;
    }
    @Override
    public String toString() {
        return "Removed[" + item + "]";
    }
}
