package app.pelsaren;

import java.util.Map;

/**
 * kotlin.collections.MapsKt under its shrunk name: J0 is mapOf(vararg pairs), over the
 * project's Pair.
 */
public final class gc1 {
    private gc1() {
    }

    public static Map J0(Pair... pairs) {
        return MapFactory.mapOf(pairs);
    }
}
