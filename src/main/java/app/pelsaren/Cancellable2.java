/*
 * Declares work that can be cancelled and asked whether it has been.
 */
package app.pelsaren;

public abstract interface Cancellable2 {
  public abstract boolean isCancelled();

  public abstract void cancel();
}
