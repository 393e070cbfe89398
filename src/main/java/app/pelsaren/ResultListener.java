/*
 * Callback that receives a recognition result together with an int value supplied by the caller.
 */
package app.pelsaren;

public interface ResultListener {
    void onResult(RecognitionResult result, int i);
}
