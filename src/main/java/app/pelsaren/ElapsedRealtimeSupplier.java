/*
 * A function-reference object whose invoke returns SystemClock.elapsedRealtime() boxed as a Long;
 * its shared instance serves as the Finishable clock in MiniGamePlaySession.
 */
package app.pelsaren;

import android.os.SystemClock;

public final class ElapsedRealtimeSupplier extends FunctionReferenceBase implements Finishable {

   public static final ElapsedRealtimeSupplier instance = new ElapsedRealtimeSupplier(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

   @Override
   public final Object invoke() {
      return Long.valueOf(SystemClock.elapsedRealtime());
   }

   public ElapsedRealtimeSupplier(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
