/*
 * Presents one Operator as the coroutine context of a CoroutineScope; toString prints that context
 * for debugging.
 */
package app.pelsaren;

public final class ContextCoroutineScope implements CoroutineScope {
    public final Operator context;

    @Override
    public final Operator getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + getCoroutineContext() + ')';
    }

    public ContextCoroutineScope(Operator operator) {
        this.context = operator;
    }
}
