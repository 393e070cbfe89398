/*
 * Gives q61 implementers no-op onCreate and onDestroy defaults, so each overrides only the hooks
 * it needs.
 */
package app.pelsaren;

public interface LifecycleCallbacks extends q61 {
    default void onCreate(LifecycleProvider owner) { /* no-op */ }
    default void onDestroy(LifecycleProvider owner) { /* no-op */ }
}
