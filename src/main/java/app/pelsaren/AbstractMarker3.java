/*
 * Empty abstract class with no members, usable only as a common supertype.
 */
package app.pelsaren;

public abstract class AbstractMarker3 {
}
