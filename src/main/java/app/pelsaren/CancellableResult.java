/*
 * Declares a continuation that can report whether it is active or cancelled, be completed with a
 * value, and register handlers.
 */
package app.pelsaren;

public interface CancellableResult extends Continuation {
    boolean isActive();

    ResumeToken subscribe(Object value, SingleArgCallback handler);

    void onCompletion(CoroutineDispatcherBase dispatcher);

    void complete(Object value);

    boolean isCancelled();
}
