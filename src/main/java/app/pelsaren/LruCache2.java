/*
 * Extends ValueHolder2 with one LinkedHashMap field and no methods of its own.
 */
package app.pelsaren;

import java.util.LinkedHashMap;

public final class LruCache2 extends ValueHolder2 {

    public final LinkedHashMap cache = new LinkedHashMap();
}
