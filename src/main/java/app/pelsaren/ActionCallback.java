/*
 * Declares a callback with a single invoke method that takes no arguments and returns nothing.
 */
package app.pelsaren;

public interface ActionCallback {

   void invoke();
}
