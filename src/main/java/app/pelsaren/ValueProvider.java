/*
 * One-method interface whose get returns an Object and takes no arguments.
 */
package app.pelsaren;

public interface ValueProvider
{
    Object get();
}
