/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package app.pelsaren;

public interface Marker4 {}
