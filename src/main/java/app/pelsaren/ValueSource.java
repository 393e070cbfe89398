/*
 * Single-method interface for objects that supply an ItemState through getSource.
 */
package app.pelsaren;

public interface ValueSource {
    ItemState getSource();
}
