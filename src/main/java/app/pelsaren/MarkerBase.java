/*
 * Abstract class with no members; subclasses get neither state nor behavior from it.
 */
package app.pelsaren;

public abstract class MarkerBase {}
