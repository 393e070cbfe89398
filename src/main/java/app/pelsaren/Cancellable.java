/*
 * Single-method contract for anything whose pending work can be cancelled.
 */
package app.pelsaren;

public interface Cancellable {
    void cancel();
}
