/*
 * Holds an instance executor, a shared lock object and a static executor service.
 */
package app.pelsaren;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
  public Executor executor;
  public static final Object instanceLock = new Object();
  public static ExecutorService executorService;
}
