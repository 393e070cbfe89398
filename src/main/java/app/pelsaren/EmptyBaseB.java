/*
 * Abstract base class with no members.
 */
package app.pelsaren;

public abstract class EmptyBaseB {
}
