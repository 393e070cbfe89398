/*
 * Empty interface with no methods; types implement it only as a marker.
 */
package app.pelsaren;

public interface TransitionMarker {
}
