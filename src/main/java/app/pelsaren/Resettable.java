/*
 * Contract for an object exposing a current value and a reset.
 */
package app.pelsaren;

public interface Resettable {
    Object current();

    void reset();
}
