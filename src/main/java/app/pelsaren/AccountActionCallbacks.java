/*
 * Empty interface that declares no methods and extends no other type.
 */
package app.pelsaren;

public interface AccountActionCallbacks {
}
