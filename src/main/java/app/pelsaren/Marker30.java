/*
 * Declares an empty interface with no methods to implement.
 */
package app.pelsaren;

public abstract interface Marker30 {
}
