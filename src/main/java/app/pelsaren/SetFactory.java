package app.pelsaren;

import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * kotlin.collections set builders (setOf) under the app's name.
 */
public final class SetFactory {
    private SetFactory() {
    }

    public static Set single(Object element) {
        return SetsKt.setOf(element);
    }

    public static Set of(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
