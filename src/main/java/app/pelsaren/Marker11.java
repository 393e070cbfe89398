/*
 * An empty marker interface; implementing it adds no members or behaviour.
 */
package app.pelsaren;

public interface Marker11 {
}
