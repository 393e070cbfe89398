/*
 * Task listener that posts a result notification to an executor, with the chosen constructor
 * deciding which kind of notification is sent.
 */
package app.pelsaren;

import java.util.concurrent.Executor;

public final class TaskResultDispatcher implements PluginMarker, TaskListener {
   public final Executor executor;
   // selects which notification the dispatched runnable performs
   public final int kind;
   public final Object lock = new Object();
   public final Object callback;

   /**
    * The int argument is not stored, and this constructor always selects kind 2.
    */
   public TaskResultDispatcher(OwnerType executor, ValueWrapper callback, int i) {
      this.kind = 2;
      this.callback = callback;
      this.executor = executor;
   }

   public TaskResultDispatcher(OwnerType executor, CompletionListener callback) {
      this.kind = 0;
      this.callback = callback;
      this.executor = executor;
   }

   public TaskResultDispatcher(OwnerType executor, ValueWrapper callback) {
      this.kind = 1;
      this.callback = callback;
      this.executor = executor;
   }

   public final void dispatch(BaseTask result) {
      // Kind 0 posts for every result, kind 1 only for unsuccessful results and kind 2 only for
      // successful ones. Each kind passes its own mode to ResultRunnable.
      switch(this.kind) {
         case 0:
            this.executor.execute(new ResultRunnable(this, result, 1));
            break;
         case 1:
            if (!result.isSuccessful()) {
               CompletableTask completableTask = (CompletableTask)result;
               this.executor.execute(new ResultRunnable(this, result, 0));
            }
            break;
         default:
            if (result.isSuccessful()) {
               CompletableTask completableTask = (CompletableTask)result;
               this.executor.execute(new ResultRunnable(this, result, 2));
            }
      }

   }
}
