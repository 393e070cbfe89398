/*
 * Continuation frame for CallSession.checkCompanionVisuals: resuming stores the result, sets the
 * sign bit of label, and calls that method again with this frame.
 */
package app.pelsaren;

public final class SuspendContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final CallSession owner;

   public SuspendContinuation2(CallSession owner, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.checkCompanionVisuals(this);
   }
}
