/*
 * Singleton state marker: any two instances are equal, the hash is a fixed constant consistent
 * with that equality, and it prints as NotStarted.
 */
package app.pelsaren;

public final class NotStartedState {
   public static final NotStartedState INSTANCE = new NotStartedState();

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NotStartedState)) {
         return false;
      } else {
         NotStartedState state = (NotStartedState)other;
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return 678129105;
   }

   @Override
   public final String toString() {
      return "NotStarted";
   }
}
