/*
 * Marker subtype of Transformer that adds no members of its own.
 */
package app.pelsaren;

public interface AppStateListener extends Transformer {
}
