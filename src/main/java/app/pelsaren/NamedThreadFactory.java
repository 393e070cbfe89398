/*
 * Creates each thread as a PriorityThread from the runnable plus namePrefix and priority as read
 * at that call.
 */
package app.pelsaren;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
  public String namePrefix;
  public int priority;

  @Override public Thread newThread(Runnable runnable) {
      return new PriorityThread(runnable, namePrefix, priority);
  }
}
