/*
 * Declares no methods, so implementing it adds only a type.
 */
package app.pelsaren;

public interface Marker3 {
}
