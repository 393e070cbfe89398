package app.pelsaren;

/**
 * Key of one element of an Operator (coroutine context); keys are compared by identity.
 */
public interface CoroutineContextKey {
}
