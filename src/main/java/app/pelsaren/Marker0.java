/*
 * Empty marker interface with no members; implementing it adds no behavior.
 */
package app.pelsaren;

public interface Marker0 {
}
