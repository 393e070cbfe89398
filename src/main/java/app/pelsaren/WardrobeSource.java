/*
 * Holds four references fixed at construction (an item list, a query source, an object registry
 * and a content resolver) and does nothing else with them.
 */
package app.pelsaren;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.List;

public final class WardrobeSource {
    public final List items;
    public final ContentResolver resolver;
    public final ObjectRegistry cache;
    public final CursorQuerySource api;

    public WardrobeSource(ArrayList items, CursorQuerySource api, ObjectRegistry cache, ContentResolver resolver) {
        this.items = items;
        this.api = api;
        this.cache = cache;
        this.resolver = resolver;
    }
}
