/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package app.pelsaren;

public interface Marker12 {
}
