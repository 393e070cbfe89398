/*
 * Abstract MarkerRoot subtype that adds no members of its own.
 */
package app.pelsaren;

public abstract class AbstractMarkerBase extends MarkerRoot {
}
