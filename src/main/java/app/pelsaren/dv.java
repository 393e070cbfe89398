package app.pelsaren;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Hand-on to kotlin.collections.CollectionsKt under the names callers use. */
public final class dv {
    private dv() {
    }

    /** removeAll(predicate): true when any element was removed. */
    public static Boolean A1(List list, SingleArgCallback predicate) {
        return CollectionsKt.removeAll(list, element -> (Boolean) predicate.invoke(element));
    }
}
