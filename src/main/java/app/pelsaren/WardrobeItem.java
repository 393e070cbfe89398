/*
 * Immutable wardrobe entry with id, title, category, description, an optional poster number,
 * concept, reward and basic flags, and an optional product. Sort order and the concept getter come
 * from WardrobeCatalogCache, looked up by id, rather than from the stored fields. equals, hashCode
 * and toString cover all nine stored fields.
 */
package app.pelsaren;

public final class WardrobeItem {
    public final String id;
    public final String title;
    public final String category;
    public final String description;
    public final Integer poster;
    public final boolean concept;
    public final boolean reward;
    public final WardrobeProduct product;
    public final boolean basic;

    /**
     * Bit 32 of flags sets concept, and bit 64 forces reward to false. The product is null and
     * basic is false. Example: flags 96 gives concept true and reward false whatever is passed.
     * Flags 0 gives concept false and keeps the passed reward.
     */
    public WardrobeItem(String id, String title, String category, String description, Integer poster, boolean reward, int flags){this(id, title, category, description, poster, (flags & 32) != 0, (flags & 64) != 0 ? false : reward, null, false);}

    public WardrobeItem(String id, String title, String category, String description, Integer poster, boolean concept, boolean reward, WardrobeProduct product, boolean basic) {
        d10.o(id, "id");
        d10.o(title, "title");
        d10.o(category, "category");
        d10.o(description, "description");
        this.id = id;
        this.title = title;
        this.category = category;
        this.description = description;
        this.poster = poster;
        this.concept = concept;
        this.reward = reward;
        this.product = product;
        this.basic = basic;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * An id missing from the catalog gives Integer.MAX_VALUE, so an ascending sort places it after
     * every catalog item.
     */
    public final int getSortOrder() {
        WardrobeDisplayOutfit found = WardrobeCatalogCache.INSTANCE.findItem(this.id);
        return found != null ? found.sortOrder : Integer.MAX_VALUE;
    }

    /**
     * This reads the catalog entry's kind, not the concept field. An item built with concept true
     * but absent from the catalog returns false here, while equals still compares the field.
     */
    public final boolean getConcept() {
        WardrobeDisplayOutfit found = WardrobeCatalogCache.INSTANCE.findItem(this.id);
        return found != null && "concept".equals(found.kind);
    }

    /**
     * True only when the id is exactly "cream" and no product is attached.
     */
    public final boolean isCreamWithoutProduct() {
        return d10.e(this.id, "cream") && this.product == null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WardrobeItem)) return false;
        WardrobeItem that = (WardrobeItem)other;

        if (!d10.e(this.id, that.id)) return false;
        if (!d10.e(this.title, that.title)) return false;
        if (!d10.e(this.category, that.category)) return false;
        if (!d10.e(this.description, that.description)) return false;
        if (!d10.e(this.poster, that.poster)) return false;
        if (this.concept != that.concept) return false;
        if (this.reward != that.reward) return false;
        if (!d10.e(this.product, that.product)) return false;
        return (this.basic == that.basic);
    }

    @Override
    public int hashCode() {
        // Fields are mixed in the same order equals compares them. poster and product add 0 when
        // null, and basic is added last without a multiplication.
        int i = this.id.hashCode() * 31;
        i = DeviceComponents.mixString(this.title, i, 31);
        i = DeviceComponents.mixString(this.category, i, 31);
        i = DeviceComponents.mixString(this.description, i, 31);
        i = (i + (this.poster == null ? 0 : this.poster.hashCode())) * 31;
        i = DeviceComponents.mixBoolean(this.concept, i, 31);
        i = DeviceComponents.mixBoolean(this.reward, i, 31);
        i = (i + (this.product == null ? 0 : this.product.hashCode())) * 31;
        return Boolean.hashCode(this.basic) + i;
    }

    @Override
    public String toString() {
        // Example output: WardrobeItem(id=a, title=t, category=c, description=d, poster=null,
        // concept=false, reward=true, product=null, basic=...).
        final StringBuilder sb = new StringBuilder();
        sb.append("WardrobeItem(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", poster=");
        sb.append(this.poster);
        sb.append(", concept=");
        sb.append(this.concept);
        sb.append(", reward=");
        sb.append(this.reward);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", basic=");
        return DeviceComponents.finishWithBoolean(sb, this.basic, ")");
    }
}
