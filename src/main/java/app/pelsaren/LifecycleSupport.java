package app.pelsaren;

import androidx.lifecycle.LifecycleOwner;

/**
 * The coroutine scope tied to a lifecycle owner (the project's LifecycleCoroutineScope).
 */
public final class LifecycleSupport {
    private LifecycleSupport() {
    }

    public static CoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleCoroutineScope.of(owner);
    }
}
