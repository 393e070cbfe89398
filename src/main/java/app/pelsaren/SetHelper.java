/*
 * Turns an element array into a Kotlin set through SetsKt.setOf; never instantiated.
 */
package app.pelsaren;

import java.util.Set;
import kotlin.collections.SetsKt;

/** kotlin.collections.SetsKt.setOf under another name. */
public final class SetHelper {
    private SetHelper() {
    }

    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
