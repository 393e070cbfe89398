/*
 * Callback that takes two arguments and returns a result; it is a kind of Listener.
 */
package app.pelsaren;

public interface TwoArgFunction extends Listener {
    Object invoke(Object first, Object second);
}
