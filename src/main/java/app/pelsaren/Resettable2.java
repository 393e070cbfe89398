/*
 * Contract for objects that can be released and reset on request.
 */
package app.pelsaren;

public interface Resettable2 {
    void release();

    void reset();
}
