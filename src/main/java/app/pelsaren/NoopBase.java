/*
 * Abstract class with no fields or methods, so it adds neither state nor behaviour.
 */
package app.pelsaren;

public abstract class NoopBase {
}
