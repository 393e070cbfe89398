package app.pelsaren;

import java.util.Map;

/**
 * One cached wardrobe catalog per backend base: the parsed catalog, its raw JSON, and the outfit
 * details fetched for it, keyed by outfit id as Pair(detail, raw detail JSON).
 */
public final class CatalogEntry {
    public final OutfitManifest catalog;
    public final String raw;
    public final Map entries;

    public CatalogEntry(OutfitManifest catalog, String raw, Map entries) {
        d10.o(catalog, "catalog");
        d10.o(raw, "raw");
        d10.o(entries, "entries");
        this.catalog = catalog;
        this.raw = raw;
        this.entries = entries;
    }
}
