/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package app.pelsaren;

public abstract class Placeholder {}
