/*
 * Declares an empty abstract class that has no fields, constructors or methods.
 */
package app.pelsaren;

public abstract class Base {}
