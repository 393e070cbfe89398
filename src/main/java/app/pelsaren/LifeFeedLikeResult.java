/*
 * Immutable value holding whether an item is now liked and its like count, with equality, hashing
 * and text form based on both fields.
 */
package app.pelsaren;

/**
 * 点赞/取消点赞返回结果。
 */
public final class LifeFeedLikeResult {
    public final boolean liked;
    public final int likeCount;

    public LifeFeedLikeResult(boolean liked, int likeCount) {
        this.liked = liked;
        this.likeCount = likeCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LifeFeedLikeResult)) {
            return false;
        }
        LifeFeedLikeResult that = (LifeFeedLikeResult) obj;
        if (this.liked != that.liked) {
            return false;
        }
        return this.likeCount == that.likeCount;
    }

    public final int hashCode() {
        // For liked=true and likeCount=5 this gives 5 + 1231*31 = 38166.
        return Integer.hashCode(this.likeCount) + (Boolean.hashCode(this.liked) * 31);
    }

    public final String toString() {
        return "LifeFeedLikeResult(liked=" + this.liked + ", likeCount=" + this.likeCount + ")";
    }
}
