/*
 * Holds one page of feed items with an optional nextBeforeId and an optional cover image URL, and
 * compares, hashes and prints by all three fields.
 */
package app.pelsaren;

import java.util.List;

/** One page of the life feed. */
public final class LifeFeedPage {
    public final List items;
    public final Long nextBeforeId;
    public final String coverImageUrl;

    public LifeFeedPage(ChatMessageList items, Long nextBeforeId, String coverImageUrl) {
        this.items = items;
        this.nextBeforeId = nextBeforeId;
        this.coverImageUrl = coverImageUrl;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LifeFeedPage)) {
            return false;
        }
        LifeFeedPage lifeFeedPage = (LifeFeedPage) obj;
        return Intrinsics.areEqual(items, lifeFeedPage.items) && Intrinsics.areEqual(nextBeforeId, lifeFeedPage.nextBeforeId) && Intrinsics.areEqual(coverImageUrl, lifeFeedPage.coverImageUrl);
    }

    public int hashCode() {
        // items must be non-null here because its hashCode is called directly; nextBeforeId and
        // coverImageUrl may be null and then hash as 0.
        int result = items.hashCode() * 31;
        Long l = nextBeforeId;
        return ((result + (l == null ? 0 : l.hashCode())) * 31) + (coverImageUrl == null ? 0 : coverImageUrl.hashCode());
    }

    public String toString() {
        return "LifeFeedPage(items=" + items + ", nextBeforeId=" + nextBeforeId + ", coverImageUrl=" + coverImageUrl + ")";
    }
}
