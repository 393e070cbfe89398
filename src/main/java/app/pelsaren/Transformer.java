/*
 * A CoroutineJob whose transform takes a Continuation and returns an Object.
 */
package app.pelsaren;

public interface Transformer extends CoroutineJob {
    Object transform(Continuation callback);
}
