package app.pelsaren;

/**
 * One outfit as the dress sheet and the wardrobe screen list it: its id and title, the product
 * that sells it (null for a free or built-in outfit), whether it is highlighted (listed even while
 * locked) and whether its card uses the compact layout.
 */
public final class DressItem {
    public final String id;
    public final String title;
    public final WardrobeProduct product;
    public final boolean highlighted;
    public final boolean compact;

    public DressItem(String id, String title, WardrobeProduct product, boolean highlighted, boolean compact) {
        d10.o(id, "id");
        d10.o(title, "title");
        this.id = id;
        this.title = title;
        this.product = product;
        this.highlighted = highlighted;
        this.compact = compact;
    }

    public DressItem(WardrobeItem item) {
        this(item.id, item.title, item.product, item.reward, false);
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }

    /** True only for the id "cream" when no product is attached. */
    public final boolean isCreamWithoutProduct() {
        return d10.e(this.id, "cream") && this.product == null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DressItem)) return false;
        DressItem that = (DressItem) other;
        return d10.e(this.id, that.id) && d10.e(this.title, that.title) && d10.e(this.product, that.product)
                && this.highlighted == that.highlighted && this.compact == that.compact;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode() * 31 + this.title.hashCode();
        result = result * 31 + (this.product == null ? 0 : this.product.hashCode());
        result = result * 31 + (this.highlighted ? 1 : 0);
        return result * 31 + (this.compact ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DressItem(id=" + this.id + ", title=" + this.title + ", product=" + this.product
                + ", highlighted=" + this.highlighted + ", compact=" + this.compact + ")";
    }
}
