/*
 * Declares no members, so implementing it adds no methods.
 */
package app.pelsaren;

public interface Marker8 {
}
