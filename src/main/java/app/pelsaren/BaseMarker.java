/*
 * Empty abstract base type with no members; it only marks subclasses.
 */
package app.pelsaren;

public abstract class BaseMarker {
}
