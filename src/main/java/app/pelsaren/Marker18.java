/*
 * Empty marker interface that declares no methods or constants to implement.
 */
package app.pelsaren;

public interface Marker18 {
}
