/*
 * Marker interface adding no members to CallbackMarker.
 */
package app.pelsaren;

public interface PlayerCallbacks extends CallbackMarker {
}
