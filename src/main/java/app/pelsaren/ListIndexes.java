/*
 * Static pass-through giving size minus one: an empty list yields -1, three elements yield 2.
 */
package app.pelsaren;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt.lastIndex under another name.
 */
public final class ListIndexes {
    private ListIndexes() {
    }

    public static int lastIndex(List items) {
        return CollectionsKt.getLastIndex(items);
    }
}
