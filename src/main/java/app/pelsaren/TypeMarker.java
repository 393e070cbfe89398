/*
 * Extends BaseTypeMarker and adds DEFAULT_VALUE, a constant of 0.
 */
package app.pelsaren;

public interface TypeMarker extends BaseTypeMarker {
    int DEFAULT_VALUE = 0;
}
