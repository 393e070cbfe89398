/*
 * Interface extending Listener that declares no members of its own.
 */
package app.pelsaren;

public interface StateListenerType extends Listener {
}
