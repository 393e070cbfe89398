/*
 * Iterable over the list it was given, not a copy, so later changes to that list show in new
 * iterators.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListIterable implements Iterable {
    public final List items;

    public ListIterable(ArrayList items) {
        this.items = items;
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
