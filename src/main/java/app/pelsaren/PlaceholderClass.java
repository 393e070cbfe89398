/*
 * Empty final class with no fields or methods beyond the implicit constructor.
 */
package app.pelsaren;

public final class PlaceholderClass {
}
