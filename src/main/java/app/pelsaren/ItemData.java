package app.pelsaren;

import java.util.Map;

/**
 * One candidate link for opening the app in a store: a URI or an intent action (with extras) for
 * the store app's package. comment marks a review-page link. The last constructor argument is the
 * Kotlin default-argument mask: each set bit (bit i for argument i) gives that argument its default
 * (null or false) in place of the value passed.
 */
public final class ItemData {
    public final String uri;
    public final String packageName;
    public final String action;
    public final Map extras;
    public final boolean packageRequired;
    public final boolean comment;
    public final boolean directLink;

    public ItemData(String uri, String packageName, String action, Map extras, boolean packageRequired, boolean comment,
            boolean directLink, int defaults) {
        this.uri = (defaults & 1) != 0 ? null : uri;
        this.packageName = (defaults & 2) != 0 ? null : packageName;
        this.action = (defaults & 4) != 0 ? null : action;
        this.extras = (defaults & 8) != 0 ? null : extras;
        this.packageRequired = (defaults & 16) == 0 && packageRequired;
        this.comment = (defaults & 32) == 0 && comment;
        this.directLink = (defaults & 64) == 0 && directLink;
    }

    /** The barcode decode result and its request (MessageDispatcher kind 4 fills them in). */
    public ResourceEntry result;
    public DecodeRequest source;

    public ItemData() {
        this(null, null, null, null, false, false, false, 0);
    }

    @Override
    public final String toString() {
        return "ItemData(uri=" + this.uri + ", packageName=" + this.packageName + ", action=" + this.action + ", extras="
                + this.extras + ", packageRequired=" + this.packageRequired + ", comment=" + this.comment + ", directLink="
                + this.directLink + ")";
    }
}
