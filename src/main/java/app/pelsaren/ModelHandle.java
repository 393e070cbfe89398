package app.pelsaren;

/**
 * Marker for a coroutine job that declares no members of its own.
 */
public interface ModelHandle extends CoroutineJob {
}
