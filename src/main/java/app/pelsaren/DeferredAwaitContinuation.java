/*
 * A cancellable continuation used while awaiting a deferred job. When it needs an exception, it
 * reports the deferred job's own failure cause if the job's state is a Failure with a cause, and
 * otherwise the parent's cancellation exception.
 */
package app.pelsaren;

public final class DeferredAwaitContinuation extends CancellableContinuation {
   public final JobSupport deferred;

   public DeferredAwaitContinuation(Continuation completion, JobSupport deferred) {
      super(1, completion);
      this.deferred = deferred;
   }

   @Override
   public final Throwable getContinuationException(JobSupport parent) {
      Object state = this.deferred.getState();
      if (state instanceof Failure) {
         Throwable cause = ((Failure)state).cause;
         if (cause != null) {
            return cause;
         }
      }

      return parent.getCancellationException();
   }

   @Override
   public final String nameString() {
      return "AwaitContinuation";
   }
}
