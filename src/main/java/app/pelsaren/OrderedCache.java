/*
 * Abstract base giving subclasses one shared LinkedHashMap that keeps insertion order.
 */
package app.pelsaren;

import java.util.LinkedHashMap;

public abstract class OrderedCache {
   public final LinkedHashMap cache = new LinkedHashMap();
}
