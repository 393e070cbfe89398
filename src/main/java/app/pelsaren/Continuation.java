/*
 * Callback that exposes an Operator context and accepts a resumption value.
 */
package app.pelsaren;

public interface Continuation {
    Operator getContext();

    void resumeWith(Object obj);
}
