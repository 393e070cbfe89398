/*
 * A coroutine body that, when run in a scope, calls stopAndAwait on the playback engine and
 * returns its result. create builds a fresh copy bound to the same engine for each run, and invoke
 * starts that copy with Unit.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DeferredValueLoader extends SuspendLambda implements TwoArgFunction {
   public final PlaybackEngine source;

   public DeferredValueLoader(PlaybackEngine source, Continuation continuation) {
      super(2, continuation);
      this.source = source;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DeferredValueLoader(this.source, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((DeferredValueLoader)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the resumed result carries a failure, it is rethrown here before the engine is touched.
      ResultKt.throwOnFailure($result);
      return this.source.stopAndAwait();
   }
}
