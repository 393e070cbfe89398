/*
 * Single-method source of an untyped Iterator.
 */
package app.pelsaren;

import java.util.Iterator;

public interface IteratorSource {
    Iterator iterator();
}
