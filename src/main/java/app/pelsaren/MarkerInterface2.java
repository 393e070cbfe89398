/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.pelsaren;

public interface MarkerInterface2 {
}
