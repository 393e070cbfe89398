/*
 * Base for an event-loop dispatcher. It counts its users, runs queued Runnables one per call from
 * an optional deque, and hands delayed tasks to a shared timer. Subclasses supply the thread, the
 * next wake-up time and shutdown.
 */
package app.pelsaren;

public abstract class TaskEventLoop extends CoroutineDispatcherBase {
   public static final int DEFAULT_PRIORITY = 0;
   public long useCount;
   public boolean shutdownRequested;
   public kotlin.collections.ArrayDeque taskQueue;

   // A high-count use weighs 2^32, an ordinary use weighs 1.
   public final void decrementUseCount(boolean highCount) {
      // Shuts down once the count reaches zero or below, but only if an ordinary use was ever
      // added. For example, adding and removing one high-count use leaves shutdownRequested false,
      // so nothing shuts down.
      if ((useCount -= highCount ? 4294967296L : 1L) <= 0L && shutdownRequested) {
         shutdown();
      }
   }

   public final void incrementUseCount(boolean highCount) {
      useCount = (highCount ? 4294967296L : 1L) + useCount;
      if (!highCount) {
         shutdownRequested = true;
      }
   }

   public final boolean processNextTask() {
      kotlin.collections.ArrayDeque queue = this.taskQueue;
      boolean processed = false;
      if (queue != null) {
         // Returns false for a null or empty queue. If the task throws, the exception propagates.
         Runnable task = (Runnable) (queue.isEmpty() ? null : queue.removeFirst());
         if (task != null) {
            task.run();
            processed = true;
         }
      }

      return processed;
   }

   public void scheduleDelayedTask(long timeNanos, DelayedTask task) {
      // timeNanos is a System.nanoTime() deadline; the shared delay thread runs the task then.
      CoroutineBuilders.DelayTimer.INSTANCE.schedule(Math.max(0L, (timeNanos - System.nanoTime()) / 1000000L), task);
   }

   public abstract Thread getThread();

   public abstract long getNextTimeNanos();

   public abstract void shutdown();
}
