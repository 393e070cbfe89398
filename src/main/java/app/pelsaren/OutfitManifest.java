package app.pelsaren;

import java.util.List;

/**
 * A parsed wardrobe catalog (/api/wardrobe/catalog, schema_version 1): its revision, a 64-hex
 * digest that identifies the catalog, and its outfits in catalog order.
 */
public final class OutfitManifest {
    public final String catalogId;
    public final List<WardrobeDisplayOutfit> outfits;

    public OutfitManifest(String catalogId, List<WardrobeDisplayOutfit> outfits) {
        d10.o(catalogId, "catalogId");
        d10.o(outfits, "outfits");
        this.catalogId = catalogId;
        this.outfits = outfits;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OutfitManifest)) return false;
        OutfitManifest that = (OutfitManifest) other;
        return this.catalogId.equals(that.catalogId) && this.outfits.equals(that.outfits);
    }

    @Override
    public int hashCode() {
        return this.catalogId.hashCode() * 31 + this.outfits.hashCode();
    }
}
