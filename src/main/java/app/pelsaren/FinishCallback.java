/*
 * Single-method callback, onFinished, with no arguments or result.
 */
package app.pelsaren;

public interface FinishCallback {

    void onFinished();
}
