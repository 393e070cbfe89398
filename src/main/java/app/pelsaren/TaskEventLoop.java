package app.pelsaren;

public abstract class TaskEventLoop extends CoroutineDispatcherBase {
   public static final int DEFAULT_PRIORITY = 0;
   public long useCount;
   public boolean shutdownRequested;
   public TaskDeque taskQueue;

   // A high-count use weighs 2^32, an ordinary use weighs 1.
   public final void decrementUseCount(boolean highCount) {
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

   /**
    * Runs at most one queued task; returns false when there is no queue or it is empty.
    */
   public final boolean processNextTask() {
      TaskDeque queue = this.taskQueue;
      boolean processed = false;
      if (queue != null) {
         QueuedTask task = (QueuedTask) (queue.isEmpty() ? null : queue.removeFirst());
         if (task != null) {
            task.run();
            processed = true;
         }
      }

      return processed;
   }

   public void scheduleDelayedTask(long timeNanos, DelayedTask task) {
      FallbackScheduler.INSTANCE.schedule(timeNanos, task);
   }

   public abstract Thread getThread();

   public abstract long getNextTimeNanos();

   public abstract void shutdown();
}
