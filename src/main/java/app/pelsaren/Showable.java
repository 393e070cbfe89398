/*
 * Contract for anything that can report whether it is currently shown.
 */
package app.pelsaren;

public interface Showable {
    boolean isShowing();
}
