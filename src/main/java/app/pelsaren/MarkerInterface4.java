/*
 * Empty interface that declares no methods of its own.
 */
package app.pelsaren;

public interface MarkerInterface4 {
}
