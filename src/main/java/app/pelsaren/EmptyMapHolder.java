package app.pelsaren;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Kotlin's shared empty map (emptyMap()) under the app's name.
 */
public final class EmptyMapHolder {
    public static final Map INSTANCE = MapsKt.emptyMap();

    private EmptyMapHolder() {
    }
}
