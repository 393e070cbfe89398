/*
 * Declares an empty marker interface with no methods or constants.
 */
package app.pelsaren;

public interface Marker16 {

}
