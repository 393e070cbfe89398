/*
 * A trie keyed by the ints of a KeySequence. addRoute walks or creates one child node per key from
 * start through end, and stores the sequence as handler on the final node.
 */
package app.pelsaren;

import android.util.SparseArray;

public final class RouteTrie {
    public KeySequence handler;
    public final SparseArray children;

    public RouteTrie(int capacity) {
        children = new SparseArray<>(capacity);
    }

    public final void addRoute(KeySequence sequence, int start, int end) {
        int key = sequence.keyAt(start);
        SparseArray sparseArray = this.children;
        RouteTrie routeTrie = sparseArray == null ? null : (RouteTrie) sparseArray.get(key);
        if (routeTrie == null) {
            routeTrie = new RouteTrie(1);
            sparseArray.put(sequence.keyAt(start), routeTrie);
        }
        // end is inclusive. For example, addRoute(seq, 0, 2) creates nodes for the keys at 0, 1
        // and 2 and sets the handler on the third. Adding the same route again replaces that
        // handler.
        if (end > start) {
            routeTrie.addRoute(sequence, start + 1, end);
        } else {
            routeTrie.handler = sequence;
        }
    }
}
