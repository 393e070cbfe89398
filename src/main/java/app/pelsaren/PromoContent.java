package app.pelsaren;

/**
 * One home announcement (campaign) from /api/wardrobe/announcements: its id, the outfit it sells
 * (null for a membership or character campaign), title, short label, poster image and the
 * character it opens (null unless it opens a character page).
 */
public final class PromoContent {
    public final String id;
    public final String productId;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final String characterId;

    public PromoContent(String id, String productId, String title, String subtitle, String imageUrl, String characterId) {
        this.id = id;
        this.productId = productId;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.characterId = characterId;
    }
}
