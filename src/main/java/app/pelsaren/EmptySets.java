package app.pelsaren;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Kotlin's empty set; hands on to kotlin.collections.emptySet().
 */
public final class EmptySets {
    public static final Set INSTANCE = SetsKt.emptySet();

    private EmptySets() {
    }
}
