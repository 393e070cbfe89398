/*
 * Empty interface that declares no methods.
 */
package app.pelsaren;

public interface SessionListener {
}
