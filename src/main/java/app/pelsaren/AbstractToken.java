/*
 * Empty abstract base class; it declares no fields, constructors beyond the default, or methods.
 */
package app.pelsaren;

public abstract class AbstractToken {
}
