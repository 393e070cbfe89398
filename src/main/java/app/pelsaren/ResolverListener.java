/*
 * Subtype of Listener that declares no members of its own.
 */
package app.pelsaren;

public interface ResolverListener extends Listener {
}
