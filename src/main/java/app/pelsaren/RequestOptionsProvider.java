/*
 * Marker interface extending Listener and declaring no members of its own.
 */
package app.pelsaren;

public interface RequestOptionsProvider extends Listener {
}
