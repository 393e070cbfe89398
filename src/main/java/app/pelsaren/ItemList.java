/*
 * Wraps a list reference as given, without copying it.
 */
package app.pelsaren;

import java.util.List;

public final class ItemList {
    public final List list;

    public ItemList(List list) {
        this.list = list;
    }
}
