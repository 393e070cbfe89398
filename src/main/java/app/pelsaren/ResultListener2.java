/*
 * Declares a single callback that is handed an Observer result.
 */
package app.pelsaren;

public abstract interface ResultListener2 {
  public abstract void onResult(Observer result);
}
