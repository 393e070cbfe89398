/*
 * Abstract class with no members, fields or methods of its own.
 */
package app.pelsaren;

public abstract class AbstractMarker
{
}
