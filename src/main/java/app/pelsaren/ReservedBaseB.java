/*
 * Abstract class with no members; it adds nothing to Object.
 */
package app.pelsaren;

public abstract class ReservedBaseB {
}
