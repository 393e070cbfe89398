/*
 * Immutable record for one displayable outfit: ids, texts, sort order, visibility, an image map,
 * several action lists, counters, promo data and a detailed flag. The full constructor stores all
 * eighteen fields as passed. The mask constructor fills in a fixed category, a null promo and
 * mask-selected defaults, then delegates to the full constructor. equals, hashCode and toString
 * cover every field, so records built from the same data compare equal.
 */
package app.pelsaren;

import java.util.List;
import java.util.Map;

public final class WardrobeDisplayOutfit {
   public final String id;
   /**
    * Lists and the images map are stored by reference, not copied, so changing the caller's
    * collection changes this record's equality and hash.
    */
   public final List outfitIds;
   public final String title;
   public final String category;
   public final String description;
   public final String kind;
   public final int sortOrder;
   public final boolean storeVisible;
   /**
    * Must not be null, like id and basicActions, because hashCode calls hashCode on it directly.
    */
   public final Map images;
   public final List bubble;
   public final int idleCount;
   public final int talkCount;
   public final List dailyActions;
   /**
    * The mask constructor always sets this to null.
    */
   public final WardrobePublicPromo promo;
   public final String promoCover;
   public final String loadingPoster;
   public final boolean detailed;
   public final List basicActions;

   /**
    * bubble, dailyActions and basicActions are passed to d10.o with their names before any field
    * is set; the other references, including id and images, are stored without checks here.
    */
   public WardrobeDisplayOutfit(String id, List outfitIds, String title, String category, String description, String kind, int sortOrder, boolean storeVisible, Map images, List bubble, int idleCount, int talkCount, List dailyActions, WardrobePublicPromo promo, String promoCover, String loadingPoster, boolean detailed, List basicActions) {
      d10.o(bubble, "bubble");
      d10.o(dailyActions, "dailyActions");
      d10.o(basicActions, "basicActions");
      this.id = id;
      this.outfitIds = outfitIds;
      this.title = title;
      this.category = category;
      this.description = description;
      this.kind = kind;
      this.sortOrder = sortOrder;
      this.storeVisible = storeVisible;
      this.images = images;
      this.bubble = bubble;
      this.idleCount = idleCount;
      this.talkCount = talkCount;
      this.dailyActions = dailyActions;
      this.promo = promo;
      this.promoCover = promoCover;
      this.loadingPoster = loadingPoster;
      this.detailed = detailed;
      this.basicActions = basicActions;
   }

   // Bits set in mask replace the matching optional arguments with their defaults.
   public WardrobeDisplayOutfit(String id, List outfitIds, String title, String description, String kind, int sortOrder, boolean storeVisible, Map images, List bubble, int idleCount, List dailyActions, String promoCover, String loadingPoster, List basicActions, int mask) {
      // Only bits 512, 1024, 2048, 4096, 16384, 32768, 65536 and 131072 are read, so id,
      // outfitIds, title, description, kind, sortOrder, storeVisible and images are always taken
      // as given. talkCount has no parameter: it is 1 unless bit 2048 makes it 0. detailed is true
      // unless bit 65536 is set. The three lists fall back to cg0.a. Example: mask 1536 (512 |
      // 1024) replaces bubble with cg0.a and idleCount with 0, and leaves talkCount at 1 and
      // detailed true.
      this(
            id,
            outfitIds,
            title,
            "日常",
            description,
            kind,
            sortOrder,
            storeVisible,
            images,
            (mask & 512) != 0 ? cg0.a : bubble,
            (mask & 1024) != 0 ? 0 : idleCount,
            (mask & 2048) != 0 ? 0 : 1,
            (mask & 4096) != 0 ? cg0.a : dailyActions,
            null,
            (mask & 16384) != 0 ? null : promoCover,
            (mask & 32768) != 0 ? null : loadingPoster,
            (mask & 65536) == 0,
            (mask & 131072) != 0 ? cg0.a : basicActions
      );
   }

   @Override
   public boolean equals(Object other) {
      // Checks fields in declaration order and returns at the first mismatch; ints and booleans
      // compare by value, the rest through d10.e.
      if (this == other) {
         return true;
      } else if (!(other instanceof WardrobeDisplayOutfit)) {
         return false;
      } else {
         WardrobeDisplayOutfit outfit = (WardrobeDisplayOutfit)other;
         if (!d10.e(this.id, outfit.id)) {
            return false;
         } else if (!d10.e(this.outfitIds, outfit.outfitIds)) {
            return false;
         } else if (!d10.e(this.title, outfit.title)) {
            return false;
         } else if (!d10.e(this.category, outfit.category)) {
            return false;
         } else if (!d10.e(this.description, outfit.description)) {
            return false;
         } else if (!d10.e(this.kind, outfit.kind)) {
            return false;
         } else if (this.sortOrder != outfit.sortOrder) {
            return false;
         } else if (this.storeVisible != outfit.storeVisible) {
            return false;
         } else if (!d10.e(this.images, outfit.images)) {
            return false;
         } else if (!d10.e(this.bubble, outfit.bubble)) {
            return false;
         } else if (this.idleCount != outfit.idleCount) {
            return false;
         } else if (this.talkCount != outfit.talkCount) {
            return false;
         } else if (!d10.e(this.dailyActions, outfit.dailyActions)) {
            return false;
         } else if (!d10.e(this.promo, outfit.promo)) {
            return false;
         } else if (!d10.e(this.promoCover, outfit.promoCover)) {
            return false;
         } else if (!d10.e(this.loadingPoster, outfit.loadingPoster)) {
            return false;
         } else if (this.detailed != outfit.detailed) {
            return false;
         } else {
            return d10.e(this.basicActions, outfit.basicActions);
         }
      }
   }

   @Override
   public int hashCode() {
      // Each step adds one field's hash, then multiplies by 31, with basicActions added last
      // without the multiply. promo, promoCover and loadingPoster are handled inline because they
      // may be null, each counting as 0.
      int result = this.id.hashCode() * 31;
      result = IdGenerator.hashList(this.outfitIds, result, 31);
      result = HashUtils.hashString(this.title, result, 31);
      result = HashUtils.hashString(this.category, result, 31);
      result = HashUtils.hashString(this.description, result, 31);
      result = HashUtils.hashString(this.kind, result, 31);
      result = HashUtils.hashInt(this.sortOrder, result, 31);
      result = HashUtils.hashBoolean(this.storeVisible, result, 31);
      result = (this.images.hashCode() + result) * 31;
      result = IdGenerator.hashList(this.bubble, result, 31);
      result = HashUtils.hashInt(this.idleCount, result, 31);
      result = HashUtils.hashInt(this.talkCount, result, 31);
      result = IdGenerator.hashList(this.dailyActions, result, 31);
      WardrobePublicPromo promo = this.promo;
      result = (result + (promo == null ? 0 : promo.hashCode())) * 31;
      String promoCover = this.promoCover;
      result = (result + (promoCover == null ? 0 : promoCover.hashCode())) * 31;
      String loadingPoster = this.loadingPoster;
      result = (result + (loadingPoster != null ? loadingPoster.hashCode() : 0)) * 31;
      result = HashUtils.hashBoolean(this.detailed, result, 31);
      return this.basicActions.hashCode() + result;
   }

   @Override
   public String toString() {
      // Prints "WardrobeDisplayOutfit(id=..., outfitIds=..., ...)" with all eighteen fields in
      // declaration order; a null field prints as "null".
      StringBuilder builder = new StringBuilder("WardrobeDisplayOutfit(id=");
      builder.append(this.id);
      builder.append(", outfitIds=");
      builder.append(this.outfitIds);
      builder.append(", title=");
      builder.append(this.title);
      builder.append(", category=");
      builder.append(this.category);
      builder.append(", description=");
      builder.append(this.description);
      builder.append(", kind=");
      builder.append(this.kind);
      builder.append(", sortOrder=");
      builder.append(this.sortOrder);
      builder.append(", storeVisible=");
      builder.append(this.storeVisible);
      builder.append(", images=");
      builder.append(this.images);
      builder.append(", bubble=");
      builder.append(this.bubble);
      builder.append(", idleCount=");
      builder.append(this.idleCount);
      builder.append(", talkCount=");
      builder.append(this.talkCount);
      builder.append(", dailyActions=");
      builder.append(this.dailyActions);
      builder.append(", promo=");
      builder.append(this.promo);
      builder.append(", promoCover=");
      builder.append(this.promoCover);
      builder.append(", loadingPoster=");
      builder.append(this.loadingPoster);
      builder.append(", detailed=");
      builder.append(this.detailed);
      builder.append(", basicActions=");
      builder.append(this.basicActions);
      builder.append(")");
      return builder.toString();
   }
}
