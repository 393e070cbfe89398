package app.pelsaren;

/**
 * A scope of the machinery: the context every coroutine launched in it starts from.
 */
public interface CoroutineScope {
    Operator getCoroutineContext();
}
