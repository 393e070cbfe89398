/*
 * Base task type whose subclasses implement execute, with onReset defaulting to doing nothing.
 */
package app.pelsaren;

public abstract class AbstractTask {
  public abstract void execute();
  public void onReset() {}
}
