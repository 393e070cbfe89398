package app.pelsaren;

import java.util.Set;

import kotlin.collections.SetsKt;

/** emptySet() under the name callers use. */
public final class EmptyItemSet {
    public static final Set INSTANCE = SetsKt.emptySet();

    private EmptyItemSet() {
    }
}
