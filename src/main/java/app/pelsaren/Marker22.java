/*
 * Declares no methods; a type implements it only as a tag.
 */
package app.pelsaren;

public interface Marker22 {
}
