/*
 * Implementers expose one ObserverSlot through getLifecycle; nothing more is required.
 */
package app.pelsaren;

public interface LifecycleProvider {
   ObserverSlot getLifecycle();
}
