/*
 * A coroutine body that, when run, passes a GameRequest's name and detail to an EventReporter's
 * reportInfo and completes without suspending.
 */
package app.pelsaren;

public final class SaveRecordCoroutine extends SuspendLambda implements BinaryFunction {
   public final EventReporter store;
   public final GameRequest request;

   public SaveRecordCoroutine(EventReporter store, GameRequest request, Continuation continuation) {
      super(2, continuation);
      this.store = store;
      this.request = request;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Each run gets a fresh instance bound to the new continuation, carrying the same reporter
      // and request.
      return new SaveRecordCoroutine(this.store, this.request, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((SaveRecordCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Placeholder2.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons state = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result passed in is rethrown here, before any reporting.
      ResultSupport.throwOnFailure(result);
      EventReporter reporter = this.store;
      GameRequest gameRequest = this.request;
      String name = gameRequest.name;
      String detail = gameRequest.detail;
      reporter.reportInfo(name, detail);
      // Returns the completion value, never the COROUTINE_SUSPENDED marker.
      return Placeholder2.INSTANCE;
   }
}
