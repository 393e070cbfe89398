/*
 * Empty interface with no methods, usable only as a type marker.
 */
package app.pelsaren;

public interface Marker31 {
}
