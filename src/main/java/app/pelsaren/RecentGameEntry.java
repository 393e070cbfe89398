/*
 * Immutable value holding a game id, its last-use time in milliseconds and an optional launch
 * package, with equals and hashCode over all three fields.
 */
package app.pelsaren;

public final class RecentGameEntry {
   public final String gameId;
   public final long lastUsedMs;
   public final String launchPackage;

   /**
    * The time comes first here, unlike the field order.
    */
   public RecentGameEntry(long lastUsedMs, String gameId, String launchPackage) {
      this.gameId = gameId;
      this.lastUsedMs = lastUsedMs;
      this.launchPackage = launchPackage;
   }

   @Override
   public final String toString() {
      return "Entry(gameId=" + this.gameId + ", lastUsedMs=" + this.lastUsedMs + ", launchPackage=" + this.launchPackage + ")";
   }

   @Override
   public final int hashCode() {
      // gameId must be non-null for hashing. launchPackage may be null and then adds 0.
      int result = this.gameId.hashCode() * 31;
      result = HashHelper.mixLong(this.lastUsedMs, result, 31);
      String launchPackage = this.launchPackage;
      int packageHash = launchPackage == null ? 0 : launchPackage.hashCode();
      return result + packageHash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RecentGameEntry)) {
         return false;
      } else {
         RecentGameEntry entry = (RecentGameEntry) other;
         if (!SocketListenerBase.areEqual(this.gameId, entry.gameId)) {
            return false;
         } else if (this.lastUsedMs != entry.lastUsedMs) {
            return false;
         } else {
            return SocketListenerBase.areEqual(this.launchPackage, entry.launchPackage);
         }
      }
   }
}
