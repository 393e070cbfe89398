/*
 * Interface for a frame that can return the frame that called it.
 */
package app.pelsaren;

public interface CallerFrame {
    CallerFrame getCallerFrame();
}
