/*
 * Combines CacheMarker and CoroutineScope into one type with no members of its own.
 */
package app.pelsaren;

public interface LifecycleScope extends CacheMarker, CoroutineScope {
}
