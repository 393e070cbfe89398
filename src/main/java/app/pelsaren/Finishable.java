/*
 * A listener whose invoke takes no arguments and returns a result.
 */
package app.pelsaren;

public interface Finishable extends Listener {
    Object invoke();

    /** Same as invoke. */
    default Object call() {
        return invoke();
    }
}
