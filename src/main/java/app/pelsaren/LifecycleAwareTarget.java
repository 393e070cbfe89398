/*
 * Marker interface extending CoroutineJob and adding no members of its own.
 */
package app.pelsaren;

public interface LifecycleAwareTarget extends CoroutineJob {
}
