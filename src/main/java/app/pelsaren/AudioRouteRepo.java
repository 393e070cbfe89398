/*
 * Wraps an ArrayDeque and copies its length into the public size field after every change, so
 * callers can read size without a call. add and push both append to the tail, and evictOldest
 * removes the head.
 */
package app.pelsaren;

import java.util.ArrayDeque;
import java.util.Iterator;

/*
 * A short most-recent-last history of strings (audio urls, motion states), oldest first; size is
 * read directly by callers.
 */
public final class AudioRouteRepo implements Iterable<String> {
    private final ArrayDeque<String> items = new ArrayDeque<>();
    public int size;

    public final void add(String item) {
        addLast(item);
    }

    public final void addLast(String item) {
        items.addLast(item);
        size = items.size();
    }

    /**
     * When the history holds duplicates, only the first equal item is removed.
     */
    public final boolean remove(String item) {
        boolean removed = items.remove(item);
        size = items.size();
        return removed;
    }

    public final String removeFirst() {
        // Throws NoSuchElementException on an empty history, and size is left unchanged.
        String first = items.removeFirst();
        size = items.size();
        return first;
    }

    public final void push(String item) {
        addLast(item);
    }

    public final String evictOldest() {
        return removeFirst();
    }

    public final void clear() {
        items.clear();
        size = 0;
    }

    public final int count() {
        return items.size();
    }

    @Override
    public Iterator<String> iterator() {
        return items.iterator();
    }
}
