/*
 * DiffUtil callback for LifeFeedPost lists. Items match by id, contents match by full equality,
 * and a "like" payload marks changes confined to the likes.
 */
package app.pelsaren;

import androidx.recyclerview.widget.DiffUtil;

public final class LikeDiffCallback extends DiffUtil.ItemCallback {
    public static final LikeDiffCallback INSTANCE = new LikeDiffCallback();

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        LifeFeedPost lifeFeedPost = (LifeFeedPost) obj;
        LifeFeedPost lifeFeedPost2 = (LifeFeedPost) obj2;
        boolean z = false;
        if (lifeFeedPost.id == lifeFeedPost2.id) {
            z = true;
        }
        return z;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        return KotlinUtils.areEqual((LifeFeedPost) obj, (LifeFeedPost) obj2);
    }

    @Override
    public final Object getChangePayload(Object obj, Object obj2) {
        LifeFeedPost lifeFeedPost = (LifeFeedPost) obj;
        LifeFeedPost lifeFeedPost2 = (LifeFeedPost) obj2;
        Object obj3 = null;
        // Copies the old post with the new like count and liked flag. If that copy equals the new
        // post, only the likes changed and "like" is returned. Otherwise null asks for a full
        // rebind.
        LifeFeedPost withLike = LifeFeedPost.withLikes(lifeFeedPost, lifeFeedPost2.likeCount, lifeFeedPost2.liked);
        if (KotlinUtils.areEqual(withLike, lifeFeedPost2)) {
            obj3 = "like";
        }
        return obj3;
    }
}
