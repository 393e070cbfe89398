package app.pelsaren;

import java.util.Comparator;

/**
 * Orders dress-sheet outfits by their catalog sortOrder; outfits missing from the catalog cache
 * sort last. kind is the merged comparator's variant (22 is the one used).
 */
public final class DressComparator implements Comparator {
    public final int kind;

    public DressComparator(int kind) {
        this.kind = kind;
    }

    private static int sortOrder(DressItem item) {
        WardrobeDisplayOutfit found = WardrobeCatalogCache.instance.findItem(item.id);
        return found != null ? found.sortOrder : Integer.MAX_VALUE;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(sortOrder((DressItem) a), sortOrder((DressItem) b));
    }
}
