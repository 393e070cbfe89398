/*
 * Declares no members, so implementing it only adds this type to a class.
 */
package app.pelsaren;

public interface Marker15 {
}
