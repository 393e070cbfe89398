package app.pelsaren;

import androidx.lifecycle.LifecycleOwner;

/** The owner's lifecycle-bound scope of the project's coroutine machinery. */
public final class LifecycleUtils {
    private LifecycleUtils() {
    }

    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return LifecycleCoroutineScope.of(owner);
    }

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleCoroutineScope.of(owner);
    }
}
