/*
 * Base callback that receives either a result object or a cancellation.
 */
package app.pelsaren;

public abstract class ResultHandler {
    public abstract void onResult(Object result);

    public abstract void onCancel();
}
