/*
 * Callback with one method, onStateChanged, that takes no arguments and returns nothing.
 */
package app.pelsaren;

public interface StateChangeListener {
    void onStateChanged();
}
