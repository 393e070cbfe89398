/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package app.pelsaren;

public interface Marker32 {
}
