/*
 * Single-method supplier contract whose get returns an untyped Object.
 */
package app.pelsaren;

public interface ValueSupplier2 {
    Object get();
}
