/*
 * Contract for objects that add and remove StateListener2 listeners.
 */
package app.pelsaren;

public interface Registrable {
    void addListener(StateListener2 stateListener2);

    void removeListener(StateListener2 stateListener2);
}
