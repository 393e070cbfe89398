/*
 * Declares an empty interface with no members, usable as a type tag.
 */
package app.pelsaren;

public interface MarkerInterface3 {}
