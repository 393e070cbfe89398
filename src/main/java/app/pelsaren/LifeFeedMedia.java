/*
 * Immutable value for one feed media item. It holds a kind, a required URL, an optional thumbnail
 * URL and optional width and height. equals, hashCode and toString each use all five fields in the
 * same order, so two items are equal only when every field matches.
 */
package app.pelsaren;

/**
 * 生活 Feed 单条媒体。
 */
public final class LifeFeedMedia {

    public final String kind;
    public final String url;
    public final String thumbUrl;
    /**
     * The dimensions are boxed, so an unknown size (null) stays distinct from zero.
     */
    public final Integer width;
    public final Integer height;

    public LifeFeedMedia(String kind, String url, String thumbUrl, Integer width, Integer height) {
        // A null url is rejected here; the other fields are stored as given.
        Intrinsics.checkNotNullParameter(url, "url");
        this.kind = kind;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LifeFeedMedia)) return false;
        LifeFeedMedia that = (LifeFeedMedia) other;
        if (!Intrinsics.areEqual((Object)this.kind, (Object)that.kind)) return false;
        if (!Intrinsics.areEqual((Object)this.url, (Object)that.url)) return false;
        if (!Intrinsics.areEqual((Object)this.thumbUrl, (Object)that.thumbUrl)) return false;
        if (!Intrinsics.areEqual((Object)this.width, (Object)that.width)) return false;
        return Intrinsics.areEqual((Object)this.height, (Object)that.height);
    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 31 in declaration order, and a null optional field
        // adds 0, which keeps the hash consistent with equals.
        int result = this.kind.hashCode();
        result = result * 31 + this.url.hashCode();
        result = result * 31 + (this.thumbUrl == null ? 0 : this.thumbUrl.hashCode());
        result = result * 31 + (this.width == null ? 0 : this.width.hashCode());
        result = result * 31 + (this.height == null ? 0 : this.height.hashCode());
        return result;
    }

    @Override
    public String toString() {
        String kind = this.kind;
        String url = this.url;
        String thumbUrl = this.thumbUrl;
        Integer width = this.width;
        Integer height = this.height;
        StringBuilder sb = new StringBuilder();
        sb.append("LifeFeedMedia(kind=");
        sb.append((String)kind);
        sb.append(", url=");
        sb.append((String)url);
        sb.append(", thumbUrl=");
        sb.append((String)thumbUrl);
        sb.append(", width=");
        sb.append((Object)width);
        sb.append(", height=");
        sb.append((Object)height);
        sb.append(')');
        return sb.toString();
    }

}
