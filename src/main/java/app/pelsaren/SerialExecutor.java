/*
 * Executor that runs submitted tasks one at a time on a backing executor, queuing each one wrapped
 * in a TaskRunner3.
 */
package app.pelsaren;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
   public final Executor executor;
   public Runnable active;
   public final Object lock = new Object();
   public final ArrayDeque tasks = new ArrayDeque();

   public SerialExecutor(OwnerType executor) {
      this.executor = executor;
   }

   /**
    * Hands the head of the queue to the backing executor. While active is non-null, execute starts
    * nothing new, and active only changes when this method is called again.
    */
   public final void scheduleNext() {
      synchronized(this.lock) {
         Runnable next = (Runnable)this.tasks.poll();
         this.active = next;
         if (next != null) {
            this.executor.execute(next);
         }
      }
   }

   @Override
   public final void execute(Runnable runnable) {
      synchronized(this.lock) {
         this.tasks.add(new TaskRunner3(this, 0, runnable));
         if (this.active == null) {
            this.scheduleNext();
         }
      }
   }
}
