/*
 * Single-method callback that receives an al2 value through onComplete.
 */
package app.pelsaren;

public interface CompletionListener {
    void onComplete(al2 result);
}
