/*
 * Declares no members; implementing it only marks the type.
 */
package app.pelsaren;

public interface Marker5 {}
