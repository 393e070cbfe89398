/*
 * Immutable record for one feed post: id, text, media, tags, like state and timestamps. withLikes
 * copies a post with a new like count and liked flag. equals, hashCode and toString cover all
 * eleven fields, so a changed like count alone makes two posts unequal.
 */
package app.pelsaren;

import java.util.List;

public final class LifeFeedPost {
   public final long id;
   public final String kind;
   public final String body;
   /**
    * Lists are kept as passed, not copied, so later changes to the caller's list show up in this
    * post and in its hashCode.
    */
   public final List media;
   /**
    * domain, mood and publishedAt may be null; hashCode counts a null one as 0.
    */
   public final String domain;
   public final String mood;
   public final List tags;
   public final int likeCount;
   public final boolean liked;
   public final String createdAt;
   public final String publishedAt;

   public LifeFeedPost(long id, String kind, String body, List media, String domain, String mood, List tags, int likeCount, boolean liked, String createdAt, String publishedAt) {
      d10.o(media, "media");
      d10.o(tags, "tags");
      this.id = id;
      this.kind = kind;
      this.body = body;
      this.media = media;
      this.domain = domain;
      this.mood = mood;
      this.tags = tags;
      this.likeCount = likeCount;
      this.liked = liked;
      this.createdAt = createdAt;
      this.publishedAt = publishedAt;
   }

   /**
    * Every field except likeCount and liked comes from post, so the copy keeps its id and
    * timestamps; kind, body, media, tags and createdAt are each passed to d10.o first.
    */
   public static LifeFeedPost withLikes(LifeFeedPost post, int likeCount, boolean liked) {
      long id = post.id;
      String domain = post.domain;
      String mood = post.mood;
      String publishedAt = post.publishedAt;
      String kind = post.kind;
      d10.o(kind, "kind");
      String body = post.body;
      d10.o(body, "body");
      List media = post.media;
      d10.o(media, "media");
      List tags = post.tags;
      d10.o(tags, "tags");
      String createdAt = post.createdAt;
      d10.o(createdAt, "createdAt");
      return new LifeFeedPost(id, kind, body, media, domain, mood, tags, likeCount, liked, createdAt, publishedAt);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LifeFeedPost)) {
         return false;
      } else {
         LifeFeedPost post = (LifeFeedPost)other;
         if (this.id != post.id) {
            return false;
         } else if (!d10.e(this.kind, post.kind)) {
            return false;
         } else if (!d10.e(this.body, post.body)) {
            return false;
         } else if (!d10.e(this.media, post.media)) {
            return false;
         } else if (!d10.e(this.domain, post.domain)) {
            return false;
         } else if (!d10.e(this.mood, post.mood)) {
            return false;
         } else if (!d10.e(this.tags, post.tags)) {
            return false;
         } else if (this.likeCount != post.likeCount) {
            return false;
         } else if (this.liked != post.liked) {
            return false;
         } else if (!d10.e(this.createdAt, post.createdAt)) {
            return false;
         } else {
            return d10.e(this.publishedAt, post.publishedAt);
         }
      }
   }

   @Override
   public int hashCode() {
      // Each step adds one field's hash and multiplies by 31, and the last field is added without
      // the multiply. For id 5 the chain starts at Long.hashCode(5) * 31 = 155.
      int result = Long.hashCode(this.id) * 31;
      result = HashUtils.hashString(this.kind, result, 31);
      result = HashUtils.hashString(this.body, result, 31);
      result = IdGenerator.hashList(this.media, result, 31);
      String domain = this.domain;
      // Written inline because domain may be null.
      result = (result + (domain == null ? 0 : domain.hashCode())) * 31;
      String mood = this.mood;
      result = (result + (mood == null ? 0 : mood.hashCode())) * 31;
      result = IdGenerator.hashList(this.tags, result, 31);
      result = HashUtils.hashInt(this.likeCount, result, 31);
      result = HashUtils.hashBoolean(this.liked, result, 31);
      result = HashUtils.hashString(this.createdAt, result, 31);
      String publishedAt = this.publishedAt;
      return result + (publishedAt != null ? publishedAt.hashCode() : 0);
   }

   @Override
   public String toString() {
      // Produces "LifeFeedPost(id=..., kind=..., ...)" with fields in declaration order; lists
      // print through their own toString.
      StringBuilder builder = new StringBuilder("LifeFeedPost(id=");
      builder.append(this.id);
      builder.append(", kind=");
      builder.append(this.kind);
      builder.append(", body=");
      builder.append(this.body);
      builder.append(", media=");
      builder.append(this.media);
      builder.append(", domain=");
      builder.append(this.domain);
      builder.append(", mood=");
      builder.append(this.mood);
      builder.append(", tags=");
      builder.append(this.tags);
      builder.append(", likeCount=");
      builder.append(this.likeCount);
      builder.append(", liked=");
      builder.append(this.liked);
      builder.append(", createdAt=");
      builder.append(this.createdAt);
      builder.append(", publishedAt=");
      return HashUtils.appendAndBuild(builder, this.publishedAt, ")");
   }
}
