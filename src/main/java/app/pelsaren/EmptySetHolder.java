package app.pelsaren;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Kotlin's empty set under the names the callers use; hands on to kotlin.collections.emptySet().
 */
public final class EmptySetHolder {
    public static final Set EMPTY = SetsKt.emptySet();
    public static final Set INSTANCE = EMPTY;

    private EmptySetHolder() {
    }
}
